/*
 * Gson model of an add-to-cart response: a validation status, the menu ids that failed, the
 * resulting cart entries as ProductList items, and a related flight id. Lists start empty and the
 * flight id starts as "", so a response without those keys gives no null from the getters; an
 * explicit JSON null still replaces them. validationStatus reads 0 when absent.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddCartResultItem {
    @Expose
    @SerializedName("ValidationStatus")
    private long validationStatus;
    @Expose
    @SerializedName("failedMenuIds")
    private List<String> failedMenuIds = new ArrayList<>();
    @Expose
    @SerializedName("cartDetails")
    private List<ProductList> cartDetails = new ArrayList<>();
    @Expose
    @SerializedName("relevantFlightId")
    private String relevantFlightId = "";

    public long getValidationStatus() {
        return validationStatus;
    }

    public void setValidationStatus(long validationStatus) {
        this.validationStatus = validationStatus;
    }

    public List<String> getFailedMenuIds() {
        return failedMenuIds;
    }

    public void setFailedMenuIds(List<String> failedMenuIds) {
        this.failedMenuIds = failedMenuIds;
    }

    public List<ProductList> getCartDetails() {
        return cartDetails;
    }

    public void setCartDetails(List<ProductList> cartDetails) {
        this.cartDetails = cartDetails;
    }

    public String getRelevantFlightId() {
        return relevantFlightId;
    }

    public void setRelevantFlightId(String relevantFlightId) {
        this.relevantFlightId = relevantFlightId;
    }
}
