/*
 * Declares the cart screen's bindings, each under AScope: a presenter built on the supplied
 * Retrofit, a new empty CartResult and a new FoodRequestModel.
 */
package com.ralbelor.android.food.cart;

import com.ralbelor.android.AScope;
import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.pojoentities.CartResult;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class FoodCartModule {

    @AScope
    @Provides
    FoodCartPresenter providesFoodCartPresenter(Retrofit retrofit) {
        return new FoodCartPresenterImpl(retrofit);
    }

    @AScope
    @Provides
    CartResult provideCartResult() {
        return new CartResult();
    }

    @AScope
    @Provides
    FoodRequestModel providesFoodRequestModel() {
        return new FoodRequestModel();
    }

}
