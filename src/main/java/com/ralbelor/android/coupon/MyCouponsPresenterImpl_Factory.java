/*
 * Builds a new MyCouponsPresenterImpl on each get, passing it the Retrofit instance its provider
 * returns at that moment; create wraps a provider in this factory.
 */
package com.ralbelor.android.coupon;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MyCouponsPresenterImpl_Factory implements Factory<MyCouponsPresenterImpl> {
    private final Provider<Retrofit> retrofitProvider;

    public MyCouponsPresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MyCouponsPresenterImpl get() {
        return new MyCouponsPresenterImpl(retrofitProvider.get());
    }

    public static Factory<MyCouponsPresenterImpl> create(Provider<Retrofit> retrofitProvider) {
        return new MyCouponsPresenterImpl_Factory(retrofitProvider);
    }
}
