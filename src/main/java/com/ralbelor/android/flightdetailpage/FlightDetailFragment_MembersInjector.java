/*
 * Fills the presenter field of a FlightDetailFragment. injectMembers asks its Provider for a
 * presenter on each call, so every fragment gets whatever that Provider returns at that moment.
 * The static helper lets a component set the field with a presenter it already built, without
 * using a Provider.
 */
package com.ralbelor.android.flightdetailpage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlightDetailFragment_MembersInjector implements MembersInjector<FlightDetailFragment> {
  private final Provider<FlightDetailPagePresenterImpl> mFlightDetailPagePresenterProvider;

  public FlightDetailFragment_MembersInjector(
      Provider<FlightDetailPagePresenterImpl> mFlightDetailPagePresenterProvider) {
    this.mFlightDetailPagePresenterProvider = mFlightDetailPagePresenterProvider;
  }

  public static MembersInjector<FlightDetailFragment> create(
      Provider<FlightDetailPagePresenterImpl> mFlightDetailPagePresenterProvider) {
    return new FlightDetailFragment_MembersInjector(mFlightDetailPagePresenterProvider);
  }

  @Override
  public void injectMembers(FlightDetailFragment instance) {
    injectMFlightDetailPagePresenter(instance, mFlightDetailPagePresenterProvider.get());
  }

  public static void injectMFlightDetailPagePresenter(FlightDetailFragment instance, FlightDetailPagePresenterImpl mFlightDetailPagePresenter) {
    // The fragment field is written from outside its class, so it must stay visible within this
    // package.
    instance.mFlightDetailPagePresenter = mFlightDetailPagePresenter;
  }
}
