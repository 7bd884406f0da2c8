/*
 * Supplies FlightFilterPagePresenter instances to Dagger by calling the module's provider method
 * with a Retrofit taken from an injected provider. Both get() and the static proxy delegate to
 * that module method, and only get() checks the result for null.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.flightsearch.FlightFilterPageOrganizer.FlightFilterPagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FlightFilterPagePresenterModule_ProvidesFlightFilterPagePresenterFactory implements Factory<FlightFilterPagePresenter> {
  private final FlightFilterPagePresenterModule module;
  private final Provider<Retrofit> retrofitProvider;

  public FlightFilterPagePresenterModule_ProvidesFlightFilterPagePresenterFactory(FlightFilterPagePresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FlightFilterPagePresenter get() {
    // Each call asks the provider for a Retrofit and invokes the module again. A null result
    // throws NullPointerException with this message, because the module method is not marked
    // @Nullable.
    return Preconditions.checkNotNull(
        module.providesFlightFilterPagePresenter(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the arguments; nothing is resolved until get() runs.
   */
  public static Factory<FlightFilterPagePresenter> create(FlightFilterPagePresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new FlightFilterPagePresenterModule_ProvidesFlightFilterPagePresenterFactory(module, retrofitProvider);
  }

  /** Proxies {@link FlightFilterPagePresenterModule#providesFlightFilterPagePresenter(Retrofit)}. */
  public static FlightFilterPagePresenter proxyProvidesFlightFilterPagePresenter(FlightFilterPagePresenterModule instance, Retrofit retrofit) {
    // Unlike get(), this returns the module's result without a null check.
    return instance.providesFlightFilterPagePresenter(retrofit);
  }
}
