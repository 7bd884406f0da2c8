/*
 * Holds a cashback summary read by Gson from JSON. It has amount totals as doubles (earned,
 * expired, blocked, available, redeemed, cancelled), a withdraw flag as an int, currency text, a
 * status with its text, and three lists: history entries, filters and tab links. When a key is
 * missing, strings default to empty, lists to empty ArrayLists, and numbers to 0. The setters
 * replace whole values or lists, so callers that hold an older list reference won't see the new
 * one.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CashBackResult implements Serializable {

    /**
     * The JSON key status_text fills this field. It is separate from the numeric status field
     * further down.
     */
    @SerializedName("status_text")
    @Expose
    private String statusText="";

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * An int count taken as sent. The class does not check it against the size of cashbackHistory.
     */
    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    @SerializedName("totalEarned")
    @Expose
    private double totalEarned;

    public double getTotalEarned() {
        return totalEarned;
    }

    public void setTotalEarned(double totalEarned) {
        this.totalEarned = totalEarned;
    }

    public double getExpired() {
        return expired;
    }

    public void setExpired(double expired) {
        this.expired = expired;
    }

    public double getBlocked() {
        return blocked;
    }

    public void setBlocked(double blocked) {
        this.blocked = blocked;
    }

    public double getAvailable() {
        return available;
    }

    public void setAvailable(double available) {
        this.available = available;
    }


    /**
     * Each amount is read on its own as a double. The class does not enforce any sum or relation
     * between these totals.
     */
    @SerializedName("expired")
    @Expose
    private double expired;

    @SerializedName("blocked")
    @Expose
    private double blocked;

    @SerializedName("available")
    @Expose
    private double available;

    @SerializedName("redeemed")
    @Expose
    private double redeemed;
    @SerializedName("cancelled")
    @Expose
    private double cancelled;

    /**
     * Kept as an int, not a boolean, so a JSON number such as 1 parses here. It is 0 when the key
     * is absent.
     */
    @SerializedName("canWithdraw")
    @Expose
    private int canWithdraw;

    @SerializedName("type")
    @Expose
    private String type="";

    /**
     * Two separate currency strings are read from currencyCode and currency. Neither is derived
     * from the other.
     */
    @SerializedName("currencyCode")
    @Expose
    private String currencyCode="";

    @SerializedName("currency")
    @Expose
    private String currency="";

    /**
     * Starts as an empty list so getCashbackHistory does not return null when the key is absent.
     * An explicit JSON null still replaces it.
     */
    @SerializedName("cashbackHistory")
    @Expose
    private List<CashbackHistory> cashbackHistory =  new ArrayList<CashbackHistory>();

    @SerializedName("filters")
    @Expose
    private List<Filter> filters =  new ArrayList<Filter>();

    @SerializedName("qTime")
    @Expose
    private long qTime;
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("additionalDetails")
    @Expose
    private String additionalDetails="";

    /**
     * The JSON key tabs fills this field, which is named tabLinks in code.
     */
    @SerializedName("tabs")
    @Expose
    private List<TabLink> tabLinks = new ArrayList<TabLink>();

    public double getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(double redeemed) {
        this.redeemed = redeemed;
    }

    public double getCancelled() {
        return cancelled;
    }

    public void setCancelled(double cancelled) {
        this.cancelled = cancelled;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public List<CashbackHistory> getCashbackHistory() {
        return cashbackHistory;
    }

    /**
     * Replaces the list reference rather than copying it, so a later change to the passed list
     * shows up here.
     */
    public void setCashbackHistory(List<CashbackHistory> cashbackHistory) {
        this.cashbackHistory = cashbackHistory;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    /**
     * The getter name uses a lower-case q, unlike getQTime in Cartlist.
     */
    public long getqTime() {
        return qTime;
    }

    public void setqTime(long qTime) {
        this.qTime = qTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TabLink> getTabLinks() {
        return tabLinks;
    }

    public void setTabLinks(List<TabLink> tabLinks) {
        this.tabLinks = tabLinks;
    }

    public int getCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(int canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    public String getAdditionalDetails() {
        return additionalDetails;
    }

    public void setAdditionalDetails(String additionalDetails) {
        this.additionalDetails = additionalDetails;
    }
}
