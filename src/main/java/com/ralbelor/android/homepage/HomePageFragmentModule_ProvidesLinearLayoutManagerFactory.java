/*
 * Supplies a LinearLayoutManager by delegating to
 * HomePageFragmentModule.providesLinearLayoutManager. get() repeats the module call on every
 * request, and a null return fails with NullPointerException. create() wraps the module, and the
 * static proxy calls the method directly, skipping the null check.
 */
package com.ralbelor.android.homepage;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomePageFragmentModule_ProvidesLinearLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final HomePageFragmentModule module;

  public HomePageFragmentModule_ProvidesLinearLayoutManagerFactory(HomePageFragmentModule module) {
    this.module = module;
  }

  @Override
  public LinearLayoutManager get() {
    return Preconditions.checkNotNull(
        module.providesLinearLayoutManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LinearLayoutManager> create(HomePageFragmentModule module) {
    return new HomePageFragmentModule_ProvidesLinearLayoutManagerFactory(module);
  }

  /** Proxies {@link HomePageFragmentModule#providesLinearLayoutManager()}. */
  public static LinearLayoutManager proxyProvidesLinearLayoutManager(
      HomePageFragmentModule instance) {
    return instance.providesLinearLayoutManager();
  }
}
