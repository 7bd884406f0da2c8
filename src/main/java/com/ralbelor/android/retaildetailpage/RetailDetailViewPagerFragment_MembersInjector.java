/*
 * Fills a RetailDetailViewPagerFragment's presenter field after the fragment already exists.
 * injectMembers takes one presenter from the provider and passes it to the static method, which
 * writes the fragment's field directly. Because the field is assigned rather than passed to a
 * constructor, the fragment has its presenter only after injection has run.
 */
package com.ralbelor.android.retaildetailpage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetailDetailViewPagerFragment_MembersInjector implements MembersInjector<RetailDetailViewPagerFragment> {
    private final Provider<RetailDetailVPPagePresenterImpl> mProdDetailVPPagePresenterProvider;

    public RetailDetailViewPagerFragment_MembersInjector(Provider<RetailDetailVPPagePresenterImpl> mProdDetailVPPagePresenterProvider) {
        this.mProdDetailVPPagePresenterProvider = mProdDetailVPPagePresenterProvider;
    }

    public static MembersInjector<RetailDetailViewPagerFragment> create(Provider<RetailDetailVPPagePresenterImpl> mProdDetailVPPagePresenterProvider) {
        return new RetailDetailViewPagerFragment_MembersInjector(mProdDetailVPPagePresenterProvider);
    }

    @Override
    public void injectMembers(RetailDetailViewPagerFragment instance) {
        injectMProdDetailVPPagePresenter(instance, mProdDetailVPPagePresenterProvider.get());
    }

    public static void injectMProdDetailVPPagePresenter(RetailDetailViewPagerFragment instance, RetailDetailVPPagePresenterImpl mProdDetailVPPagePresenter) {
        // Overwrites any earlier value, so injecting the same fragment twice replaces its
        // presenter.
        instance.mProdDetailVPPagePresenter = mProdDetailVPPagePresenter;
    }
}
