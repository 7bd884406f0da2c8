package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a retail checkout: the orders made, the cart lines they hold and the status table.
 */
public class CheckoutResultItem implements Serializable {

    @SerializedName("orderDetails")
    @Expose
    private List<OrderDetails> orderDetails = new ArrayList<OrderDetails>();
    @SerializedName("cartlist")
    @Expose
    private List<Cartlist> cartlist = new ArrayList<Cartlist>();
    /**
     * The key starts with a capital S.
     */
    @SerializedName("StatusList")
    @Expose
    private List<StatusList> statusList = new ArrayList<StatusList>();

    public List<OrderDetails> getOrderDetails() {
        return orderDetails;
    }

    public List<Cartlist> getCartlist() {
        return cartlist;
    }

    public List<StatusList> getStatusList() {
        return statusList;
    }
}
