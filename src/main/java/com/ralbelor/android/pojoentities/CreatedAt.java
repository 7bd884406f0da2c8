/*
 * Holds a date string plus its timezone_type number and timezone name as public Gson-bound fields
 * with no accessors. date and timezone default to empty strings.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreatedAt implements Serializable {

    @SerializedName("date")
    @Expose
    public String date = "";
    @SerializedName("timezone_type")
    @Expose
    public int timezoneType;
    @SerializedName("timezone")
    @Expose
    public String timezone = "";

}
