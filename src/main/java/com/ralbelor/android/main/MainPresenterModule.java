/*
 * Dagger module that binds MainPresenter, in AScope, to a MainPresnterImpl built from the given
 * Retrofit.
 */
package com.ralbelor.android.main;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class MainPresenterModule {
    @AScope
    @Provides
    MainPresenter providesMainPresenter(Retrofit retrofit) {
        return new MainPresnterImpl(retrofit);
    }
}
