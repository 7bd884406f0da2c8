/*
 * Factory that makes a new presenter on every get, asking the Retrofit provider again each time.
 */
package com.ralbelor.android.flightdetailpage;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FlightDetailPagePresenterImpl_Factory implements Factory<FlightDetailPagePresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public FlightDetailPagePresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FlightDetailPagePresenterImpl get() {
    // Keeps no instance, so two get calls return two presenters, each with its own disposable
    // container.
    return new FlightDetailPagePresenterImpl(retrofitProvider.get());
  }

  public static Factory<FlightDetailPagePresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new FlightDetailPagePresenterImpl_Factory(retrofitProvider);
  }
}
