/*
 * Declares a Dagger component in AScope that gets Retrofit from NetComponent, lists
 * FoodStatusModule, injects FoodOrderStatusFragment and extends MainPresenterComponent.
 */
package com.ralbelor.android.food.status;

import com.ralbelor.android.AScope;
import com.ralbelor.android.cartandstatuspage.FoodOrderStatusFragment;
import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.main.MainPresenterComponent;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class, modules = FoodStatusModule.class)
public interface FoodOrderComponent extends MainPresenterComponent {
    void inject(FoodOrderStatusFragment target);
}
