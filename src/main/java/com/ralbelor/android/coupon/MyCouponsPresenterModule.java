package com.ralbelor.android.coupon;

import com.ralbelor.android.AScope;

import dagger.Provides;

import retrofit2.Retrofit;

/**
 * This module class will be used for Presenters/Controllers dependencies.
 * These dependencies will be scoped at fragment/activity level.
 */
@dagger.Module
public class MyCouponsPresenterModule {

    /**
     * Scoped, so one component instance hands out a single presenter.
     */
    @AScope
    @Provides
    MyCouponsPageOrganizer.MyCouponsPresenter providesMyCouponsPresenter(Retrofit retrofitUtils) {
        return new MyCouponsPresenterImpl(retrofitUtils);
    }
}
