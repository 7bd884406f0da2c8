/*
 * Binds HomePagePresenter to a new HomePagePresenterImpl built with the injected Retrofit, scoped
 * to @AScope.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class HomePagePresenterModule {

    @Provides
    @AScope
    HomePageOrganizer.HomePagePresenter providesHomePagePresenter(Retrofit retrofit){
        return new HomePagePresenterImpl(retrofit);
    }
}
