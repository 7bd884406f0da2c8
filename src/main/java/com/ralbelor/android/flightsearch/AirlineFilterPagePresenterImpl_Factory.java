/*
 * Dependency injection factory that builds a new AirlineFilterPagePresenterImpl on every get. It
 * takes a Retrofit from its provider each time, so no presenter is shared between calls.
 */
package com.ralbelor.android.flightsearch;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AirlineFilterPagePresenterImpl_Factory
    implements Factory<AirlineFilterPagePresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public AirlineFilterPagePresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AirlineFilterPagePresenterImpl get() {
    return new AirlineFilterPagePresenterImpl(retrofitProvider.get());
  }

  public static Factory<AirlineFilterPagePresenterImpl> create(
      Provider<Retrofit> retrofitProvider) {
    return new AirlineFilterPagePresenterImpl_Factory(retrofitProvider);
  }
}
