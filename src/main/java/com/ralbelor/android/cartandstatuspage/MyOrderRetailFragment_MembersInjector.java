/*
 * Sets the fragment's presenter field from a provider, taking one value from the provider on each
 * injectMembers call.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyOrderRetailFragment_MembersInjector implements MembersInjector<MyOrderRetailFragment> {

    private final Provider<CartPresenterImpl> mOrderPresenterProvider;

    public MyOrderRetailFragment_MembersInjector(Provider<CartPresenterImpl> mOrderPresenterProvider) {
        this.mOrderPresenterProvider = mOrderPresenterProvider;
    }

    public static MembersInjector<MyOrderRetailFragment> create(Provider<CartPresenterImpl> mOrderPresenterProvider) {
        return new MyOrderRetailFragment_MembersInjector(mOrderPresenterProvider);
    }

    @Override
    public void injectMembers(MyOrderRetailFragment myOrderRetailFragment) {
        injectMOrderPresenter(myOrderRetailFragment, mOrderPresenterProvider.get());
    }

    /**
     * This is a plain field assignment, so the field must stay non-private and in this package for
     * this to compile.
     */
    public static void injectMOrderPresenter(MyOrderRetailFragment myOrderRetailFragment, CartPresenterImpl mOrderPresenter)
    {
        myOrderRetailFragment.mOrderPresenter = mOrderPresenter;
    }
}
