/*
 * Dagger factory that builds a new AirportListPresenterImpl on every get, asking the Retrofit
 * provider each time. The static create method wraps the constructor.
 */
package com.ralbelor.android.homepage;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AirportListPresenterImpl_Factory implements Factory<AirportListPresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public AirportListPresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AirportListPresenterImpl get() {
    return new AirportListPresenterImpl(retrofitProvider.get());
  }

  public static Factory<AirportListPresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new AirportListPresenterImpl_Factory(retrofitProvider);
  }
}
