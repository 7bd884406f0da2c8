package com.ralbelor.android.retaildetailpage;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class RetailDetailPageVPPresenterModule {

    @AScope
    @Provides
    RetailDetailVPPageOrganizer.RetailDetailVPPagePresenter providesProdDetailVPPagePresenter(Retrofit retrofit) {
        return new RetailDetailVPPagePresenterImpl(retrofit);
    }
}
