/*
 * Assigns OrderPlacedFragment's mCartPresenter field from a Provider of CartPresenterImpl, acting
 * as its Dagger MembersInjector. injectMembers asks the provider for a value on each call and
 * hands it to the static injectMCartPresenter. That method sets the field directly, so the field
 * must stay visible within the package.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderPlacedFragment_MembersInjector implements MembersInjector<OrderPlacedFragment> {
  private final Provider<CartPresenterImpl> mCartPresenterProvider;

  public OrderPlacedFragment_MembersInjector(Provider<CartPresenterImpl> mCartPresenterProvider) {
    this.mCartPresenterProvider = mCartPresenterProvider;
  }

  public static MembersInjector<OrderPlacedFragment> create(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    return new OrderPlacedFragment_MembersInjector(mCartPresenterProvider);
  }

  @Override
  public void injectMembers(OrderPlacedFragment instance) {
    injectMCartPresenter(instance, mCartPresenterProvider.get());
  }

  public static void injectMCartPresenter(OrderPlacedFragment instance,
      CartPresenterImpl mCartPresenter) {
    instance.mCartPresenter = mCartPresenter;
  }
}
