/*
 * Sets the presenter field on an AirlineFilterFragment from a provider, for field injection by the
 * dependency injection library. injectMembers asks the provider for a presenter on each call. The
 * static method writes the field directly and is what the generated component calls.
 */
package com.ralbelor.android.flightsearch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AirlineFilterFragment_MembersInjector implements MembersInjector<AirlineFilterFragment> {
  private final Provider<AirlineFilterPagePresenterImpl> mAirlineFilterPagePresenterProvider;

  public AirlineFilterFragment_MembersInjector(
      Provider<AirlineFilterPagePresenterImpl> mAirlineFilterPagePresenterProvider) {
    this.mAirlineFilterPagePresenterProvider = mAirlineFilterPagePresenterProvider;
  }

  public static MembersInjector<AirlineFilterFragment> create(
      Provider<AirlineFilterPagePresenterImpl> mAirlineFilterPagePresenterProvider) {
    return new AirlineFilterFragment_MembersInjector(mAirlineFilterPagePresenterProvider);
  }

  @Override
  public void injectMembers(AirlineFilterFragment instance) {
    injectMAirlineFilterPagePresenter(instance, mAirlineFilterPagePresenterProvider.get());
  }

  public static void injectMAirlineFilterPagePresenter(AirlineFilterFragment instance,
      AirlineFilterPagePresenterImpl mAirlineFilterPagePresenter) {
    // Writes the package-private field directly, which works because this class is in the same
    // package as the fragment.
    instance.mAirlineFilterPagePresenter = mAirlineFilterPagePresenter;
  }
}
