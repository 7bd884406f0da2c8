/*
 * Sets CouponDetailsFragment's package-private presenter field through Dagger's MembersInjector
 * contract. injectMembers takes a presenter from the provider on each call and passes it to the
 * static setter, which components can also call directly.
 */
package com.ralbelor.android.retaildetailpage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponDetailsFragment_MembersInjector implements MembersInjector<CouponDetailsFragment> {
  private final Provider<RetailDetailVPPagePresenterImpl> mProdDetailVPPagePresenterProvider;

  public CouponDetailsFragment_MembersInjector(
      Provider<RetailDetailVPPagePresenterImpl> mProdDetailVPPagePresenterProvider) {
    this.mProdDetailVPPagePresenterProvider = mProdDetailVPPagePresenterProvider;
  }

  public static MembersInjector<CouponDetailsFragment> create(
      Provider<RetailDetailVPPagePresenterImpl> mProdDetailVPPagePresenterProvider) {
    return new CouponDetailsFragment_MembersInjector(mProdDetailVPPagePresenterProvider);
  }

  @Override
  public void injectMembers(CouponDetailsFragment instance) {
    // The provider is queried once per injection, so whether fragments share a presenter depends
    // on that provider's scope.
    injectMProdDetailVPPagePresenter(instance, mProdDetailVPPagePresenterProvider.get());
  }

  public static void injectMProdDetailVPPagePresenter(CouponDetailsFragment instance,
      RetailDetailVPPagePresenterImpl mProdDetailVPPagePresenter) {
    instance.mProdDetailVPPagePresenter = mProdDetailVPPagePresenter;
  }
}
