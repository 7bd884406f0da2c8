/*
 * Supplies HomePagePresenter through HomePagePresenterModule.providesHomePagePresenter, giving it
 * a Retrofit from the provider on each get(). Unless a scoping wrapper sits around this factory,
 * each get() yields a separate presenter with its own CompositeDisposable and view reference.
 * create() wraps the module and provider, and the static proxy calls the module directly.
 */
package com.ralbelor.android.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomePagePresenterModule_ProvidesHomePagePresenterFactory implements Factory<HomePageOrganizer.HomePagePresenter> {
  private final HomePagePresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HomePagePresenterModule_ProvidesHomePagePresenterFactory(
      HomePagePresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomePageOrganizer.HomePagePresenter get() {
    // A null presenter from the module is rejected here with NullPointerException. The proxy path
    // does not perform this check.
    return Preconditions.checkNotNull(
        module.providesHomePagePresenter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomePageOrganizer.HomePagePresenter> create(
      HomePagePresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new HomePagePresenterModule_ProvidesHomePagePresenterFactory(module, retrofitProvider);
  }

  /** Proxies {@link HomePagePresenterModule#providesHomePagePresenter(Retrofit)}. */
  public static HomePageOrganizer.HomePagePresenter proxyProvidesHomePagePresenter(
      HomePagePresenterModule instance, Retrofit retrofit) {
    return instance.providesHomePagePresenter(retrofit);
  }
}
