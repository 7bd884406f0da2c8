/*
 * Presenter that sends product reviews, votes and comment lookups through a Retrofit APIService.
 * Each call runs on the io scheduler, and results reach the attached view on the Android main
 * thread. Each request first calls onPreAPIRequest, then ends in one view success callback or in
 * onAPIError on failure. All subscriptions share one CompositeDisposable: onStop cancels
 * everything in flight, and onStart prepares a fresh container for later requests. setView must be
 * called before any request.
 */
package com.ralbelor.android.proddetailpage;

import android.content.Context;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.entities.Comments;
import com.ralbelor.android.entities.ReviewBuilder;
import com.ralbelor.android.pojoentities.Comm;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;
import com.ralbelor.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class ProdDetailVPPagePresenterImpl implements ProdDetailVPPageOrganizer.ProdDetailVPPagePresenter {

    /**
     * Holds every live request. After onStop it is replaced rather than reused, because a disposed
     * CompositeDisposable disposes anything added to it at once.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    Retrofit retrofit;
    ProdDetailVPPageOrganizer.ProdDetailVPPageView mProdDetailVPPageView;

    @Inject
    public ProdDetailVPPagePresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }
    @Override
    public void onStart() {
        // Without this replacement, a request made after an onStop would be cancelled as soon as
        // it was added.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onStop() {
        // Cancels in-flight calls so their callbacks no longer reach the view. Once disposed, the
        // container stays unusable until onStart swaps it.
        compositeDisposable.clear();
        compositeDisposable.dispose();

    }

    @Override
    public void postRatingOrReviews(Comments comments, String storeId) {
        mProdDetailVPPageView.onPreAPIRequest();
        // Overwrites any type the caller set, so every review sent from here is posted as a
        // product review under the id passed as storeId.
        comments.setType("product");
        ReviewBuilder reviewBuilder = new ReviewBuilder(comments);
        APIService apiService = retrofit.create(APIService.class);
       compositeDisposable.add( apiService.storeRating(reviewBuilder, storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<Object>() {
                    @Override
                    public void onNext(Object commentsResponse) {
                        mProdDetailVPPageView.onAPISuccess(commentsResponse);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wrapper base class handles the error first, then the view is told so
                        // it can end its loading state.
                        super.onError(e);
                        mProdDetailVPPageView.onAPIError();
                    }
                })
        );
    }

    @Override
    public void postUpAndDownVote(String prodId, String episodeId, int upVote) {
        mProdDetailVPPageView.onPreAPIRequest();
        compositeDisposable.add(
        retrofit.create(APIService.class).submitVote(prodId, episodeId, upVote)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mProdDetailVPPageView.onPostVoteSuccess(o);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mProdDetailVPPageView.onAPIError();
                    }
                })
        );
    }

    @Override
    public void setView(ProdDetailVPPageOrganizer.ProdDetailVPPageView prodDetailVPPageView) {
        this.mProdDetailVPPageView = prodDetailVPPageView;
    }

    @Override
    public void getComments(Context context, String prodId, String airportId, String totalReviews, String storeId) {
        mProdDetailVPPageView.onPreAPIRequest();
        // Arguments bind by position, so the interface's third and fourth arguments arrive here as
        // totalReviews and storeId. The request also sends a fixed 2, the device id and the
        // session id. The application context must be a GmrApplication, or the cast throws before
        // any request is made.
        compositeDisposable.add(                retrofit.create(APIService.class).getProdCommentsData(prodId, airportId,2, Util.getDeviceUniqueID(context),totalReviews,((GmrApplication)context.getApplicationContext()).getSessionId(),storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<List<Comm>>()
                {
                    @Override
                    public void onNext(List<Comm> restaurantComments) {
                        mProdDetailVPPageView.onCommentsAPISuccess(restaurantComments);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failure, including one from the wrapper, ends in the same generic
                        // error callback with no detail for the view.
                        mProdDetailVPPageView.onAPIError();
                    }
                })
        );
    }
}
