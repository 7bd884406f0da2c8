/*
 * Gson model holding one int per airport service, read from upper-case JSON keys such as
 * CAB_SERVICE or CHATBOT. A key missing from the JSON leaves its field at 0, so a missing key
 * cannot be told apart from a 0 sent in the response.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveServices implements Serializable {

    @Expose
    @SerializedName("CAB_SERVICE")
    public int cabServices;
    @Expose
    @SerializedName("FOOD_ORDERING")
    public int foodOrdering;
    @Expose
    @SerializedName("FOOD_OUTLETS")
    public int foodOutlet;
    @Expose
    @SerializedName("FOOD_MENU")
    public int foodMenu;
    @Expose
    @SerializedName("RETAIL_ORDERING")
    public int retailOrdering;
    @Expose
    @SerializedName("RETAIL_OUTLETS")
    public int retailOutlet;
    @Expose
    @SerializedName("RETAIL_CATALOG")
    public int retailCatalog;
    @Expose
    @SerializedName("LOUNGES")
    public int lounges;
    @Expose
    @SerializedName("FACILITIES")
    public int facilities;
    @Expose
    @SerializedName("PRE_ORDER_FOOD")
    public int preOrderFood;
    @Expose
    @SerializedName("PRE_ORDER_PRODUCT")
    public int preOrderProduct;
    @Expose
    @SerializedName("MAP")
    public int map;
    @Expose
    @SerializedName("CHATBOT")
    public int chatBot;


}
