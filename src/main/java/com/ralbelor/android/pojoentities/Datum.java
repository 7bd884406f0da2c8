package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One order in the "my orders" list: its store, pick-up location, status and lines.
 */
public class Datum {

    /**
     * A status id: 5 delivered, 6 cancelled, anything else ongoing.
     */
    @SerializedName("status")
    @Expose
    private long status;
    /**
     * The pick-up location: food rows look it up in locationsMap, retail rows show it as is.
     */
    @SerializedName("location")
    @Expose
    private String location = "";
    /**
     * Location name by location id.
     */
    @SerializedName("locationsMap")
    @Expose
    private Map<String, String> locationMap = new HashMap<>();
    @SerializedName("orderDetails")
    @Expose
    private List<OrderDetail> orderDetails = new ArrayList<OrderDetail>();
    /**
     * date is "yyyy-MM-dd HH:mm:ss.SSS".
     */
    @SerializedName("updatedAt")
    @Expose
    private UpdatedAt updatedAt;
    @SerializedName("storeName")
    @Expose
    private String storeName = "";
    @SerializedName("storeId")
    @Expose
    private long storeId;
    @SerializedName("storeImg")
    @Expose
    private String storeImg = "";

    /**
     * The message of the status table entry matching status; "" when none matched.
     */
    private String mStatusMsg = "";

    public long getStatus() {
        return status;
    }

    public String getLocation() {
        return location;
    }

    public Map<String, String> getLocationMap() {
        return locationMap;
    }

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    public UpdatedAt getUpdatedAt() {
        return updatedAt;
    }

    public String getStoreName() {
        return storeName;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public String getStatusMsg() {
        return mStatusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.mStatusMsg = statusMsg;
    }
}
