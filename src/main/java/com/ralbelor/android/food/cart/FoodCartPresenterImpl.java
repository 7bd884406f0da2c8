/*
 * Sends cart requests through an APIService made from the injected Retrofit. Each request runs on
 * the io scheduler and delivers its result on the main thread to the FoodCartView given by
 * setFoodCartView. Every subscription joins one CompositeDisposable, and onStop clears it, which
 * disposes requests still in flight. The callbacks use mFoodCartView directly, so setFoodCartView
 * must be called before any response arrives. onComplete does nothing; results come only through
 * onNext.
 */
package com.ralbelor.android.food.cart;

import android.content.Context;

import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.pojoentities.CartResult;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.FoodCartListItem;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;
import com.ralbelor.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Presenter for the food cart screen.
 */
public class FoodCartPresenterImpl implements FoodCartPresenter {

    Retrofit retrofit;
    private FoodCartView mFoodCartView;

    /**
     * Shared by all three requests. clear, rather than dispose, leaves it able to accept new
     * requests after the screen starts again.
     */
    final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Inject
    public FoodCartPresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStop() {
        compositeDisposable.clear();
    }

    @Override
    public void onStart() {
    }


    @Override
    public void addToCart(FoodRequestModel foodRequestModel) {
        // Changes the caller's model before the request is built, so the model keeps noValidation
        // set to 1 afterwards.
        foodRequestModel.setNoValidation(1);
        // A new APIService instance is made from Retrofit for every request.
        compositeDisposable.add(retrofit.create(APIService.class)
                .foodAddToCart(foodRequestModel.buildPost(), foodRequestModel.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<CartResult>() {
                    @Override
                    public void onError(Throwable e) {
                        // The wrapper's own error handling runs first, then the view is told the
                        // cart change failed.
                        super.onError(e);
                        mFoodCartView.onCartError();

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(CartResult accountAbstractResult) {
                        mFoodCartView.onCartModified(accountAbstractResult);
                    }
                }));

    }


    @Override
    public void getCartList(final Context context, String offset, String limit,
                            String vendorCode, String orderType) {
        // Sends the paging and vendor values together with the device's unique id, the fixed
        // platform string "android" and the constant 1.
        compositeDisposable.add(retrofit.create(APIService.class).getFoodCart(offset, Util.getDeviceUniqueID
                (context), "android", limit, vendorCode, orderType, 1).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomCallbackWrapper<FoodCartListItem>
                () {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mFoodCartView.onError();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(FoodCartListItem result) {
                mFoodCartView.onGetCartResult(result);
            }
        }));
    }


    @Override
    public void getValidation(final Context context, final String vendorCode, String orderType, String promoCode,
                              String storeId, String productId, String quantity) {

        // The service call takes storeId before promoCode, which is not the order this method's
        // parameters are declared in.
        compositeDisposable.add(retrofit.create(APIService.class).getProductValidation(vendorCode, orderType,
                storeId, promoCode, productId, quantity).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomCallbackWrapper<List<CartValidationItem>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mFoodCartView.onError();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(List<CartValidationItem> validationItem) {
                        mFoodCartView.onCartValidationSuccess(validationItem);
                    }
                }));
    }


    /**
     * Sets the view that every callback reports to.
     */
    public void setFoodCartView(FoodCartView foodCartView) {
        mFoodCartView = foodCartView;
    }
}
