/*
 * Supplies the OkHttpClient by passing a Cache from cacheProvider to
 * NetworkModule.provideOkhttpClient. The Cache is taken from its provider only when get runs, so
 * building this factory builds no cache, and a null client throws.
 */
package com.ralbelor.android.daggermodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Cache> cacheProvider;

  public NetworkModule_ProvideOkhttpClientFactory(NetworkModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call asks the cache provider again, so whether every client gets the same Cache depends
    // on that provider.
    return Preconditions.checkNotNull(
        module.provideOkhttpClient(cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module, Provider<Cache> cacheProvider) {
    return new NetworkModule_ProvideOkhttpClientFactory(module, cacheProvider);
  }

  /** Proxies {@link NetworkModule#provideOkhttpClient(Cache)}. */
  public static OkHttpClient proxyProvideOkhttpClient(NetworkModule instance, Cache cache) {
    return instance.provideOkhttpClient(cache);
  }
}
