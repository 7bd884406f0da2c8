/*
 * Fills the fragment's presenter field for the injector: each injectMembers call takes one
 * presenter from the provider given to create and writes it directly into the package-private
 * field through the static helper, which can also be called on its own.
 */
package com.ralbelor.android.flightsearch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchedFlightFragment_MembersInjector implements MembersInjector<SearchedFlightFragment> {
  private final Provider<SearchFlightPagePresenterImpl> mSearchFlightPagePresenterProvider;

  public SearchedFlightFragment_MembersInjector(
      Provider<SearchFlightPagePresenterImpl> mSearchFlightPagePresenterProvider) {
    this.mSearchFlightPagePresenterProvider = mSearchFlightPagePresenterProvider;
  }

  public static MembersInjector<SearchedFlightFragment> create(
      Provider<SearchFlightPagePresenterImpl> mSearchFlightPagePresenterProvider) {
    return new SearchedFlightFragment_MembersInjector(mSearchFlightPagePresenterProvider);
  }

  @Override
  public void injectMembers(SearchedFlightFragment instance) {
    // The provider is queried once per injection; whether a fresh presenter or a shared one comes
    // back depends on how it is bound.
    injectMSearchFlightPagePresenter(instance, mSearchFlightPagePresenterProvider.get());
  }

  public static void injectMSearchFlightPagePresenter(SearchedFlightFragment instance,
      SearchFlightPagePresenterImpl mSearchFlightPagePresenter) {
    instance.mSearchFlightPagePresenter = mSearchFlightPagePresenter;
  }
}
