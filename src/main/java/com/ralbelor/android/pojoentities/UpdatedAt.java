/*
 * Holds a date string, timezone_type and timezone from JSON; unlike date, timezone has no
 * initializer and is null when absent.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdatedAt implements Serializable{
    

    @SerializedName("date")
    @Expose
    public String date ="";
    @SerializedName("timezone_type")
    @Expose
    public int timezoneType;
    @SerializedName("timezone")
    @Expose
    public String timezone;
}
