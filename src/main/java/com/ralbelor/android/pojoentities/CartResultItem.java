/*
 * Holds one cart response from JSON with three main parts: a Cartlist under cartList, the products
 * list and the store metadata under storeMetaInfo. It also carries a long status and the relevant
 * flight id. cartlist and gmrRetailer stay null when their keys are missing. productList starts
 * empty, and relevantFlightId starts as an empty string.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartResultItem implements Serializable {


    @SerializedName("cartList")
    @Expose
    private Cartlist cartlist;

    @SerializedName("productList")
    @Expose
    private List<ProductList> productList = new ArrayList<ProductList>();

    @SerializedName("relevantFlightId")
    @Expose
    private String relevantFlightId="";

    /**
     * The JSON key storeMetaInfo fills this field, not a key of the same name. It is null when
     * that key is absent.
     */
    @SerializedName("storeMetaInfo")
    @Expose
    private GmrRetailer gmrRetailer;


    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    /**
     * This field is declared below its accessors, but where a field sits in the class does not
     * change Gson mapping or how it is read.
     */
    @SerializedName("status")
    @Expose
    private long status;



    public List<ProductList> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }



    public String getRelevantFlightId() {
        return relevantFlightId;
    }

    public void setRelevantFlightId(String relevantFlightId) {
        this.relevantFlightId = relevantFlightId;
    }

    public GmrRetailer getGmrRetailer() {
        return gmrRetailer;
    }

    public Cartlist getCartlist() {
        return cartlist;
    }
}
