/*
 * Builds a withdraw presenter on demand: each get() creates a new CashBackWithdrawPresenterImpl
 * with the Retrofit instance the provider returns at that moment, so nothing is cached here.
 */
package com.ralbelor.android.cashback;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CashBackWithdrawPresenterImpl_Factory
    implements Factory<CashBackWithdrawPresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public CashBackWithdrawPresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CashBackWithdrawPresenterImpl get() {
    return new CashBackWithdrawPresenterImpl(retrofitProvider.get());
  }

  public static Factory<CashBackWithdrawPresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new CashBackWithdrawPresenterImpl_Factory(retrofitProvider);
  }
}
