/*
 * Creates presenters by constructor injection. Each get() takes a Retrofit from the provider and
 * returns a new RetailDetailVPPagePresenterImpl, so no presenter is shared between calls. create()
 * only wraps the provider.
 */
package com.ralbelor.android.retaildetailpage;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetailDetailVPPagePresenterImpl_Factory implements Factory<RetailDetailVPPagePresenterImpl> {
    private final Provider<Retrofit> retrofitProvider;

    public RetailDetailVPPagePresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RetailDetailVPPagePresenterImpl get() {
        return new RetailDetailVPPagePresenterImpl(retrofitProvider.get());
    }

    public static Factory<RetailDetailVPPagePresenterImpl> create(Provider<Retrofit> retrofitProvider) {
        return new RetailDetailVPPagePresenterImpl_Factory(retrofitProvider);
    }
}
