/*
 * Dagger Factory for the presenter's @Inject constructor: each get call builds a new
 * SearchFlightPagePresenterImpl from the Retrofit the provider supplies at that moment, with no
 * caching here.
 */
package com.ralbelor.android.flightsearch;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchFlightPagePresenterImpl_Factory implements Factory<SearchFlightPagePresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public SearchFlightPagePresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchFlightPagePresenterImpl get() {
    return new SearchFlightPagePresenterImpl(retrofitProvider.get());
  }

  /**
   * Static entry point used to wire up the factory.
   */
  public static Factory<SearchFlightPagePresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new SearchFlightPagePresenterImpl_Factory(retrofitProvider);
  }
}
