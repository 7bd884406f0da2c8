/*
 * Holds one set of product logging values that Gson reads from or writes to JSON, with each field
 * bound to the key named in its @SerializedName. MoreProduct carries one of these under the
 * "logParamList" key. Because it is Serializable, it can also go through Java object streams.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogParams_ implements Serializable {

    @SerializedName("typeID")
    @Expose
    public String typeID;

    /**
     * String fields that start as "" keep that value when their key is absent from the JSON, while
     * typeID, fcategory, department, brand and noun stay null in that case.
     */
    @SerializedName("type")
    @Expose
    public String type = "";

    @SerializedName("recommended")
    @Expose
    public int recommended;

    @SerializedName("store")
    @Expose
    public String store = "";

    @SerializedName("title")
    @Expose
    public String title = "";

    @SerializedName("category")
    @Expose
    public String category = "";

    @SerializedName("price")
    @Expose
    public float price;

    @SerializedName("revValue")
    @Expose
    public int revValue;

    @SerializedName("fcategory")
    @Expose
    public String fcategory;

    @SerializedName("department")
    @Expose
    public String department;

    @SerializedName("brand")
    @Expose
    public String brand;

    @SerializedName("noun")
    @Expose
    public String noun;


}
