/*
 * Dagger members injector that fills AirportListFragment's presenter field from a provider. create
 * wraps the provider, and injectMembers fetches one presenter per call and assigns it through the
 * static helper.
 */
package com.ralbelor.android.fragments;

import com.ralbelor.android.homepage.AirportListPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AirportListFragment_MembersInjector
    implements MembersInjector<AirportListFragment> {
  private final Provider<AirportListPresenterImpl> mAirportListPresenterProvider;

  public AirportListFragment_MembersInjector(
      Provider<AirportListPresenterImpl> mAirportListPresenterProvider) {
    this.mAirportListPresenterProvider = mAirportListPresenterProvider;
  }

  public static MembersInjector<AirportListFragment> create(
      Provider<AirportListPresenterImpl> mAirportListPresenterProvider) {
    return new AirportListFragment_MembersInjector(mAirportListPresenterProvider);
  }

  @Override
  public void injectMembers(AirportListFragment instance) {
    injectMAirportListPresenter(instance, mAirportListPresenterProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and in this package.
   */
  public static void injectMAirportListPresenter(
      AirportListFragment instance, AirportListPresenterImpl mAirportListPresenter) {
    instance.mAirportListPresenter = mAirportListPresenter;
  }
}
