package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a store or product detail page and its content. Every key is fixed here, since it is
 * parsed by the app's snake_case Gson and passed between fragments through a plain Gson.
 */
public class Tab implements Serializable {

    /**
     * "Comments", "Reviews", "Coupons", "more_products", "specifications", ...
     */
    @SerializedName("type")
    @Expose
    private String type = "";
    @SerializedName("displayName")
    @Expose
    private String displayName = "";
    @SerializedName("about")
    @Expose
    private List<About> about = new ArrayList<>();
    @SerializedName("cashback")
    @Expose
    private List<Cashback> cashback = new ArrayList<>();
    @SerializedName("comments")
    @Expose
    private List<Comment> comments = new ArrayList<>();
    @SerializedName("couponItems")
    @Expose
    private List<CouponItem> couponItems = new ArrayList<>();
    @SerializedName("moreProducts")
    @Expose
    private List<MoreProduct> moreProducts = new ArrayList<>();
    @SerializedName("reviews")
    @Expose
    private List<Review> reviews = new ArrayList<>();
    @SerializedName("specifications")
    @Expose
    private List<Specification> specifications = new ArrayList<>();

    public String getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<About> getAbout() {
        return about;
    }

    public List<Cashback> getCashback() {
        return cashback;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public List<CouponItem> getCouponItems() {
        return couponItems;
    }

    public List<MoreProduct> getMoreProducts() {
        return moreProducts;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public List<Specification> getSpecifications() {
        return specifications;
    }
}
