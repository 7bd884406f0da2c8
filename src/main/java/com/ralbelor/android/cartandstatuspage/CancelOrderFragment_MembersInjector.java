/*
 * Fills CancelOrderFragment's presenter field: injectMembers takes one CartPresenterImpl from the
 * provider per call and hands it to the static setter, which can also be called directly with an
 * instance already at hand.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected presenter field on CancelOrderFragment. The field is package-private so
 * this class can assign it directly.
 */
public final class CancelOrderFragment_MembersInjector
    implements MembersInjector<CancelOrderFragment> {
  private final Provider<CartPresenterImpl> mCartPresenterProvider;

  public CancelOrderFragment_MembersInjector(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    this.mCartPresenterProvider = mCartPresenterProvider;
  }

  public static MembersInjector<CancelOrderFragment> create(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    return new CancelOrderFragment_MembersInjector(mCartPresenterProvider);
  }

  @Override
  public void injectMembers(CancelOrderFragment instance) {
    // The provider decides whether repeated injections share one presenter; each call overwrites
    // the field's earlier value.
    injectMCartPresenter(instance, mCartPresenterProvider.get());
  }

  public static void injectMCartPresenter(
      CancelOrderFragment instance, CartPresenterImpl mCartPresenter) {
    instance.mCartPresenter = mCartPresenter;
  }
}
