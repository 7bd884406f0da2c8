/*
 * Binds the presenter interface to a new ProdDetailPagePresenterImpl built from the graph's
 * Retrofit, one per AScope component.
 */
package com.ralbelor.android.proddetailpage;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class ProdDetailPagePresenterModule {

    @AScope
    @Provides
    ProdDetailPageOrganizer.ProdDetailPagePresenter providesProdDetailPagePresenter(Retrofit retrofit) {
        return new ProdDetailPagePresenterImpl(retrofit);
    }

}
