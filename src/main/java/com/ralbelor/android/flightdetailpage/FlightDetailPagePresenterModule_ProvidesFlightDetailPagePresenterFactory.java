/*
 * Supplies the presenter interface by calling the module's provides method with a Retrofit taken
 * from its provider. get() rejects a null result with a NullPointerException carrying the message
 * shown. The static proxy calls the module directly and has no null check.
 */
package com.ralbelor.android.flightdetailpage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FlightDetailPagePresenterModule_ProvidesFlightDetailPagePresenterFactory implements Factory<FlightDetailPageOrganizer.FlightDetailPagePresenter> {
  private final FlightDetailPagePresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public FlightDetailPagePresenterModule_ProvidesFlightDetailPagePresenterFactory(
      FlightDetailPagePresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FlightDetailPageOrganizer.FlightDetailPagePresenter get() {
    // Keeps no presenter of its own, so each get returns whatever the module builds on that call.
    return Preconditions.checkNotNull(
        module.providesFlightDetailPagePresenter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FlightDetailPageOrganizer.FlightDetailPagePresenter> create(
      FlightDetailPagePresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new FlightDetailPagePresenterModule_ProvidesFlightDetailPagePresenterFactory(
        module, retrofitProvider);
  }

  /** Proxies {@link FlightDetailPagePresenterModule#providesFlightDetailPagePresenter(Retrofit)}. */
  public static FlightDetailPageOrganizer.FlightDetailPagePresenter proxyProvidesFlightDetailPagePresenter(
      FlightDetailPagePresenterModule instance, Retrofit retrofit) {
    // Lets a caller that already holds the module and a Retrofit get a presenter without creating
    // a factory.
    return instance.providesFlightDetailPagePresenter(retrofit);
  }
}
