/*
 * Dagger MembersInjector for the comments fragment: injectMembers takes one presenter from the
 * Provider on each call and assigns it straight to the fragment's package-private @Inject field.
 */
package com.ralbelor.android.proddetailpage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProdDetailViewPagerCommentsFragment_MembersInjector
    implements MembersInjector<ProdDetailViewPagerCommentsFragment> {
  private final Provider<ProdDetailVPPagePresenterImpl> mProdDetailVPPagePresenterProvider;

  public ProdDetailViewPagerCommentsFragment_MembersInjector(
      Provider<ProdDetailVPPagePresenterImpl> mProdDetailVPPagePresenterProvider) {
    this.mProdDetailVPPagePresenterProvider = mProdDetailVPPagePresenterProvider;
  }

  public static MembersInjector<ProdDetailViewPagerCommentsFragment> create(
      Provider<ProdDetailVPPagePresenterImpl> mProdDetailVPPagePresenterProvider) {
    return new ProdDetailViewPagerCommentsFragment_MembersInjector(
        mProdDetailVPPagePresenterProvider);
  }

  @Override
  public void injectMembers(ProdDetailViewPagerCommentsFragment instance) {
    // A new get() runs on every injection, so the Provider decides whether instances are shared.
    injectMProdDetailVPPagePresenter(instance, mProdDetailVPPagePresenterProvider.get());
  }

  public static void injectMProdDetailVPPagePresenter(
      ProdDetailViewPagerCommentsFragment instance,
      ProdDetailVPPagePresenterImpl mProdDetailVPPagePresenter) {
    // Direct assignment, which is why the field must not be private.
    instance.mProdDetailVPPagePresenter = mProdDetailVPPagePresenter;
  }
}
