/*
 * Groups one order's status data as Gson reads it: location and status ids, a StoreDetails object,
 * and lists of OrderDetail lines, FlightObj entries, cancel reasons and StatusList steps. It also
 * holds placed, delivered and pickup strings. The lists start empty, so callers can iterate
 * without a null check when a key is missing. Each setter swaps in the list reference it is given.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderStatusItem implements Serializable {

    @SerializedName("locationId")
    @Expose
    private int locationId;

    @SerializedName("statusId")
    @Expose
    private int statusId;

    /**
     * Has no default, so getStoreDetails() returns null when the JSON has no "storeDetails" key.
     */
    @SerializedName("storeDetails")
    @Expose
    private StoreDetails storeDetails;

    @SerializedName("orderDetails")
    @Expose
    private List<OrderDetail> orderDetails = new ArrayList<OrderDetail>();

    @SerializedName("flightObj")
    @Expose
    private List<FlightObj> flightObj = new ArrayList<FlightObj>();


    /**
     * Bound to the JSON key "cancel_reasons", while the Java field, getter and setter all use the
     * name cancelList.
     */
    @SerializedName("cancel_reasons")
    @Expose
    private List<CancelReasonItem> cancelList = new ArrayList<CancelReasonItem>();

    /**
     * Bound to the capitalised key "StatusList", and Gson key matching is case-sensitive.
     */
    @SerializedName("StatusList")
    @Expose
    private List<StatusList> statusList = new ArrayList<StatusList>();

    @SerializedName("order_placed")
    @Expose
    private String orderPlaced = "";

    @SerializedName("order_delivered")
    @Expose
    private String orderDelivered = "";

    @SerializedName("order_pickup")
    @Expose
    private String orderPickUp = "";

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetail> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }


    public StoreDetails getStoreDetails() {
        return storeDetails;
    }

    public void setStoreDetails(StoreDetails storeDetails) {
        this.storeDetails = storeDetails;
    }

    public List<FlightObj> getFlightObj() {
        return flightObj;
    }

    public void setFlightObj(List<FlightObj> flightObj) {
        this.flightObj = flightObj;
    }

    public List<StatusList> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<StatusList> statusList) {
        this.statusList = statusList;
    }

    public void setCancelList(List<CancelReasonItem> cancelList) {
        this.cancelList = cancelList;
    }

    public List<CancelReasonItem> getCancelList() {
        return cancelList;
    }

    /**
     * locationId, orderPlaced, orderDelivered and orderPickUp have getters only, so their values
     * come from deserialisation or from their defaults.
     */
    public int getLocationId() {
        return locationId;
    }

    public String getOrderPlaced() {
        return orderPlaced;
    }

    public String getOrderDelivered() {
        return orderDelivered;
    }

    public String getOrderPickUp() {
        return orderPickUp;
    }
}
