/*
 * Supplies a ProductCartFragment with its cart presenter by assigning the field straight from the
 * held provider.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductCartFragment_MembersInjector implements MembersInjector<ProductCartFragment> {
  private final Provider<CartPresenterImpl> mCartPresenterProvider;

  public ProductCartFragment_MembersInjector(Provider<CartPresenterImpl> mCartPresenterProvider) {
    this.mCartPresenterProvider = mCartPresenterProvider;
  }

  public static MembersInjector<ProductCartFragment> create(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    return new ProductCartFragment_MembersInjector(mCartPresenterProvider);
  }

  @Override
  public void injectMembers(ProductCartFragment instance) {
    // Each call asks the provider again; the static injectMCartPresenter does the same assignment
    // with a presenter the caller already has.
    injectMCartPresenter(instance, mCartPresenterProvider.get());
  }

  public static void injectMCartPresenter(ProductCartFragment instance,
      CartPresenterImpl mCartPresenter) {
    instance.mCartPresenter = mCartPresenter;
  }
}
