/*
 * Dagger factory for MainPresenterModule's MainPresenter binding. Each get() takes a Retrofit from
 * the provider, passes it to the module method and rejects a null result. The static create builds
 * the factory, and the proxy calls the module method directly without that null check.
 */
package com.ralbelor.android.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainPresenterModule_ProvidesMainPresenterFactory
    implements Factory<MainPresenter> {
  private final MainPresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MainPresenterModule_ProvidesMainPresenterFactory(
      MainPresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MainPresenter get() {
    // A null from providesMainPresenter raises a NullPointerException with this message instead of
    // reaching the injected field.
    return Preconditions.checkNotNull(
        module.providesMainPresenter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainPresenter> create(
      MainPresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new MainPresenterModule_ProvidesMainPresenterFactory(module, retrofitProvider);
  }

  /** Proxies {@link MainPresenterModule#providesMainPresenter(Retrofit)}. */
  public static MainPresenter proxyProvidesMainPresenter(
      MainPresenterModule instance, Retrofit retrofit) {
    return instance.providesMainPresenter(retrofit);
  }
}
