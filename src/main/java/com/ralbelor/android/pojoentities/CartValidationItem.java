/*
 * Holds a cart validation reply from JSON: a message, a status code in statusId, a validation
 * status and a store id. validationStatus is a boxed Long, so it can be absent (null), which a
 * primitive could not show.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartValidationItem implements Serializable {

    @SerializedName("message")
    @Expose
    private String message="";

    public int getStatusId() {
        return statusId;
    }

    /**
     * The JSON key status_code fills this field, and it defaults to 0 when the key is missing.
     */
    @SerializedName("status_code")
    @Expose
    private int statusId;

    /**
     * This field stays null when the key is missing. Unboxing the result of getValidationStatus
     * into a long in that case throws NullPointerException.
     */
    @SerializedName("ValidationStatus")
    @Expose
    private Long validationStatus;

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    @SerializedName("storeid")
    @Expose
    private String storeid;


    public Long getValidationStatus() {
        return validationStatus;
    }

    public void setValidationStatus(Long validationStatus) {
        this.validationStatus = validationStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
