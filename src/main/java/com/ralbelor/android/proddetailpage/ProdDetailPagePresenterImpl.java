/*
 * Runs the product detail page's network calls through Retrofit's APIService with RxJava: loading
 * product data, adding to cart and adding to the wishlist. The work runs on the io scheduler, and
 * results arrive on the Android main thread. Every request first calls onPreAPIRequest on the view
 * and then reports a matching success callback or onAPIError. setView must be called before any
 * request, because each request calls the view without a null check. All subscriptions sit in one
 * CompositeDisposable, so onStop can cancel them and onStart can supply a fresh container.
 */
package com.ralbelor.android.proddetailpage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.AddWishlist;
import com.ralbelor.android.pojoentities.ProdDetailResult;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;
import com.ralbelor.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class ProdDetailPagePresenterImpl implements ProdDetailPageOrganizer.ProdDetailPagePresenter{

    /**
     * The view that receives all callbacks; it is set through setView and kept until it is
     * replaced.
     */
    ProdDetailPageOrganizer.ProdDetailPageView mProdDetailPageView;

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    Retrofit retrofit;

    @Inject
    public ProdDetailPagePresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
        // Only a disposed container is replaced, so calling onStart twice without an onStop in
        // between keeps the requests that are already running.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onStop() {
        compositeDisposable.clear();
        // After dispose(), anything later added is disposed at once. Requests started after onStop
        // therefore deliver no callbacks, until onStart replaces the container.
        compositeDisposable.dispose();
    }

    @Override
    public void setView(ProdDetailPageOrganizer.ProdDetailPageView prodDetailPageView) {
        this.mProdDetailPageView = prodDetailPageView;
    }

    @Override
    public void getProdPageData(Context context, String sessionId, String url) {

        mProdDetailPageView.onPreAPIRequest();

        // Only the "profileid" entry is read here, from the default preferences of the given
        // context.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // subscribeWith returns the observer itself, which is a Disposable, so the request can go
        // into the container and be cancelled by onStop.
        compositeDisposable.add(retrofit.create(APIService.class)
                .getProdDetailData(sessionId, url, 2,
                        Util.getDeviceUniqueID(context),
                        ((GmrApplication) context.getApplicationContext()).getSessionId(),sharedPreferences.getString("profileid",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<ProdDetailResult>() {

                    @Override
                    public void onNext(ProdDetailResult prodDetailResult) {
                        mProdDetailPageView.onAPISuccess(prodDetailResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wrapper's own error handling runs first, and then the view is told
                        // that the request failed.
                        super.onError(e);
                        mProdDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    public void addToCart(Context context, String productCode, int quantity, String sellerId, String sessionId, String shippingMethod, String shippingCharge) {

        mProdDetailPageView.onPreAPIRequest();

        // Arguments are passed to APIService.addToCart in this order, and the last three values
        // are fixed for every call.
        compositeDisposable.add(retrofit.create(APIService.class)
                .addToCart(productCode, quantity, sellerId,
                        Util.getDeviceUniqueID(context),
                        sessionId,shippingMethod,shippingCharge,"retail",1,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<AddCartResultItem>() {

                    @Override
                    public void onNext(AddCartResultItem addCartResultItem) {
                        mProdDetailPageView.onAddCartSuccess(addCartResultItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mProdDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    public void addToWishlist(String productCode, String sellerId) {

        // Uses the same onPreAPIRequest and onAPIError callbacks as the other two requests, so the
        // view cannot tell from the error callback alone which request failed.
        mProdDetailPageView.onPreAPIRequest();

        compositeDisposable.add(retrofit.create(APIService.class)
                .addToWishList(productCode, 1, sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<AddWishlist>() {

                    @Override
                    public void onNext(AddWishlist addWishlist) {
                        mProdDetailPageView.onAddWishlistSuccess(addWishlist);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mProdDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

}
