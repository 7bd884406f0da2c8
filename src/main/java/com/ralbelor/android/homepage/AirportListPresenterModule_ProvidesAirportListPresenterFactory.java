/*
 * Dagger factory that obtains the airport list presenter by calling the module's provides method
 * with a Retrofit from its provider. get rejects a null result with a NullPointerException
 * carrying the given message. The static proxy calls the same module method directly, without that
 * check.
 */
package com.ralbelor.android.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AirportListPresenterModule_ProvidesAirportListPresenterFactory
        implements Factory<AirportListOrganizer.AirportListPresenter> {
    private final AirportListPresenterModule module;

    private final Provider<Retrofit> retrofitProvider;

    public AirportListPresenterModule_ProvidesAirportListPresenterFactory(
            AirportListPresenterModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AirportListOrganizer.AirportListPresenter get() {
        // Nothing is cached here: the provider is asked for a Retrofit on each get, and each call
        // returns whatever the module builds.
        return Preconditions.checkNotNull(
                module.providesAirportListPresenter(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AirportListOrganizer.AirportListPresenter> create(
            AirportListPresenterModule module, Provider<Retrofit> retrofitProvider) {
        return new AirportListPresenterModule_ProvidesAirportListPresenterFactory(
                module, retrofitProvider);
    }

    /** Proxies {@link AirportListPresenterModule#providesAirportListPresenter(Retrofit)}. */
    public static AirportListOrganizer.AirportListPresenter proxyProvidesAirportListPresenter(
            AirportListPresenterModule instance, Retrofit retrofit) {
        return instance.providesAirportListPresenter(retrofit);
    }
}
