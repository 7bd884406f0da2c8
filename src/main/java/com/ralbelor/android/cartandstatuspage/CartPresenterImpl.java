/*
 * Sends cart, checkout, order and cancel requests through an APIService made from the injected
 * Retrofit and reports each outcome to the attached view. Every request method follows the same
 * path. It calls onPreAPIRequest, builds the call, subscribes on the IO scheduler and observes on
 * the Android main thread. It adds the subscription to one shared CompositeDisposable and reports
 * the result through a CustomCallbackWrapper. onStop cancels everything in that container, and
 * onStart replaces it once it has been disposed. setView must run before any request, because each
 * request method calls the view before anything else.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Context;

import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.AutoCheckoutResult;
import com.ralbelor.android.pojoentities.CancelResult;
import com.ralbelor.android.pojoentities.CartResultItem;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.CheckoutResultItem;
import com.ralbelor.android.pojoentities.FoodOrderStatus;
import com.ralbelor.android.pojoentities.MyOrderRetailResult;
import com.ralbelor.android.pojoentities.OrderStatusItem;
import com.ralbelor.android.proddetailpage.request.AutoCheckoutAnswerCollectRequest;
import com.ralbelor.android.proddetailpage.request.RetailRequestModel;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;
import com.ralbelor.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class CartPresenterImpl implements CartPageOrganizer.CartPagePresenter {

    /**
     * Source of an APIService for each request, created again by every method call.
     */
    private Retrofit retrofit;
    /**
     * Null until setView runs. Every request and callback calls into it.
     */
    private CartPageOrganizer.CartPageView mCartDetailPageView;

    /**
     * Holds every in-flight subscription. In RxJava, anything added after dispose() is disposed at
     * once, so a request made between onStop and onStart is cancelled immediately.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Inject
    public CartPresenterImpl(Retrofit retrofitInstance) {
        this.retrofit = retrofitInstance;
    }

    @Override
    public void setView(CartPageOrganizer.CartPageView view) {
        this.mCartDetailPageView = view;
    }

    @Override
    public void onStart() {
        // isDisposed becomes true only after onStop. On the first start, and on any start without
        // a stop, the existing container and its pending requests are kept.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * clear() cancels pending requests so no callback reaches a stopped screen. dispose() then
     * retires the container, and onStart replaces it so requests made after a restart deliver.
     */
    @Override
    public void onStop() {
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void getOrderList(String userId, String authCode, int page, Context context) {
        mCartDetailPageView.onPreAPIRequest();
        // subscribeOn moves the network call to the IO pool. observeOn delivers onNext and onError
        // on the main thread, where the view can update widgets.
        compositeDisposable.add(retrofit.create(APIService.class).getMyOrders(userId, authCode, page, Util.getDeviceUniqueID(context)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<MyOrderRetailResult>() {
                    @Override
                    public void onNext(MyOrderRetailResult prodListResult) {
                        // The order list result goes to the shared onAPISuccess, so the view tells
                        // it apart by type.
                        mCartDetailPageView.onAPISuccess(prodListResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wrapper's base error handling runs before the view is told.
                        super.onError(e);
                        mCartDetailPageView.onAPIError();
                    }

                    // Each call reports its outcome in onNext or onError, so completion needs no
                    // extra work.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void addToCart(Context context, String userId, int productId, String authCode, String deviceId, String language, String version) {
        mCartDetailPageView.onPreAPIRequest();
        // Sends both the device id derived from the context and the deviceId argument. The ninth
        // argument is the quantity, fixed at 1 here. changeQuantity passes its own quantity in
        // that slot.
        compositeDisposable.add(retrofit.create(APIService.class).addToCart(userId, productId, authCode, Util.getDeviceUniqueID(context),
                deviceId, language, version, "retail", 1, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<AddCartResultItem>() {
                    @Override
                    public void onNext(AddCartResultItem result) {
                        mCartDetailPageView.onAPISuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCartDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void changeQuantity(Context context, String userId, int productId, String authCode, String deviceId, String language, String version, int quantity) {
        // Calls the same endpoint as addToCart and differs only in the quantity argument, so
        // quantity 3 sends 3 where addToCart sends 1. Success goes to onQuantityChangeSuccess and
        // failure to onCartError rather than the shared callbacks.
        mCartDetailPageView.onPreAPIRequest();
        compositeDisposable.add(retrofit.create(APIService.class).addToCart(userId, productId, authCode, Util.getDeviceUniqueID(context),
                deviceId, language, version, "retail", quantity, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<AddCartResultItem>() {
                    @Override
                    public void onNext(AddCartResultItem result) {
                        mCartDetailPageView.onQuantityChangeSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCartDetailPageView.onCartError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void removeItemFromCart(Context context, String userId, String authCode) {
        mCartDetailPageView.onPreAPIRequest();
        // The response is typed as Object because its content is not read.
        compositeDisposable.add(retrofit.create(APIService.class).removeFromCart(userId, Util.getDeviceUniqueID(context), authCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Success is reported without passing the response on.
                        mCartDetailPageView.onItemRemovedSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCartDetailPageView.onRemoveError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    public void getCartItems(Context context, String userId, String authCode, String language) {
        mCartDetailPageView.onPreAPIRequest();
        // Sends the platform string "android" and a literal 1 along with the user, device, auth
        // and language values.
        compositeDisposable.add(retrofit.create(APIService.class).getCart(userId, Util.getDeviceUniqueID(context),
                "android", authCode, language, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<CartResultItem>() {
                    @Override
                    public void onNext(CartResultItem result) {
                        mCartDetailPageView.onAPISuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCartDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getAutoCheckoutQuestions(String userId, String authKey, String storeId) {
        mCartDetailPageView.onPreAPIRequest();
        // The request carries the user id and the literal "1". The result reaches the view through
        // onAPISuccess.
        compositeDisposable.add(retrofit.create(APIService.class).getAutoCheckoutForm(userId, "1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<AutoCheckoutResult>() {
                    @Override
                    public void onNext(AutoCheckoutResult result) {
                        mCartDetailPageView.onAPISuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCartDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void checkOutItemFood(FoodRequestModel requestModel) {
        mCartDetailPageView.onPreAPIRequest();
        // Set before build() so the flag is part of the request built on the next line.
        requestModel.setNoValidation(1);
        compositeDisposable.add(retrofit.create(APIService.class).checkoutFood(requestModel.build(),
                "2").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<FoodOrderStatus>() {
                    @Override
                    public void onNext(FoodOrderStatus result) {
                        // Food checkout reports a FoodOrderStatus, while the retail checkouts
                        // report a CheckoutResultItem to the same callback.
                        mCartDetailPageView.onCheckOutSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCartDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void checkOutItemProduct(RetailRequestModel requestModel, Context context, AutoCheckoutAnswerCollectRequest answerCollectRequest) {
        mCartDetailPageView.onPreAPIRequest();
        // Always sent as 1 in this method.
        int hasLocation = 1;
        // Sends the collected auto checkout answers together with the built retail request.
        compositeDisposable.add(retrofit.create(APIService.class).cartProductCheckOut(answerCollectRequest,
                requestModel.build(), "retail", "2", Util.getDeviceUniqueID(context), hasLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<CheckoutResultItem>() {
                    @Override
                    public void onNext(CheckoutResultItem result) {
                        mCartDetailPageView.onCheckOutSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCartDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void cancelOrder(Context context, int trackId, String userId, int reasonId, String authKey) {
        mCartDetailPageView.onPreAPIRequest();
        compositeDisposable.add(retrofit.create(APIService.class).cancelOrder(trackId, authKey, Util.getDeviceUniqueID(context),
                userId, reasonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<CancelResult>() {
                    @Override
                    public void onNext(CancelResult result) {
                        // The CancelResult goes to the shared onAPISuccess.
                        mCartDetailPageView.onAPISuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCartDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getOrderDetail(Context context, String authCode, String orderId, String userId, String deviceId, String language) {
        mCartDetailPageView.onPreAPIRequest();
        // Uses the deviceId argument rather than deriving one from the context, and sends a
        // literal 1 as the last value.
        compositeDisposable.add(retrofit.create(APIService.class).getMyOrderStatus(authCode, orderId, userId, deviceId, language, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<OrderStatusItem>() {
                    @Override
                    public void onNext(OrderStatusItem result) {
                        mCartDetailPageView.onAPISuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCartDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void checkOutItemFood(RetailRequestModel retailRequestModel, Context context) {

        mCartDetailPageView.onPreAPIRequest();
        int hasLocation = 1;
        // Same literals and fixed hasLocation as checkOutItemProduct, but no auto checkout answers
        // are sent.
        compositeDisposable.add(retrofit.create(APIService.class).cartCheckOut(retailRequestModel.build(), "retail", "2", Util.getDeviceUniqueID(context), hasLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<CheckoutResultItem>() {
                    @Override
                    public void onNext(CheckoutResultItem result) {
                        mCartDetailPageView.onCheckOutSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCartDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    public void getValidation(Context context, String authCode, String userId, String storeId, String productId, String language, String version) {
        mCartDetailPageView.onPreAPIRequest();
        // The validation list goes to its own callback, while failures still go to the shared
        // onAPIError.
        compositeDisposable.add(retrofit.create(APIService.class).getProductValidation(authCode, userId, productId, storeId, language, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<List<CartValidationItem>>() {
                    @Override
                    public void onNext(List<CartValidationItem> cartValidationItemList) {
                        mCartDetailPageView.onCartValidationSuccess(cartValidationItemList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCartDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
