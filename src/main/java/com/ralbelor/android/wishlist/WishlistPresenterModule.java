/*
 * Dagger module that binds the WishlistPresenter interface to a new WishlistPresenterImpl built
 * from whatever Retrofit the component supplies.
 */
package com.ralbelor.android.wishlist;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class WishlistPresenterModule {

    @Provides
    @AScope
    WishlistPageOrganizer.WishlistPresenter providesWishlistPresenter(Retrofit retrofit) {
        return new WishlistPresenterImpl(retrofit);
    }
}
