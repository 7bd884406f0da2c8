/*
 * Supplies Dagger with the friends presenter: a FriendsPresenterImpl built around the injected
 * Retrofit instance and marked with the AScope scope.
 */
package com.ralbelor.android.friends;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class FriendsPresenterModule {

    @Provides
    @AScope
    FriendsPageOrganizer.FriendsPresenter providesFriendsPresenter(Retrofit retrofit){
        return new FriendsPresenterImpl(retrofit);
    }
}
