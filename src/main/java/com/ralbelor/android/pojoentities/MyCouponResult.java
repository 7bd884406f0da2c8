package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getMyCoupons: one page of the user's collected coupons, all stores mixed.
 */
public class MyCouponResult {

    @SerializedName("coupons")
    @Expose
    private List<Coupon> coupons = new ArrayList<>();

    public List<Coupon> getCoupons() {
        return coupons;
    }
}
