/*
 * Holds one cart line of a food order, which Gson writes as id, storeid and quantity.
 * FoodCartParamPost carries a list of these, and RetailRequestModel.buildPost wraps its cart items
 * in one.
 */
package com.ralbelor.android.proddetailpage.request;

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
