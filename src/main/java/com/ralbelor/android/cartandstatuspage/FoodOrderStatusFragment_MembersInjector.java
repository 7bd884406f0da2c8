/*
 * Uses Dagger's MembersInjector to fill FoodOrderStatusFragment's presenter field from a Provider.
 * Each injectMembers call asks the provider for a presenter, and the static helper assigns it
 * directly to the package-visible field.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoodOrderStatusFragment_MembersInjector implements MembersInjector<FoodOrderStatusFragment> {
  private final Provider<CartPresenterImpl> mCartPresenterProvider;

  public FoodOrderStatusFragment_MembersInjector(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    this.mCartPresenterProvider = mCartPresenterProvider;
  }

  public static MembersInjector<FoodOrderStatusFragment> create(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    return new FoodOrderStatusFragment_MembersInjector(mCartPresenterProvider);
  }

  @Override
  public void injectMembers(FoodOrderStatusFragment instance) {
    // Whether this yields a new or shared presenter depends on the provider's scope.
    injectMCartPresenter(instance, mCartPresenterProvider.get());
  }

  public static void injectMCartPresenter(FoodOrderStatusFragment instance,
      CartPresenterImpl mCartPresenter) {
    instance.mCartPresenter = mCartPresenter;
  }
}
