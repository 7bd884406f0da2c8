/*
 * Assigns the cart presenter into a CancelConfirmationFragment. injectMembers asks the provider
 * for a value on each call and hands it to the static injectMCartPresenter, which writes the
 * package-private field directly and can also be called on its own with a ready presenter.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelConfirmationFragment_MembersInjector implements MembersInjector<CancelConfirmationFragment> {
  private final Provider<CartPresenterImpl> mCartPresenterProvider;

  public CancelConfirmationFragment_MembersInjector(Provider<CartPresenterImpl> mCartPresenterProvider) {
    this.mCartPresenterProvider = mCartPresenterProvider;
  }

  public static MembersInjector<CancelConfirmationFragment> create(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    return new CancelConfirmationFragment_MembersInjector(mCartPresenterProvider);
  }

  @Override
  public void injectMembers(CancelConfirmationFragment instance) {
    injectMCartPresenter(instance, mCartPresenterProvider.get());
  }

  public static void injectMCartPresenter(CancelConfirmationFragment instance,
      CartPresenterImpl mCartPresenter) {
    instance.mCartPresenter = mCartPresenter;
  }
}
