package com.ralbelor.android.retaildetailpage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Request body of collect: the ids of the coupons to collect, as a JSON array under "couponIds".
 */
public class CouponCollectRequest {

    @SerializedName("couponIds")
    private ArrayList<Integer> mCouponIds;

    public CouponCollectRequest(ArrayList<Integer> couponIds) {
        mCouponIds = couponIds;
    }
}
