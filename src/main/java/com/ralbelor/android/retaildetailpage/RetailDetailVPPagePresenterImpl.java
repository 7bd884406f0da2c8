/*
 * Presenter for the retail detail pager page that sends rating or review posts, votes, coupon
 * collection and coupon detail requests through an APIService built from the injected Retrofit,
 * then reports results to the view. setView must be called before any request method, because each
 * one calls the view at once. Every request runs on the IO scheduler, delivers on the Android main
 * thread and is added to the shared CompositeDisposable. onStop disposes that composite and
 * onStart replaces it, so in-flight requests are tied to the page's start and stop.
 */
package com.ralbelor.android.retaildetailpage;

import android.content.Context;

import com.ralbelor.android.entities.Comments;
import com.ralbelor.android.entities.ReviewBuilder;
import com.ralbelor.android.pojoentities.CouponCollectResult;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;
import com.ralbelor.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class RetailDetailVPPagePresenterImpl implements RetailDetailVPPageOrganizer.RetailDetailVPPagePresenter {

    /**
     * Assigned only through setView and null until then, so a request method or callback run
     * before setView throws a NullPointerException.
     */
    RetailDetailVPPageOrganizer.RetailDetailVPPageView mProdDetailVPPageView;
    /**
     * Holds every in-flight subscription so that onStop can cancel them together. It is replaced
     * in onStart once it has been disposed.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    Retrofit retrofit;




    @Inject
    public RetailDetailVPPagePresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }


    @Override
    public void onStart() {
        // Replaces the composite only when it is disposed, so calling onStart twice keeps live
        // requests instead of dropping them.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onStop() {
        // After dispose(), the composite cannot be reused: any later add() disposes the new
        // request at once. So a request started after onStop delivers no result until onStart
        // replaces the composite.
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void postRatingOrReviews(Comments comment, String ratingOrReviewURL) {
        mProdDetailVPPageView.onPreAPIRequest();

        // Overwrites whatever type the caller set, so every comment posted through this method is
        // sent as a retail one.
        comment.setType("retail");

        ReviewBuilder reviewBuilder = new ReviewBuilder(comment);

        // Each request method builds its own service proxy from the injected Retrofit instead of
        // keeping one in a field.
        APIService RetailDetailVPPageService=retrofit.create(APIService.class);

        compositeDisposable.add(RetailDetailVPPageService.storeRating(reviewBuilder,ratingOrReviewURL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<Object>() {

                    @Override
                    public void onNext(Object response) {
                        mProdDetailVPPageView.onAPISuccess(response);
                    }

                    // Left empty because onNext has already reported success, so completion
                    // triggers no further view call.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the wrapper's own error handling first, then tells the view the
                        // request failed.
                        super.onError(e);
                        mProdDetailVPPageView.onAPIError();
                    }
                })
        );
    }

    @Override
    public void setView(RetailDetailVPPageOrganizer.RetailDetailVPPageView mProdDetailVPPageView) {
        this.mProdDetailVPPageView=mProdDetailVPPageView;
    }

    @Override
    public void postUpAndDownVote(String reviewID, String type, int vote) {
        // A vote's success goes to onPostVoteSuccess rather than onAPISuccess, while failures
        // share onAPIError with the other page requests.
        mProdDetailVPPageView.onPreAPIRequest();

        APIService APIService=retrofit.create(APIService.class);
        compositeDisposable.add(APIService.submitVote(reviewID, type, vote)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<Object>() {
                    @Override
                    public void onNext(Object value) {
                        mProdDetailVPPageView.onPostVoteSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mProdDetailVPPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }




    @Override
    public void collectCoupons(ArrayList<Integer> couponIDsArrayList, Context context,
                               String beaconIDContainClosestBeaconuUID) {

        // Sends the coupon IDs wrapped in a CouponCollectRequest, together with a device ID
        // obtained from the context and the closest-beacon ID. The typed CouponCollectResult
        // reaches the view through the same onAPISuccess callback that the review post uses.
        mProdDetailVPPageView.onPreAPIRequest();

        CouponCollectRequest couponCollectRequest = new CouponCollectRequest(couponIDsArrayList);

        APIService APIService=retrofit.create(APIService.class);

        compositeDisposable.add(APIService.collectCoupons(
                couponCollectRequest,
                Util.getDeviceUniqueID(context),
                beaconIDContainClosestBeaconuUID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<CouponCollectResult>() {
                    @Override
                    public void onNext(CouponCollectResult value) {
                        mProdDetailVPPageView.onAPISuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mProdDetailVPPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }





    @Override
    public void getCouponDetails(String couponDetailURL) {

        // Uses the coupon-specific pre-request, success and error callbacks, so the view can
        // handle a coupon detail load separately from the page's other requests.
        mProdDetailVPPageView.onCouponDetailPreAPIRequest();

        APIService APIService=retrofit.create(APIService.class);

        compositeDisposable.add(APIService.getCouponDetails(couponDetailURL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<Object>() {
                    @Override
                    public void onNext(Object value) {
                        mProdDetailVPPageView.onCouponDetail(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mProdDetailVPPageView.onCouponError();
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }



}
