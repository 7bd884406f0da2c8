/*
 * Declares the food menu injector, scoped by AScope, which takes Retrofit from NetComponent and
 * other objects from FoodMenuModule to fill three fragment types.
 */
package com.ralbelor.android.food.menu;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.main.MainPresenterComponent;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class, modules = {FoodMenuModule.class})
public interface FoodMenuComponent extends MainPresenterComponent {
  void inject(FoodMenuFragment foodMenuFragment);

  void inject(FoodMenuCustomizedFragment foodMenuCustomizedFragment);

  void inject(FoodMenuCustSingleLevelFragment foodMenuCustomizedFragment);
}
