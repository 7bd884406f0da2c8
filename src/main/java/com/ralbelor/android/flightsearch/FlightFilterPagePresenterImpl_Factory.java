/*
 * Dagger factory that builds a FlightFilterPagePresenterImpl from a Retrofit Provider. It caches
 * nothing: each get call reads the provider and creates a new presenter.
 */
package com.ralbelor.android.flightsearch;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FlightFilterPagePresenterImpl_Factory implements Factory<FlightFilterPagePresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public FlightFilterPagePresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FlightFilterPagePresenterImpl get() {
    // A new presenter every call; any single-instance behaviour must come from scoping elsewhere.
    return new FlightFilterPagePresenterImpl(retrofitProvider.get());
  }

  /**
   * Lets a component create the factory from its Retrofit provider.
   */
  public static Factory<FlightFilterPagePresenterImpl> create(
      Provider<Retrofit> retrofitProvider) {
    return new FlightFilterPagePresenterImpl_Factory(retrofitProvider);
  }
}
