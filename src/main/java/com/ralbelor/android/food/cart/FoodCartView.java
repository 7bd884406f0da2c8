/*
 * Callback contract through which cart loading, cart changes, cart validation and their errors are
 * reported back to the screen.
 */
package com.ralbelor.android.food.cart;

import com.ralbelor.android.pojoentities.CartResult;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.FoodCartListItem;

import java.util.List;

public interface FoodCartView {
    void onGetCartResult(FoodCartListItem foodCartListItem);
    void onError();
    void setUI(CartResult cartResult);
    void onCartModified(CartResult cartResult);
    void onCartError();
    void onCartValidationSuccess(List<CartValidationItem> cartValidationItem);
}
