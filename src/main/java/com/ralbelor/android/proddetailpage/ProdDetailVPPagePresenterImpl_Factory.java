/*
 * Dagger factory that creates a new ProdDetailVPPagePresenterImpl through its @Inject constructor
 * on every get, reading Retrofit from the provider each time. No instance is cached here.
 */
package com.ralbelor.android.proddetailpage;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProdDetailVPPagePresenterImpl_Factory
    implements Factory<ProdDetailVPPagePresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public ProdDetailVPPagePresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProdDetailVPPagePresenterImpl get() {
    return new ProdDetailVPPagePresenterImpl(retrofitProvider.get());
  }

  /**
   * Wraps the given provider in a new factory without calling it, so Retrofit is not resolved
   * until get.
   */
  public static Factory<ProdDetailVPPagePresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new ProdDetailVPPagePresenterImpl_Factory(retrofitProvider);
  }
}
