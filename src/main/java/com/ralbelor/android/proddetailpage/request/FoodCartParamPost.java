/*
 * Holds the request body for food cart items: Gson writes the held list under food_items, one
 * FoodCartItemPost per entry. RetailRequestModel.buildPost creates it.
 */
package com.ralbelor.android.proddetailpage.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FoodCartParamPost implements Serializable {

    @SerializedName("food_items")
    List<FoodCartItemPost> foodCartItemPosts;

    public FoodCartParamPost(List<FoodCartItemPost> foodCartItemPosts) {
        this.foodCartItemPosts = foodCartItemPosts;
    }
}
