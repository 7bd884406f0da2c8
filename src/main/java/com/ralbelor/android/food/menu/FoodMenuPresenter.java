/*
 * Contract for the menu screen's presenter: lifecycle hooks plus requests for menu options, for
 * the menu itself and for adding to the cart.
 */
package com.ralbelor.android.food.menu;

import com.ralbelor.android.food.request.FoodRequestModel;

public interface FoodMenuPresenter {

    public void onStart();

    public void onStop();

    public void getFoodMenuOptions(String menuId);

    public void getFoodMenu( FoodRequestModel foodRequestModel);

    public void addToCart(FoodRequestModel foodRequestModel);
}
