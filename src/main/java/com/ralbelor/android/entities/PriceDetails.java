/*
 * Maps a price-details JSON object through Gson, binding each snake_case key to a field with
 * @SerializedName; @Expose marks every field for a Gson instance configured to honour that
 * annotation. The amounts are boxed Doubles, so when a key is absent from the JSON its getter
 * returns null rather than zero, and callers must check for null before unboxing.
 */
package com.ralbelor.android.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PriceDetails {

    /**
     * The elements are typed as Object, so Gson fills them with whatever JSON shapes it finds,
     * such as maps, numbers or strings, and callers must cast them.
     */
    @SerializedName("service_fees")
    @Expose
    private List<Object> serviceFees = null;
    @SerializedName("cost_per_minute")
    @Expose
    private Double costPerMinute;
    @SerializedName("distance_unit")
    @Expose
    private String distanceUnit;
    @SerializedName("minimum")
    @Expose
    private Double minimum;
    @SerializedName("cost_per_distance")
    @Expose
    private Double costPerDistance;
    @SerializedName("base")
    @Expose
    private Double base;
    @SerializedName("cancellation_fee")
    @Expose
    private Double cancellationFee;
    /**
     * The currency code and the distance unit are kept as plain strings, and their values are not
     * checked.
     */
    @SerializedName("currency_code")
    @Expose
    private String currencyCode;

    public List<Object> getServiceFees() {
        return serviceFees;
    }

    public void setServiceFees(List<Object> serviceFees) {
        this.serviceFees = serviceFees;
    }

    public Double getCostPerMinute() {
        return costPerMinute;
    }

    public void setCostPerMinute(Double costPerMinute) {
        this.costPerMinute = costPerMinute;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public Double getMinimum() {
        return minimum;
    }

    public void setMinimum(Double minimum) {
        this.minimum= minimum;
    }

    public Double getCostPerDistance() {
        return costPerDistance;
    }

    public void setCostPerDistance(Double costPerDistance) {
        this.costPerDistance = costPerDistance;
    }

    public Double getBase() {
        return base;
    }

    public void setBase(Double base) {
        this.base = base;
    }

    public Double getCancellationFee() {
        return cancellationFee;
    }

    public void setCancellationFee(Double cancellationFee) {
        this.cancellationFee = cancellationFee;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

}
