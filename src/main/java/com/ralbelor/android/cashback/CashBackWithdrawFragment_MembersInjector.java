/*
 * Sets the withdraw fragment's presenter field from a provider. injectMembers asks the provider
 * for one presenter per call and passes it to the static setter, which writes the field directly,
 * so the field has to stay non-private and in this package.
 */
package com.ralbelor.android.cashback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashBackWithdrawFragment_MembersInjector
    implements MembersInjector<CashBackWithdrawFragment> {
  private final Provider<CashBackWithdrawPresenterImpl> cashBackWithdrawPresenterProvider;

  public CashBackWithdrawFragment_MembersInjector(
      Provider<CashBackWithdrawPresenterImpl> cashBackWithdrawPresenterProvider) {
    this.cashBackWithdrawPresenterProvider = cashBackWithdrawPresenterProvider;
  }

  public static MembersInjector<CashBackWithdrawFragment> create(
      Provider<CashBackWithdrawPresenterImpl> cashBackWithdrawPresenterProvider) {
    return new CashBackWithdrawFragment_MembersInjector(cashBackWithdrawPresenterProvider);
  }

  @Override
  public void injectMembers(CashBackWithdrawFragment instance) {
    // A new provider.get() runs on every injection, so whether two fragments share a presenter
    // depends on the provider passed to the constructor.
    injectCashBackWithdrawPresenter(instance, cashBackWithdrawPresenterProvider.get());
  }

  public static void injectCashBackWithdrawPresenter(
      CashBackWithdrawFragment instance, CashBackWithdrawPresenterImpl cashBackWithdrawPresenter) {
    instance.cashBackWithdrawPresenter = cashBackWithdrawPresenter;
  }
}
