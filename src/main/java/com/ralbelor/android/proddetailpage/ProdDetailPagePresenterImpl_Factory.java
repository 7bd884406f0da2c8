/*
 * Builds a new ProdDetailPagePresenterImpl on every get() call, using a Retrofit taken from the
 * provider at that moment; create wraps a provider in this factory. Nothing here caches the
 * presenter.
 */
package com.ralbelor.android.proddetailpage;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProdDetailPagePresenterImpl_Factory implements Factory<ProdDetailPagePresenterImpl> {

    private final Provider<Retrofit> retrofitProvider;

    public ProdDetailPagePresenterImpl_Factory(final Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ProdDetailPagePresenterImpl get() {
        return new ProdDetailPagePresenterImpl(retrofitProvider.get());
    }

    public static Factory<ProdDetailPagePresenterImpl> create(final Provider<Retrofit> retrofitProvider) {
        return new ProdDetailPagePresenterImpl_Factory(retrofitProvider);
    }
}
