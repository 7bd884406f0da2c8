package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getCouponDetail: the one coupon asked for, under the key "coupons".
 */
public class CouponDetails {

    @SerializedName("coupons")
    @Expose
    private Coupon coupons;

    public Coupon getCoupons() {
        return coupons;
    }
}
