/*
 * Constructor-injection path for HomePagePresenterImpl, separate from HomePagePresenterModule's
 * provides method. Each get() builds a new presenter from the Retrofit provider.
 */
package com.ralbelor.android.homepage;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomePagePresenterImpl_Factory implements Factory<HomePagePresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public HomePagePresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomePagePresenterImpl get() {
    return new HomePagePresenterImpl(retrofitProvider.get());
  }

  public static Factory<HomePagePresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new HomePagePresenterImpl_Factory(retrofitProvider);
  }
}
