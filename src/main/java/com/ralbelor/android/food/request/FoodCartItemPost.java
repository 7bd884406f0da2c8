/*
 * Holds one cart line for a JSON body: Gson writes id, storeid and quantity under those keys, and
 * the constructor sets all three fields.
 */
package com.ralbelor.android.food.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FoodCartItemPost implements Serializable {

    @SerializedName("id")
    String id;

    @SerializedName("storeid")
    String storeId;

    @SerializedName("quantity")
    int quantity;

    public FoodCartItemPost(String id, String storeId, int quantity) {
        this.id = id;
        this.storeId = storeId;
        this.quantity = quantity;
    }

}
