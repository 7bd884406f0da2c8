/*
 * Fills the mCartPresenter field of a PickUpTimeFragment through Dagger's MembersInjector
 * contract, using a provider held from construction.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickUpTimeFragment_MembersInjector implements MembersInjector<PickUpTimeFragment> {
  private final Provider<CartPresenterImpl> mCartPresenterProvider;

  public PickUpTimeFragment_MembersInjector(Provider<CartPresenterImpl> mCartPresenterProvider) {
    this.mCartPresenterProvider = mCartPresenterProvider;
  }

  public static MembersInjector<PickUpTimeFragment> create(
      Provider<CartPresenterImpl> mCartPresenterProvider) {
    return new PickUpTimeFragment_MembersInjector(mCartPresenterProvider);
  }

  @Override
  public void injectMembers(PickUpTimeFragment instance) {
    // A fresh get() runs on each injection, so whether fragments share one presenter depends on
    // the provider's scope.
    injectMCartPresenter(instance, mCartPresenterProvider.get());
  }

  public static void injectMCartPresenter(PickUpTimeFragment instance,
      CartPresenterImpl mCartPresenter) {
    instance.mCartPresenter = mCartPresenter;
  }
}
