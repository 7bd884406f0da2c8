/*
 * Contract between the product detail screen and its presenter: the presenter exposes lifecycle
 * calls and three requests, and reports the results back through the view's callbacks.
 */
package com.ralbelor.android.proddetailpage;

import android.content.Context;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.AddWishlist;
import com.ralbelor.android.pojoentities.ProdDetailResult;

@AScope
public interface ProdDetailPageOrganizer {

    @AScope
    interface ProdDetailPageView {
        /**
         * In ProdDetailPagePresenterImpl this runs before each of the three requests, and
         * onAPIError reports a failure of any of them.
         */
        void onPreAPIRequest();

        void onAPISuccess(ProdDetailResult result);
        void onAddCartSuccess(AddCartResultItem addCartResultItem);
        void onAddWishlistSuccess(AddWishlist addWishlist);

        void onAPIError();

    }

    @AScope
    interface ProdDetailPagePresenter {

        void onStart();

        void onStop();

        void setView(ProdDetailPageView prodDetailPageView);

        void getProdPageData(Context context, String sessionId, String url);

        void addToCart(Context context, String skuId, int quantity,  String fullfillmentCentreId,String sessionId, String shippingMethod, String shippingCharge);

        void addToWishlist(String sessionId, String url);
    }


}
