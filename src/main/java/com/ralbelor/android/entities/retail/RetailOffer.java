/*
 * Describes one retail offer: an image, a title, final and original price texts, and a discount
 * text. It also parses a list of offers from JSON. getRetailOffers walks an array and hands each
 * element to getRetailOfferFromJson, which maps "thumbnail", "title", "offerPrice", "price" and
 * "discount" onto the constructor. The constructor marks the discount as visible when the two
 * price strings differ.
 */
package com.ralbelor.android.entities.retail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetailOffer implements Serializable {

    String imageURL;
    String offerTitle;
    String finalPrice;
    String orignalPrice;
    String discount;
    boolean isDiscountVisible;

    public RetailOffer(String imageURL, String offerTitle, String finalPrice, String orignalPrice, String discount) {
        this.imageURL = imageURL;
        this.offerTitle = offerTitle;
        this.finalPrice = finalPrice;
        this.orignalPrice = orignalPrice;
        this.discount = discount;
        // The prices are compared as strings, so "10" and "10.00" count as different and make the
        // discount visible. A null finalPrice throws a NullPointerException here.
        this.isDiscountVisible = !this.finalPrice.equals(this.orignalPrice);
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    /**
     * Changing either price through its setter leaves isDiscountVisible as the constructor set it.
     */
    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getOrignalPrice() {
        return orignalPrice;
    }

    public void setOrignalPrice(String orignalPrice) {
        this.orignalPrice = orignalPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public static List<RetailOffer> getRetailOffers(JSONArray jsonArray){
        List<RetailOffer> retailOffers = new ArrayList<>();
        // A null array makes length() throw; the outer try catches it and an empty list is
        // returned. A non-object element is skipped by the inner try, and later elements are still
        // read.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    RetailOffer retailOffer = RetailOffer.getRetailOfferFromJson(jsonArray.getJSONObject(i));
                    if(retailOffer!=null){
                        retailOffers.add(retailOffer);
                    }
                }catch (Exception e){}
            }
        }catch (Exception e){}
        return retailOffers;
    }

    public static RetailOffer getRetailOfferFromJson(JSONObject jsonObject){
        try {
            // A null jsonObject throws inside this try and yields null, which getRetailOffers
            // leaves out of its list.
            RetailOffer retailOffer = new RetailOffer(jsonObject.optString("thumbnail"), jsonObject.optString("title"),
                    jsonObject.optString("offerPrice"), jsonObject.optString("price"), jsonObject.optString("discount"));
            return retailOffer;
        }catch (Exception e){
            return null;
        }
    }

    public boolean isDiscountVisible() {
        return isDiscountVisible;
    }

    public void setDiscountVisible(boolean discountVisible) {
        isDiscountVisible = discountVisible;
    }
}
