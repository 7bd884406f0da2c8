/*
 * Holds a request body that callers fill through the four setters before Gson writes the fields
 * under their keys. A field that is never set still goes out as an empty string, not missing.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POST body of the assistant page request: home airport, page type, device and the last button
 * value.
 */
public class AssistantPostRequest {

    @SerializedName("homeAirportId")
    @Expose
    private String homeAirportId = "";
    @SerializedName("pageType")
    @Expose
    private String pageType = "";
    @SerializedName("userDeviceId")
    @Expose
    private String userDeviceId = "";
    @SerializedName("status")
    @Expose
    private String status = "";

    /**
     * Each setter stores the value as given; passing null replaces the empty default.
     */
    public void setHomeAirportId(String homeAirportId) {
        this.homeAirportId = homeAirportId;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
