package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of collect: status 1 means collected; coupons are the collected ones with their isCollected flag.
 */
public class CouponCollectResult {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("coupons")
    @Expose
    private List<CouponItem> coupons = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public List<CouponItem> getCoupons() {
        return coupons;
    }
}
