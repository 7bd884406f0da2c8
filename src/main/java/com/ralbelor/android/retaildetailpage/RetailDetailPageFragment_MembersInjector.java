/*
 * Puts a RetailDetailPagePresenterImpl into a RetailDetailPageFragment. injectMembers asks the
 * provider for one presenter on each call, and the static method assigns it to the fragment's
 * field.
 */
package com.ralbelor.android.retaildetailpage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetailDetailPageFragment_MembersInjector implements MembersInjector<RetailDetailPageFragment> {

    private final Provider<RetailDetailPagePresenterImpl> mProdDetailPagePresenterProvider;

    public RetailDetailPageFragment_MembersInjector(final Provider<RetailDetailPagePresenterImpl> mProdDetailPagePresenterProvider) {
        this.mProdDetailPagePresenterProvider = mProdDetailPagePresenterProvider;
    }

    public static MembersInjector<RetailDetailPageFragment> create(final Provider<RetailDetailPagePresenterImpl> mProdDetailPagePresenterProvider) {
        return new RetailDetailPageFragment_MembersInjector(mProdDetailPagePresenterProvider);
    }

    @Override
    public void injectMembers(final RetailDetailPageFragment instance) {
        injectMProdDetailPagePresenter(instance, mProdDetailPagePresenterProvider.get());
    }

    public static void injectMProdDetailPagePresenter(final RetailDetailPageFragment instance, final RetailDetailPagePresenterImpl mProdDetailPagePresenter) {
        // Writes the field directly, so mProdDetailPagePresenter has to stay visible within this
        // package and cannot be private.
        instance.mProdDetailPagePresenter = mProdDetailPagePresenter;
    }
}
