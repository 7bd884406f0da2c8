/*
 * Defines what the cart screen asks of its presenter: add to cart, validate a product with promo
 * code and quantity, and load a page of cart items. onStart and onStop let the screen tie requests
 * to its lifecycle. All request values are passed as strings.
 */
package com.ralbelor.android.food.cart;

import android.content.Context;

import com.ralbelor.android.food.request.FoodRequestModel;

public interface FoodCartPresenter {

    void addToCart(FoodRequestModel model);

    void getValidation(Context context, String vendorCode, String orderType, String promoCode, String
            storeId, String productId, String quantity);

    void getCartList(Context context, String offset, String limit, String vendorCode, String orderType);

    void onStart();

    void onStop();
}
