/*
 * Contract between the coupon screen and its presenter: the view is registered through setView,
 * and the implementation's requests report back through onPreAPIRequest, then onAPISuccess or
 * onAPIError.
 */
package com.ralbelor.android.coupon;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.MyCouponResult;

@AScope
public interface MyCouponsPageOrganizer {

    @AScope
    interface MyCouponsPageView {

        void onPreAPIRequest();

        void onAPISuccess(MyCouponResult myCouponResult);

        void onAPIError();
    }
    @AScope
    interface MyCouponsPresenter {

        void setView(MyCouponsPageOrganizer.MyCouponsPageView homeFragmentView);

        void onStop();

        void onStart();

        void getCoupons(int flag, String airportCode);

        /**
         * The activity passes "redeemed" or "removed" as the action, together with the coupon's
         * id.
         */
        void redeemOrRemoveCoupons(int flag, String airportCode, String action, int couponId);
    }
}
