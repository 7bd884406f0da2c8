/*
 * Sets the fragment's presenter field from a Provider. injectMembers asks the provider for an
 * instance on every call and hands it to the static helper, which writes the field directly.
 */
package com.ralbelor.android.food.order;

import com.ralbelor.android.cartandstatuspage.CartPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyOrderFoodFragment_MembersInjector implements MembersInjector<MyOrderFoodFragment> {
  private final Provider<CartPresenterImpl> mOrderPresenterProvider;

  public MyOrderFoodFragment_MembersInjector(Provider<CartPresenterImpl> mOrderPresenterProvider) {
    this.mOrderPresenterProvider = mOrderPresenterProvider;
  }

  public static MembersInjector<MyOrderFoodFragment> create(
      Provider<CartPresenterImpl> mOrderPresenterProvider) {
    return new MyOrderFoodFragment_MembersInjector(mOrderPresenterProvider);
  }

  @Override
  public void injectMembers(MyOrderFoodFragment instance) {
    injectMOrderPresenter(instance, mOrderPresenterProvider.get());
  }

  public static void injectMOrderPresenter(MyOrderFoodFragment instance,
      CartPresenterImpl mOrderPresenter) {
    // A direct field write, which is why mOrderPresenter in the fragment cannot be private.
    instance.mOrderPresenter = mOrderPresenter;
  }
}
