/*
 * Contract for a presenter that fetches order status, with onStart and onStop around its requests.
 */
package com.ralbelor.android.food.status;

import com.ralbelor.android.food.request.FoodRequestModel;

public interface FoodOrderStatusPresenter {
    void onStart();
    void onStop();
    void getOrderStatus(FoodRequestModel requestModel);
}
