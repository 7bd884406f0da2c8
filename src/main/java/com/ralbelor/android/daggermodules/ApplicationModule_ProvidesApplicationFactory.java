/*
 * Supplies the Application for injection by calling ApplicationModule.providesApplication on each
 * get, and throws a NullPointerException with the given message if that returns null. create wraps
 * a module in a factory, while proxyProvidesApplication calls the module method directly without
 * the null check.
 */
package com.ralbelor.android.daggermodules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.providesApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesApplication()}. */
  public static Application proxyProvidesApplication(ApplicationModule instance) {
    return instance.providesApplication();
  }
}
