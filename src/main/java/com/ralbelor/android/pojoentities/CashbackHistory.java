/*
 * Holds one cashback ledger entry read from JSON by Gson, with each @Expose and @SerializedName
 * pair binding a snake_case key to a field that callers reach through plain getters and setters.
 * Points, redeemed points and price arrive as doubles, and store type and status_int arrive as
 * ints. Every date or time value stays the raw string from the payload, with no parsing here. One
 * field, isExpanded, is view state kept beside the parsed data, and public constants give fixed
 * type and status strings.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashbackHistory implements Serializable
{

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("transaction_id")
    private String transactionId;

    /**
     * Primitive double, so fractional points survive, and a missing key or a JSON null leaves 0.0
     * because primitives have no null.
     */
    @Expose
    @SerializedName("points")
    private double points;

    @Expose
    @SerializedName("redeemed_points")
    private double redeemedPoints;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("action_id")
    private String actionId;

    @Expose
    @SerializedName("store")
    private String store;

    @Expose
    @SerializedName("store_id")
    private String storeId;

    @Expose
    @SerializedName("store_logo")
    private String storeLogo;

    @Expose
    @SerializedName("price")
    private double price;

    /**
     * Primitive int: an absent key or a JSON null both leave 0.
     */
    @Expose
    @SerializedName("store_type")
    private int storeType;

    /**
     * Timestamps stay as the server's strings, so any format check or conversion falls to whoever
     * reads them.
     */
    @Expose
    @SerializedName("added_at")
    private String addedAt;

    @Expose
    @SerializedName("action_timestamp")
    private String actionTimestamp;

    @Expose
    @SerializedName("update_at")
    private String updateAt;

    @Expose
    @SerializedName("expires_on")
    private String expiresOn;

    @Expose
    @SerializedName("activates_on")
    private String activatesOn;

    @Expose
    @SerializedName("redeemed_at")
    private String redeemedAt;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Numeric status is stored apart from the text status, and nothing in this class keeps the two
     * in agreement.
     */
    @Expose
    @SerializedName("status_int")
    private int statusInt;

    private boolean isExpanded;

    /**
     * These are exact, case-sensitive literals, so compare them with equals: the type values are
     * lower case and the status values upper case.
     */
    public static final String TRANSACTION_TYPE_CREDIT = "credit";

    public static final String TRANSACTION_TYPE_DEBIT = "debit";

    public static final String TRANSACTION_STATUS_AVAILABLE = "AVAILABLE";

    public static final String TRANSACTION_STATUS_BLOCKED = "BLOCKED";

    public static final String TRANSACTION_STATUS_CANCELLED = "CANCELLED";

    public CashbackHistory()
    {
        // Setting it here means every instance starts collapsed, including those Gson creates
        // through this no-argument constructor.
        isExpanded = false;
    }

    public int getStatusInt()
    {
        return statusInt;
    }

    public void setStatusInt(int statusInt)
    {
        this.statusInt = statusInt;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getActionId()
    {
        return actionId;
    }

    public void setActionId(String actionId)
    {
        this.actionId = actionId;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getActionTimestamp()
    {
        return actionTimestamp;
    }

    public void setActionTimestamp(String actionTimestamp)
    {
        this.actionTimestamp = actionTimestamp;
    }

    public String getActivatesOn()
    {
        return activatesOn;
    }

    public void setActivatesOn(String activatesOn)
    {
        this.activatesOn = activatesOn;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getTransactionId()
    {
        return transactionId;
    }

    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }

    public double getPoints()
    {
        return points;
    }

    public void setPoints(double points)
    {
        this.points = points;
    }

    public double getRedeemedPoints()
    {
        return redeemedPoints;
    }

    public void setRedeemedPoints(double redeemedPoints)
    {
        this.redeemedPoints = redeemedPoints;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getStore()
    {
        return store;
    }

    public void setStore(String store)
    {
        this.store = store;
    }

    public String getStoreLogo()
    {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo)
    {
        this.storeLogo = storeLogo;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public int getStoreType()
    {
        return storeType;
    }

    public void setStoreType(int storeType)
    {
        this.storeType = storeType;
    }

    public String getAddedAt()
    {
        return addedAt;
    }

    public void setAddedAt(String addedAt)
    {
        this.addedAt = addedAt;
    }

    public String getUpdateAt()
    {
        return updateAt;
    }

    public void setUpdateAt(String updateAt)
    {
        this.updateAt = updateAt;
    }

    public String getExpiresOn()
    {
        return expiresOn;
    }

    public void setExpiresOn(String expiresOn)
    {
        this.expiresOn = expiresOn;
    }

    public boolean isExpanded()
    {
        // Gives the value last passed to setExpanded, or false from construction.
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded)
    {
        this.isExpanded = isExpanded;
    }

    public String getRedeemedAt()
    {
        return redeemedAt;
    }

    public void setRedeemedAt(String redeemedAt)
    {
        this.redeemedAt = redeemedAt;
    }
}
