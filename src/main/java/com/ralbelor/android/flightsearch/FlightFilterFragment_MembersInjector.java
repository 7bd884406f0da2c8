/*
 * Puts a FlightFilterPagePresenterImpl into a FlightFilterFragment's presenter field. Instances
 * pull a presenter from their Provider on each injectMembers call, and the static method lets a
 * component assign a presenter it already holds.
 */
package com.ralbelor.android.flightsearch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlightFilterFragment_MembersInjector implements MembersInjector<FlightFilterFragment> {
  private final Provider<FlightFilterPagePresenterImpl> mFlightFilterPagePresenterProvider;

  public FlightFilterFragment_MembersInjector(
      Provider<FlightFilterPagePresenterImpl> mFlightFilterPagePresenterProvider) {
    this.mFlightFilterPagePresenterProvider = mFlightFilterPagePresenterProvider;
  }

  public static MembersInjector<FlightFilterFragment> create(
      Provider<FlightFilterPagePresenterImpl> mFlightFilterPagePresenterProvider) {
    return new FlightFilterFragment_MembersInjector(mFlightFilterPagePresenterProvider);
  }

  @Override
  public void injectMembers(FlightFilterFragment instance) {
    // A new provider lookup on every call, so any reuse depends on the provider.
    injectMFlightFilterPagePresenter(instance, mFlightFilterPagePresenterProvider.get());
  }

  public static void injectMFlightFilterPagePresenter(FlightFilterFragment instance,
      FlightFilterPagePresenterImpl mFlightFilterPagePresenter) {
    // Direct field write, which needs the fragment field to be non-private and in this package.
    instance.mFlightFilterPagePresenter = mFlightFilterPagePresenter;
  }
}
