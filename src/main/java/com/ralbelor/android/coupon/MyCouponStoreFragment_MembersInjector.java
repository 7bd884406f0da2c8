/*
 * Sets the fragment's package-visible presenter field. It uses either a Provider each time
 * injectMembers runs, or the static method, which the fragment component calls directly with a
 * presenter it has just built.
 */
package com.ralbelor.android.coupon;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCouponStoreFragment_MembersInjector implements MembersInjector<MyCouponStoreFragment> {
  private final Provider<MyCouponsPresenterImpl> myCouponsPresenterProvider;

  public MyCouponStoreFragment_MembersInjector(Provider<MyCouponsPresenterImpl> myCouponsPresenterProvider) {  
      this.myCouponsPresenterProvider = myCouponsPresenterProvider;
  }

  public static MembersInjector<MyCouponStoreFragment> create(Provider<MyCouponsPresenterImpl> myCouponsPresenterProvider) {
      return new MyCouponStoreFragment_MembersInjector(myCouponsPresenterProvider);
  }

  @Override
  public void injectMembers(MyCouponStoreFragment instance) {
    // Asks the provider on each call, so whether instances are shared depends on the provider.
    injectMyCouponsPresenter(instance, myCouponsPresenterProvider.get());
  }

  public static void injectMyCouponsPresenter(MyCouponStoreFragment instance, MyCouponsPresenterImpl myCouponsPresenter) {
    // Direct field write, which works because the field is not private.
    instance.myCouponsPresenter = myCouponsPresenter;
  }
}
