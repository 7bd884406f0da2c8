/*
 * Callbacks that the status presenter calls on the main thread: one for a loaded status and one
 * for a failure.
 */
package com.ralbelor.android.food.status;

import com.ralbelor.android.pojoentities.FoodOrderStatus;

public interface FoodStatusView {
    void setUI(FoodOrderStatus foodOrderStatus);
    void onError();

}
