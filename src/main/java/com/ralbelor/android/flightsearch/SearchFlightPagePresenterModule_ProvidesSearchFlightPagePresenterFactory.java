/*
 * Dagger Factory for the module's presenter binding: get asks the Retrofit provider for an
 * instance, passes it to the module method and rejects a null result with a fixed message. No
 * AScope caching happens here; each get call runs the module method again.
 */
package com.ralbelor.android.flightsearch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchFlightPagePresenterModule_ProvidesSearchFlightPagePresenterFactory implements Factory<SearchFlightPageOrganizer.SearchFlightPagePresenter> {
  private final SearchFlightPagePresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SearchFlightPagePresenterModule_ProvidesSearchFlightPagePresenterFactory(SearchFlightPagePresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchFlightPageOrganizer.SearchFlightPagePresenter get() {
    // Throws a NullPointerException with this message if the module method ever returns null.
    return Preconditions.checkNotNull(module.providesSearchFlightPagePresenter(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchFlightPageOrganizer.SearchFlightPagePresenter> create(
      SearchFlightPagePresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new SearchFlightPagePresenterModule_ProvidesSearchFlightPagePresenterFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link SearchFlightPagePresenterModule#providesSearchFlightPagePresenter(Retrofit)}.
   */
  public static SearchFlightPageOrganizer.SearchFlightPagePresenter proxyProvidesSearchFlightPagePresenter(SearchFlightPagePresenterModule instance, Retrofit retrofit) {
    // Calls the module method directly, without the null check that get applies.
    return instance.providesSearchFlightPagePresenter(retrofit);
  }
}
