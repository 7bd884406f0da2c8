/*
 * Dependency injection factory that wraps the module's provider method as a Factory for the
 * presenter interface. get asks the Retrofit provider for an instance, passes it to the module and
 * rejects a null result. The static proxy calls the module method without that check.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.flightsearch.AirlineFilterPageOrganizer.AirlineFilterPagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AirlineFilterPagePresenterModule_ProvidesAirlineFilterPagePresenterFactory
    implements Factory<AirlineFilterPagePresenter> {
  private final AirlineFilterPagePresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AirlineFilterPagePresenterModule_ProvidesAirlineFilterPagePresenterFactory(
      AirlineFilterPagePresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AirlineFilterPagePresenter get() {
    // If the module returns null, this throws NullPointerException with the given message instead
    // of handing null to the caller.
    return Preconditions.checkNotNull(
        module.providesAirlineFilterPagePresenter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AirlineFilterPagePresenter>
      create(
          AirlineFilterPagePresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new AirlineFilterPagePresenterModule_ProvidesAirlineFilterPagePresenterFactory(module, retrofitProvider);
  }

  /** Proxies {@link AirlineFilterPagePresenterModule#providesAirlineFilterPagePresenter(Retrofit)}. */
  public static AirlineFilterPagePresenter
      proxyProvidesAirlineFilterPagePresenter(
          AirlineFilterPagePresenterModule instance, Retrofit retrofit) {
    return instance.providesAirlineFilterPagePresenter(retrofit);
  }
}
