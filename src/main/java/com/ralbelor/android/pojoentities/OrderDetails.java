/*
 * Holds a summary of one ordered item: image, quantity, item total, store charges, tax, a status
 * id and a Timestamp object. Gson fills it from JSON, and it is Serializable so it can go through
 * Java object streams.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetails implements Serializable {
    @SerializedName("orderId")
    @Expose
    public int orderId;
    @SerializedName("productImage")
    @Expose
    public String img = "";
    @SerializedName("quantity")
    @Expose
    public int quantity;
    @SerializedName("itemTotal")
    @Expose
    public float itemTotal = 0;

    @SerializedName("locationId")
    @Expose
    public long locationId;

    @SerializedName("storeCharges")
    @Expose
    public int storeCharges = 0;
    @SerializedName("tax")
    @Expose
    public int tax = 0;



    @SerializedName("statusId")
    @Expose
    public int statusId;

    @SerializedName("timestamp")
    @Expose
    public Timestamp timestamp;



    /**
     * A fixed serialVersionUID keeps previously serialised instances readable after compatible
     * changes to the class. Changing the value makes old streams fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8325427680821473142L;
}
