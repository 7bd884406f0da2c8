/*
 * Serializable order-status response read by Gson: validation status, store and order details, a
 * status list, the cart items and the cancel reasons. The three lists start empty.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodOrderStatus implements Serializable{

    @SerializedName("ValidationStatus")
    @Expose
    public ValidationStatus validationStatus;
    @SerializedName("storeDetails")
    @Expose
    public StoreDetails storeDetails;
    @SerializedName("orderDetails")
    @Expose
    public OrderDetails orderDetails;
    /**
     * The keys ValidationStatus and StatusList are capitalized and cancel_reasons maps to
     * cancelList, so only the annotations tie these keys to their fields.
     */
    @SerializedName("StatusList")
    @Expose
    public List<StatusList> statusList = new ArrayList<StatusList>();
    @SerializedName("cartlist")
    @Expose
    public List<Item> cartlist = new ArrayList<Item>();
    @SerializedName("cancel_reasons")
    @Expose
    public List<CancelReasonItem> cancelList = new ArrayList<>();

    private static final long serialVersionUID = -2013886778497554001L;

}
