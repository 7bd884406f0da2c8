/*
 * Builds a new CashBackPresenterImpl on every get() call, taking a Retrofit from the stored
 * provider each time. The static create method is a shortcut for the constructor.
 */
package com.ralbelor.android.cashback;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CashBackPresenterImpl_Factory implements Factory<CashBackPresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public CashBackPresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CashBackPresenterImpl get() {
    return new CashBackPresenterImpl(retrofitProvider.get());
  }

  public static Factory<CashBackPresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new CashBackPresenterImpl_Factory(retrofitProvider);
  }
}
