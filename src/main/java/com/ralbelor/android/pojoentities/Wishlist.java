/*
 * Gson maps each wishlistDetail key onto the field with the same @SerializedName. String and list
 * fields start empty and the int flags start at 0, while createdAt has no default, so it is the
 * only field that can be null when the reply omits its key. The getters return the held lists
 * themselves rather than copies.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One wishlist item with its product, purchase state and tagged friends, as wishlistDetail returns it.
 */
public class Wishlist {

    /**
     * An int flag, not a boolean; it reads 0 when the key is absent.
     */
    @SerializedName("isPublic")
    @Expose
    private int isPublic;
    @SerializedName("productid")
    @Expose
    private String productid = "";
    @SerializedName("storeId")
    @Expose
    private String storeId = "";
    @SerializedName("title")
    @Expose
    private String title = "";
    @SerializedName("airportId")
    @Expose
    private String airportId = "";
    /**
     * Both prices stay as the text received; nothing here parses them as numbers.
     */
    @SerializedName("origprice")
    @Expose
    private String origprice = "";
    @SerializedName("price")
    @Expose
    private String price = "";
    /**
     * Text; exactly "0" means no discount.
     */
    @SerializedName("discount")
    @Expose
    private String discount = "";
    /**
     * Friends who bought the item; an empty list when none are listed.
     */
    @SerializedName("purchaserList")
    @Expose
    private List<Purchaser> purchaserList = new ArrayList<>();
    @SerializedName("isPurchased")
    @Expose
    private int isPurchased;
    /**
     * Has no default value, so check it for null before reading the date.
     */
    @SerializedName("createdAt")
    @Expose
    private CreatedAt createdAt;
    @SerializedName("imageVariants")
    @Expose
    private List<String> imageVariants = new ArrayList<>();
    /**
     * Each entry exposes only getFullname.
     */
    @SerializedName("previouslyTaggedUser")
    @Expose
    private List<TaggedUser> previouslyTaggedUser = new ArrayList<>();

    public int getIsPublic() {
        return isPublic;
    }

    public String getProductid() {
        return productid;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getTitle() {
        return title;
    }

    public String getAirportId() {
        return airportId;
    }

    public String getOrigprice() {
        return origprice;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public List<Purchaser> getPurchaserList() {
        return purchaserList;
    }

    public int getIsPurchased() {
        return isPurchased;
    }

    public CreatedAt getCreatedAt() {
        return createdAt;
    }

    public List<String> getImageVariants() {
        return imageVariants;
    }

    public List<TaggedUser> getPreviouslyTaggedUser() {
        return previouslyTaggedUser;
    }
}
