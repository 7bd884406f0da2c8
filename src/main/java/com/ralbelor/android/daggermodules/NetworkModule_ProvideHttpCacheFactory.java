/*
 * Supplies the OkHttp Cache by handing the Application from applicationProvider to
 * NetworkModule.provideHttpCache. The Application is taken from its provider only when get runs,
 * not in the constructor, so the factory can be built before the Application is available.
 */
package com.ralbelor.android.daggermodules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideHttpCacheFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // The application is asked for anew on every call, and a null cache from the module throws
    // instead of being returned.
    return Preconditions.checkNotNull(
        module.provideHttpCache(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideHttpCacheFactory(module, applicationProvider);
  }

  /** Proxies {@link NetworkModule#provideHttpCache(Application)}. */
  public static Cache proxyProvideHttpCache(NetworkModule instance, Application application) {
    return instance.provideHttpCache(application);
  }
}
