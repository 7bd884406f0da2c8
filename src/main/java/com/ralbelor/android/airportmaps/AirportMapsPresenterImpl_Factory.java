/*
 * Dagger factory that builds AirportMapsPresenterImpl through its injected constructor, taking
 * Retrofit from the provider.
 */
package com.ralbelor.android.airportmaps;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AirportMapsPresenterImpl_Factory implements Factory<AirportMapsPresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public AirportMapsPresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AirportMapsPresenterImpl get() {
    // Nothing is cached: every get() builds a new presenter with whatever Retrofit the provider
    // returns at that moment.
    return new AirportMapsPresenterImpl(retrofitProvider.get());
  }

  public static Factory<AirportMapsPresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new AirportMapsPresenterImpl_Factory(retrofitProvider);
  }

  /** Proxies {@link AirportMapsPresenterImpl#AirportMapsPresenterImpl(Retrofit)}. */
  public static AirportMapsPresenterImpl newAirportMapsPresenterImpl(Retrofit retrofit) {
    // Lets code in this package build the presenter directly, without a provider.
    return new AirportMapsPresenterImpl(retrofit);
  }
}
