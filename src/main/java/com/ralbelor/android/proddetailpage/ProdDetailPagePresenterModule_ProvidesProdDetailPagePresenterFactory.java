/*
 * Supplies the presenter binding by calling
 * ProdDetailPagePresenterModule.providesProdDetailPagePresenter, with a Retrofit taken from the
 * provider on each get().
 */
package com.ralbelor.android.proddetailpage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProdDetailPagePresenterModule_ProvidesProdDetailPagePresenterFactory implements Factory<ProdDetailPageOrganizer.ProdDetailPagePresenter> {

    private final ProdDetailPagePresenterModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ProdDetailPagePresenterModule_ProvidesProdDetailPagePresenterFactory(final ProdDetailPagePresenterModule module, final Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ProdDetailPageOrganizer.ProdDetailPagePresenter get() {
        // checkNotNull throws a NullPointerException with this message if the module returns null,
        // so get never returns null.
        return Preconditions.checkNotNull(module.providesProdDetailPagePresenter(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProdDetailPageOrganizer.ProdDetailPagePresenter> create(final ProdDetailPagePresenterModule module, final Provider<Retrofit> retrofitProvider) {
        return new ProdDetailPagePresenterModule_ProvidesProdDetailPagePresenterFactory(module, retrofitProvider);
    }

    /**
     * Calls the module method directly, without the null check that get applies.
     */
    public static ProdDetailPageOrganizer.ProdDetailPagePresenter proxyProvidesProdDetailPagePresenter(final ProdDetailPagePresenterModule instance, final Retrofit retrofit) {
        return instance.providesProdDetailPagePresenter(retrofit);
    }
}
