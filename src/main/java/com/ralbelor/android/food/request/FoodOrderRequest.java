/*
 * Wraps the ordered items so that Gson writes them as a JSON array under orderData;
 * FoodRequestModel.buildPost creates it from its cart items.
 */
package com.ralbelor.android.food.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FoodOrderRequest implements Serializable {

    @SerializedName("orderData")
    List<FoodCartOrderPost> foodCartOrderPosts;

    public FoodOrderRequest(List<FoodCartOrderPost> foodCartOrderPosts) {
        this.foodCartOrderPosts = foodCartOrderPosts;
    }

}
