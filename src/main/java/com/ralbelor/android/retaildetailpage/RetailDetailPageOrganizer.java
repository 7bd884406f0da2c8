/*
 * The view side gets a pre-request call, then either a success callback or the error callback. The
 * presenter side is bound to one view through setView and offers the page load, which has two
 * overloads for the two retailer types, and coupon collection.
 */
package com.ralbelor.android.retaildetailpage;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ralbelor.android.AScope;
import com.ralbelor.android.entities.retail.Retailer;
import com.ralbelor.android.pojoentities.CouponCollectResult;
import com.ralbelor.android.pojoentities.GmrRetailer;

import java.util.ArrayList;

/**
 * Contract between the store page view and its presenter.
 */
@AScope
public interface RetailDetailPageOrganizer {

    @AScope
    interface ProdDetailPageView {

        void onPreAPIRequest();

        /**
         * The presenter in this package passes a StoreDetailResult here, typed as Object.
         */
        void onAPISuccess(Object result);

        void onCouponCollectSuccess(CouponCollectResult couponCollectResult);

        /**
         * Shared failure callback for the page load and the coupon collection.
         */
        void onAPIError();
    }

    @AScope
    interface RetailDetailPagePresenter {

        void onStart();

        void onStop();

        /**
         * Has to come before any request method, since each of them calls the view straight away.
         */
        void setView(ProdDetailPageView prodDetailPageView);

        void getRetailPageData(FragmentActivity activity, GmrRetailer gmrRetailer);

        void getRetailPageData(FragmentActivity activity, Retailer retailer);

        void collectCoupons(ArrayList<Integer> couponIds, Context context, String storeId);
    }
}
