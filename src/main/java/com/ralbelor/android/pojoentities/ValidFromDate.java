package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The valid-from date of a coupon, as text ("yyyy-MM-dd HH:mm:ss.SSS"); empty means none.
 */
public class ValidFromDate implements Serializable {

    @SerializedName("date")
    @Expose
    private String date = "";

    public String getDate() {
        return date;
    }
}
