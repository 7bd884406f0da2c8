/*
 * Supplies three AScope bindings: an order status presenter built from Retrofit, an empty
 * FoodRequestModel and an empty FoodOrderStatus. Within a component of that scope, each is made
 * once and shared.
 */
package com.ralbelor.android.food.status;

import com.ralbelor.android.AScope;
import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.pojoentities.FoodOrderStatus;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class FoodStatusModule {


    @AScope
    @Provides
    FoodOrderStatusPresenter providesFoodOrderStatusPresenter(Retrofit retrofit) {
        // Returned as the interface type, so callers can reach setFoodStatusView only by casting
        // to the implementation.
        return new FoodOrderStatusPresenterImpl(retrofit);
    }


    @AScope
    @Provides
    FoodRequestModel providesFoodRequestModel() {
        return new FoodRequestModel();
    }

    @AScope
    @Provides
    FoodOrderStatus provideFoodOrderStatus() {
        return new FoodOrderStatus();
    }


}
