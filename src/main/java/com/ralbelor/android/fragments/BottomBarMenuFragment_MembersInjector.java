/*
 * Fills the cashBackPresenter field of a BottomBarMenuFragment from a Provider. injectMembers
 * takes one instance from the provider on each call and passes it to the static
 * injectCashBackPresenter, which writes the field directly, so the field must not be private.
 * create only wraps the provider in a new injector.
 */
package com.ralbelor.android.fragments;

import com.ralbelor.android.cashback.CashBackPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomBarMenuFragment_MembersInjector implements MembersInjector<BottomBarMenuFragment> {
  private final Provider<CashBackPresenterImpl> cashBackPresenterProvider;

  public BottomBarMenuFragment_MembersInjector(
      Provider<CashBackPresenterImpl> cashBackPresenterProvider) {
    this.cashBackPresenterProvider = cashBackPresenterProvider;
  }

  public static MembersInjector<BottomBarMenuFragment> create(
      Provider<CashBackPresenterImpl> cashBackPresenterProvider) {
    return new BottomBarMenuFragment_MembersInjector(cashBackPresenterProvider);
  }

  @Override
  public void injectMembers(BottomBarMenuFragment instance) {
    injectCashBackPresenter(instance, cashBackPresenterProvider.get());
  }

  public static void injectCashBackPresenter(BottomBarMenuFragment instance,
      CashBackPresenterImpl cashBackPresenter) {
    instance.cashBackPresenter = cashBackPresenter;
  }
}
