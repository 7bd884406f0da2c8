/*
 * Callbacks the presenter makes on the main thread: the menu goes to setUI, options to
 * onFoodOptionsSuccess and cart results to onCartModified, each with its own failure hook.
 */
package com.ralbelor.android.food.menu;

import com.ralbelor.android.pojoentities.CartResult;
import com.ralbelor.android.pojoentities.FoodCartListItem;
import com.ralbelor.android.pojoentities.FoodMenuOption;

import java.util.List;

public interface FoodMenuView {

    public void setUI(FoodCartListItem result);

    public void onError();

    public void onFoodOptionsSuccess(List<FoodMenuOption> foodMenuOptionList);

    public void onCartModified(CartResult result);

    public void onCartError();

}
