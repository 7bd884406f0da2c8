/*
 * Assigns OrderConfirmedFragment's mCartPresenter field from a Provider of CartPresenterImpl,
 * acting as its Dagger MembersInjector. injectMembers asks the provider for a value on each call
 * and passes it to the static injectMCartPresenter. That method writes the field directly, which
 * is why the field cannot be private.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderConfirmedFragment_MembersInjector implements MembersInjector<OrderConfirmedFragment> {
  private final Provider<CartPresenterImpl> mCartPresenterProvider;

  public OrderConfirmedFragment_MembersInjector(Provider<CartPresenterImpl> mCartPresenterProvider) {
    this.mCartPresenterProvider = mCartPresenterProvider;
  }

  public static MembersInjector<OrderConfirmedFragment> create(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    return new OrderConfirmedFragment_MembersInjector(mCartPresenterProvider);
  }

  @Override
  public void injectMembers(OrderConfirmedFragment instance) {
    injectMCartPresenter(instance, mCartPresenterProvider.get());
  }

  public static void injectMCartPresenter(OrderConfirmedFragment instance,
      CartPresenterImpl mCartPresenter) {
    instance.mCartPresenter = mCartPresenter;
  }
}
