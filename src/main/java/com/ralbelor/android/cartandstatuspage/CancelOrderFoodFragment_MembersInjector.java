/*
 * Dagger members injector that sets the fragment's mCartPresenter field from a Provider, calling
 * get once for each injectMembers call; it is what the inject call in onViewCreated relies on.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelOrderFoodFragment_MembersInjector
    implements MembersInjector<CancelOrderFoodFragment> {
  private final Provider<CartPresenterImpl> mCartPresenterProvider;

  public CancelOrderFoodFragment_MembersInjector(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    this.mCartPresenterProvider = mCartPresenterProvider;
  }

  public static MembersInjector<CancelOrderFoodFragment> create(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    return new CancelOrderFoodFragment_MembersInjector(mCartPresenterProvider);
  }

  @Override
  public void injectMembers(CancelOrderFoodFragment instance) {
    injectMCartPresenter(instance, mCartPresenterProvider.get());
  }

  /**
   * Writes the field directly, which is why mCartPresenter is package-visible rather than private.
   */
  public static void injectMCartPresenter(
      CancelOrderFoodFragment instance, CartPresenterImpl mCartPresenter) {
    instance.mCartPresenter = mCartPresenter;
  }
}
