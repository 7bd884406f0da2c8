/*
 * Wraps a list of cart lines so that Gson writes them as a JSON array under the key foodMenuItems.
 */
package com.ralbelor.android.food.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FoodCartParamPost implements Serializable {

    @SerializedName("foodMenuItems")
    List<FoodCartItemPost> foodCartItemPosts;


    public FoodCartParamPost(List<FoodCartItemPost> foodCartItemPosts) {
        this.foodCartItemPosts = foodCartItemPosts;
    }
}
