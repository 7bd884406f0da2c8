/*
 * Dagger module that binds the presenter interface to CartPresenterImpl under AScope.
 */
package com.ralbelor.android.cartandstatuspage;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class CartPresenterModule {

    @AScope
    @Provides
    CartPageOrganizer.CartPagePresenter providesCartPagePresenter(Retrofit retrofit) {
        return new CartPresenterImpl(retrofit);
    }
}
