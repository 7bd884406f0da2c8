/*
 * Contract between the cart and order screens and their presenter. The presenter calls
 * onPreAPIRequest before each request. It then calls one success or error callback on the main
 * thread. Several results share onAPISuccess as a plain Object.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Context;

import com.ralbelor.android.AScope;
import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.proddetailpage.request.AutoCheckoutAnswerCollectRequest;
import com.ralbelor.android.proddetailpage.request.RetailRequestModel;

import java.util.List;

@AScope
public interface CartPageOrganizer {

    /**
     * Screen side, implemented by the fragments that show cart and order data.
     */
    @AScope
    interface CartPageView{

        /**
         * Called before each request is sent.
         */
        void onPreAPIRequest();

        /**
         * Receives the results of order list, add to cart, cart, checkout questions, cancel and
         * order detail requests, so the view must check the runtime type.
         */
        void onAPISuccess(Object object);

        void onAPIError();

        /**
         * Receives a food order status or a retail checkout result, depending on which checkout
         * ran.
         */
        void onCheckOutSuccess(Object result);

        void onQuantityChangeSuccess(AddCartResultItem item);

        void onItemRemovedSuccess();

        /**
         * Called when a quantity change fails, instead of onAPIError.
         */
        void onCartError();

        /**
         * Called when removing from the cart fails.
         */
        void onRemoveError();

        void onCartValidationSuccess(List<CartValidationItem> cartValidationItemList);
    }

    /**
     * Presenter side. setView must come before any request method, because each of them calls the
     * view at once.
     */
    @AScope
    interface CartPagePresenter{

        void setView(CartPageView cartPageView);

        /**
         * onStart restores request handling after an onStop, and onStop cancels pending requests.
         */
        void onStart();

        void onStop();

        void getOrderList(String userId, String authCode, int page, Context context);

        /**
         * Adds a single unit of the product.
         */
        void addToCart(Context context, String userId, int productId, String authCode, String deviceId, String language, String version);

        /**
         * Sets the product's cart quantity to the given value through the same request as
         * addToCart.
         */
        void changeQuantity(Context context, String userId, int productId, String authCode, String deviceId, String language, String version, int quantity);

        void removeItemFromCart(Context context, String userId, String authCode);

        void getCartItems(Context context, String userId, String authCode, String language);

        /**
         * Food checkout that marks the request model with no validation before sending it.
         */
        void checkOutItemFood(FoodRequestModel requestModel);

        void getAutoCheckoutQuestions(String userId, String authKey, String storeId);

        void checkOutItemProduct(RetailRequestModel requestModel, Context context, AutoCheckoutAnswerCollectRequest answerCollectRequest);

        void cancelOrder(Context context, int orderId, String authCode, int reasonId, String userId);

        void getOrderDetail(Context context, String userId, String authCode, String orderId, String deviceId, String language);

        /**
         * Retail cart checkout that sends no auto checkout answers.
         */
        void checkOutItemFood(RetailRequestModel retailRequestModel, Context context);

        /**
         * Result is a list of validation items, delivered through onCartValidationSuccess.
         */
        void getValidation(Context context, String authCode, String userId, String storeId, String productId, String hasLocation, String versionCode);
    }
}
