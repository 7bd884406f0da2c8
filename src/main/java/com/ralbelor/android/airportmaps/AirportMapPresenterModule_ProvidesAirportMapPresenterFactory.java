/*
 * Dagger factory that turns a module instance and a Retrofit provider into presenters by calling
 * the module's provides method.
 */
package com.ralbelor.android.airportmaps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AirportMapPresenterModule_ProvidesAirportMapPresenterFactory implements Factory<AirportMapOrganizer.AirportMapPresenter> {
  private final AirportMapPresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AirportMapPresenterModule_ProvidesAirportMapPresenterFactory(
      AirportMapPresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AirportMapOrganizer.AirportMapPresenter get() {
    // Each get() asks the Retrofit provider again and calls the module, so every call yields a new
    // presenter. A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesAirportMapPresenter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AirportMapOrganizer.AirportMapPresenter> create(
      AirportMapPresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new AirportMapPresenterModule_ProvidesAirportMapPresenterFactory(module, retrofitProvider);
  }

  /** 
   * Proxies {@link AirportMapPresenterModule#providesAirportMapPresenter(Retrofit)}.
   */
  public static AirportMapOrganizer.AirportMapPresenter proxyProvidesAirportMapPresenter(
      AirportMapPresenterModule instance, Retrofit retrofit) {
    // Calls the module method directly, without the null check that get() applies.
    return instance.providesAirportMapPresenter(retrofit);
  }
}
