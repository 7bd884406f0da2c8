/*
 * Declares the AScope component that injects FoodCartFragment, taking its dependencies from
 * NetComponent and FoodCartModule.
 */
package com.ralbelor.android.food.cart;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.main.MainPresenterComponent;

import dagger.Component;

@AScope
@Component(dependencies = {NetComponent.class}, modules = {FoodCartModule.class})
public interface FoodCartComponent extends MainPresenterComponent {
    void inject(FoodCartFragment foodCartFragment);
}
