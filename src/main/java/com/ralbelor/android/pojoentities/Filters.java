/*
 * Mutable holder for three string identifiers, each bound by Gson to a JSON key and starting
 * empty, with a getter and a setter for each field.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Filters implements Serializable {

    /**
     * Pins the Java serialization version so stored instances stay readable after compatible
     * edits; changing this value breaks reading older serialized forms.
     */
    private static final long serialVersionUID = 7909294701623130445L;
    @SerializedName("AirportId")
	@Expose
    private String airportId = "";
    @SerializedName("StoreId")
	@Expose
    private String storeId = "";
    /**
     * The JSON key contains a space, so it can never match the field name and depends on this
     * annotation.
     */
    @SerializedName("Catalog Type")
	@Expose
    private String catalogType = "";

    /**
     * @return The airportId
     */
    public String getAirportId() {
        return airportId;
    }

    /**
     * @param airportId The AirportId
     */
    public void setAirportId(String airportId) {
        this.airportId = airportId;
    }

    /**
     * @return The storeId
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     * @param storeId The StoreId
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * @return The catalogType
     */
    public String getCatalogType() {
        return catalogType;
    }

    /**
     * @param catalogType The catalogType
     */
    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

}
