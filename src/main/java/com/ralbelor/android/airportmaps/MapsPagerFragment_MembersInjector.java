/*
 * Fills the presenter field of MapsPagerFragment. injectMembers takes a presenter from the
 * provider on each call and hands it to the static helper, which writes the package-private field
 * directly.
 */
package com.ralbelor.android.airportmaps;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapsPagerFragment_MembersInjector implements MembersInjector<MapsPagerFragment> {
  private final Provider<AirportMapsPresenterImpl> mAirportMapsPresenterProvider;

  public MapsPagerFragment_MembersInjector(
      Provider<AirportMapsPresenterImpl> mAirportMapsPresenterProvider) {
    this.mAirportMapsPresenterProvider = mAirportMapsPresenterProvider;
  }

  public static MembersInjector<MapsPagerFragment> create(
      Provider<AirportMapsPresenterImpl> mAirportMapsPresenterProvider) {
    return new MapsPagerFragment_MembersInjector(mAirportMapsPresenterProvider);
  }

  @Override
  public void injectMembers(MapsPagerFragment instance) {
    // Whether this returns a new or a shared presenter depends on how the provider is scoped.
    injectMAirportMapsPresenter(instance, mAirportMapsPresenterProvider.get());
  }

  public static void injectMAirportMapsPresenter(MapsPagerFragment instance,
      AirportMapsPresenterImpl mAirportMapsPresenter) {
    instance.mAirportMapsPresenter = mAirportMapsPresenter;
  }
}
