/*
 * Sets the mCartPresenter field on a ProductOrderStatusFragment under Dagger's MembersInjector
 * contract.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductOrderStatusFragment_MembersInjector implements MembersInjector<ProductOrderStatusFragment> {
  private final Provider<CartPresenterImpl> mCartPresenterProvider;

  public ProductOrderStatusFragment_MembersInjector(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    this.mCartPresenterProvider = mCartPresenterProvider;
  }

  public static MembersInjector<ProductOrderStatusFragment> create(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    return new ProductOrderStatusFragment_MembersInjector(mCartPresenterProvider);
  }

  @Override
  public void injectMembers(ProductOrderStatusFragment instance) {
    // The presenter comes from provider.get() on every call, so sharing between instances follows
    // the provider's scope; injectMCartPresenter assigns a given presenter directly.
    injectMCartPresenter(instance, mCartPresenterProvider.get());
  }

  public static void injectMCartPresenter(ProductOrderStatusFragment instance,
      CartPresenterImpl mCartPresenter) {
    instance.mCartPresenter = mCartPresenter;
  }
}
