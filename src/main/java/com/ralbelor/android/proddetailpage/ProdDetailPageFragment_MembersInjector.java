/*
 * Fills a ProdDetailPageFragment's mProdDetailPagePresenter field from a provider of
 * ProdDetailPagePresenterImpl. injectMembers asks the provider for a value on every call, so
 * whether fragments share one presenter depends on how that provider is scoped.
 */
package com.ralbelor.android.proddetailpage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProdDetailPageFragment_MembersInjector implements MembersInjector<ProdDetailPageFragment> {

    private final Provider<ProdDetailPagePresenterImpl> mProdDetailPagePresenterProvider;

    public ProdDetailPageFragment_MembersInjector(final Provider<ProdDetailPagePresenterImpl> mProdDetailPagePresenterProvider) {
        this.mProdDetailPagePresenterProvider = mProdDetailPagePresenterProvider;
    }

    public static MembersInjector<ProdDetailPageFragment> create(final Provider<ProdDetailPagePresenterImpl> mProdDetailPagePresenterProvider) {
        return new ProdDetailPageFragment_MembersInjector(mProdDetailPagePresenterProvider);
    }

    @Override
    public void injectMembers(final ProdDetailPageFragment instance) {
        injectMProdDetailPagePresenter(instance, mProdDetailPagePresenterProvider.get());

    }

    /**
     * Assigns the field directly, so the field is reachable from this package, and each injection
     * overwrites the previous value.
     */
    public static void injectMProdDetailPagePresenter(final ProdDetailPageFragment instance, final ProdDetailPagePresenterImpl mProdDetailPagePresenter) {
        instance.mProdDetailPagePresenter = mProdDetailPagePresenter;
    }
}
