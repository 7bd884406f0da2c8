/*
 * Dagger module for the menu screen. It builds the presenter around the graph's Retrofit and
 * supplies an empty FoodCartListItem and an empty FoodRequestModel, each marked @AScope so one
 * instance is reused within that scope.
 */
package com.ralbelor.android.food.menu;

import com.ralbelor.android.AScope;
import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.pojoentities.FoodCartListItem;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class FoodMenuModule {

    @AScope
    @Provides
    FoodMenuPresenter providesFoodMenuPresenter(Retrofit retrofit){
        return new FoodMenuPresenterImpl(retrofit);
    }

    @AScope
    @Provides
    FoodCartListItem provideFoodCartListItem(){
        return new FoodCartListItem();
    }

    @AScope
    @Provides
    FoodRequestModel providesFoodRequestModel(){
        return new FoodRequestModel();
    }
}
