/*
 * Fills ProdDetailViewPagerFragment's presenter field from a Provider. Each injectMembers call
 * asks the provider for a presenter and assigns it directly, so the field must stay non-private
 * and visible within this package.
 */
package com.ralbelor.android.proddetailpage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProdDetailViewPagerFragment_MembersInjector implements MembersInjector<ProdDetailViewPagerFragment> {
  private final Provider<ProdDetailVPPagePresenterImpl> mProdDetailVPPagePresenterProvider;

  public ProdDetailViewPagerFragment_MembersInjector(
      Provider<ProdDetailVPPagePresenterImpl> mProdDetailVPPagePresenterProvider) {
    this.mProdDetailVPPagePresenterProvider = mProdDetailVPPagePresenterProvider;
  }

  public static MembersInjector<ProdDetailViewPagerFragment> create(
      Provider<ProdDetailVPPagePresenterImpl> mProdDetailVPPagePresenterProvider) {
    return new ProdDetailViewPagerFragment_MembersInjector(mProdDetailVPPagePresenterProvider);
  }

  @Override
  public void injectMembers(ProdDetailViewPagerFragment instance) {
    injectMProdDetailVPPagePresenter(instance, mProdDetailVPPagePresenterProvider.get());
  }

  /**
   * Static so a component can assign the presenter without first building an injector instance.
   */
  public static void injectMProdDetailVPPagePresenter(ProdDetailViewPagerFragment instance,
      ProdDetailVPPagePresenterImpl mProdDetailVPPagePresenter) {
    instance.mProdDetailVPPagePresenter = mProdDetailVPPagePresenter;
  }
}
