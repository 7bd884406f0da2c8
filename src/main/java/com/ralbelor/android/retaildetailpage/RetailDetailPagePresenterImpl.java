/*
 * The fragment binds itself with setView, then calls getRetailPageData or collectCoupons. Each of
 * these shows the loading state through onPreAPIRequest, starts a Retrofit call on the io
 * scheduler and passes the result or the failure back on the main thread. All subscriptions share
 * one CompositeDisposable, which onStop clears and disposes and onStart replaces, so a request
 * made between onStop and onStart is disposed as soon as it is added.
 */
package com.ralbelor.android.retaildetailpage;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.ralbelor.android.entities.retail.Retailer;
import com.ralbelor.android.pojoentities.CouponCollectResult;
import com.ralbelor.android.pojoentities.GmrRetailer;
import com.ralbelor.android.pojoentities.StoreDetailResult;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;
import com.ralbelor.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Runs the store page's requests on the io scheduler and reports each result to the view on the
 * main thread.
 */
public class RetailDetailPagePresenterImpl implements RetailDetailPageOrganizer.RetailDetailPagePresenter {

    RetailDetailPageOrganizer.ProdDetailPageView mRetailDetailPageView;

    /**
     * Holds every request subscription so that onStop can cancel them together.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    Retrofit retrofit;

    @Inject
    public RetailDetailPagePresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
        // A disposed CompositeDisposable disposes anything added to it at once, so a new one is
        // needed before requests can run again after onStop.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onStop() {
        // clear cancels the running requests, and dispose then marks the container dead until
        // onStart replaces it.
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void setView(RetailDetailPageOrganizer.ProdDetailPageView prodDetailPageView) {
        this.mRetailDetailPageView = prodDetailPageView;
    }

    @Override
    public void getRetailPageData(FragmentActivity activity, GmrRetailer gmrRetailer) {
        // Both overloads take the airport id and then the store id from their retailer and share
        // the private request below.
        getRetailPageData(activity, gmrRetailer.airportId, gmrRetailer.id);
    }

    @Override
    public void getRetailPageData(FragmentActivity activity, Retailer retailer) {
        getRetailPageData(activity, retailer.getAirportId(), retailer.getId());
    }

    /**
     * Asks for the store with its coupons, for the logged-in user when there is one.
     */
    private void getRetailPageData(Context context, String airportId, String storeId) {
        // The view is used with no null check, so setView must have been called first.
        mRetailDetailPageView.onPreAPIRequest();

        // The profile id is read from the default SharedPreferences under "profileid" and is ""
        // when that key is not stored; the last argument is always the constant "1".
        compositeDisposable.add(retrofit.create(APIService.class)
                .getRetailersDetailData(airportId, storeId,
                        PreferenceManager.getDefaultSharedPreferences(context).getString("profileid", ""), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<StoreDetailResult>() {

                    @Override
                    public void onNext(StoreDetailResult storeDetailResult) {
                        mRetailDetailPageView.onAPISuccess(storeDetailResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the wrapper's own error handling happens
                        // before the view is told.
                        super.onError(e);
                        mRetailDetailPageView.onAPIError();
                    }

                    // Nothing to do here, because onNext has already delivered the result.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void collectCoupons(ArrayList<Integer> couponIds, Context context, String storeId) {
        mRetailDetailPageView.onPreAPIRequest();

        // Example: couponIds [12, 15] are sent as the body {"couponIds":[12,15]}, together with
        // the device id from Util.getDeviceUniqueID and the store id.
        compositeDisposable.add(retrofit.create(APIService.class)
                .collectCoupons(new CouponCollectRequest(couponIds), Util.getDeviceUniqueID(context), storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<CouponCollectResult>() {

                    @Override
                    public void onNext(CouponCollectResult couponCollectResult) {
                        // Success goes to its own callback, but a failure reuses onAPIError, so
                        // from the callback alone the view cannot tell a failed page load from a
                        // failed collection.
                        mRetailDetailPageView.onCouponCollectSuccess(couponCollectResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetailDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
