/*
 * Adapts the module's presenter method to a Factory. Each get() takes a Retrofit from the injected
 * provider, passes it to the module and rejects a null result. create() builds the factory from a
 * module and a provider. The static proxy calls the same module method with a Retrofit the caller
 * already has, without the null check.
 */
package com.ralbelor.android.retaildetailpage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetailDetailPageVPPresenterModule_ProvidesProdDetailVPPagePresenterFactory implements Factory<RetailDetailVPPageOrganizer.RetailDetailVPPagePresenter> {
    private final RetailDetailPageVPPresenterModule module;
    private final Provider<Retrofit> retrofitProvider;

    public RetailDetailPageVPPresenterModule_ProvidesProdDetailVPPagePresenterFactory(RetailDetailPageVPPresenterModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RetailDetailVPPageOrganizer.RetailDetailVPPagePresenter get() {
        // A fresh provider lookup happens on every get(). If the module returns null, checkNotNull
        // throws a NullPointerException carrying this message instead of handing null to the
        // caller.
        return Preconditions.checkNotNull(module.providesProdDetailVPPagePresenter(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RetailDetailVPPageOrganizer.RetailDetailVPPagePresenter> create(RetailDetailPageVPPresenterModule module, Provider<Retrofit> retrofitProvider) {
        return new RetailDetailPageVPPresenterModule_ProvidesProdDetailVPPagePresenterFactory(module, retrofitProvider);
    }

    /** Proxies {@code @Provides} methods. */
    public static RetailDetailVPPageOrganizer.RetailDetailVPPagePresenter proxyProvidesProdDetailVPPagePresenter(RetailDetailPageVPPresenterModule instance, Retrofit retrofit) {
        return instance.providesProdDetailVPPagePresenter(retrofit);
    }
}
