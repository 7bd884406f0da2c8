/*
 * Gson fills each element of CancelResult's nested details lists from these three keys; absent
 * keys leave "" and 0.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cancelled order line of a CancelResult.
 */
public class Detail {

    @SerializedName("type")
    @Expose
    private String type = "";
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("orderId")
    @Expose
    private int orderId;

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }
}
