package com.ralbelor.android.retaildetailpage;

import android.content.Context;

import com.ralbelor.android.AScope;
import com.ralbelor.android.entities.Comments;

import java.util.ArrayList;

/**
 * Contract between the store page's tabs and coupon sheet and their presenter.
 */
@AScope
public interface RetailDetailVPPageOrganizer {

    @AScope
    interface RetailDetailVPPagePresenter {

        void onStart();

        void onStop();

        void postRatingOrReviews(Comments comments, String storeId);

        void setView(RetailDetailVPPageView retailDetailVPPageView);

        void postUpAndDownVote(String userId, String commentId, int vote);

        void collectCoupons(ArrayList<Integer> couponIds, Context context, String storeId);

        void getCouponDetails(String couponId);
    }

    @AScope
    interface RetailDetailVPPageView {

        void onPreAPIRequest();

        void onAPISuccess(Object o);

        void onAPIError();

        void onPostVoteSuccess(Object o);

        void onCouponDetailPreAPIRequest();

        void onCouponDetail(Object o);

        void onCouponError();
    }
}
