/*
 * Runs the coupon list request and the redeem or remove request through Retrofit and RxJava, and
 * reports each outcome to the view given to setView. Each request first calls onPreAPIRequest on
 * the calling thread, then performs the network call on the io scheduler and delivers onAPISuccess
 * or onAPIError on the Android main thread. Every subscription goes into one CompositeDisposable
 * so onStop can cancel them, and onStart has to follow a stop before new requests will run.
 */
package com.ralbelor.android.coupon;

import com.ralbelor.android.pojoentities.MyCouponResult;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class MyCouponsPresenterImpl implements MyCouponsPageOrganizer.MyCouponsPresenter {
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Null until setView is called; both request methods call it without a check, so setView must
     * come first.
     */
    private MyCouponsPageOrganizer.MyCouponsPageView myCouponsPageView;
    private Retrofit retrofit;

    @Inject
    public MyCouponsPresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * clear cancels pending requests. After dispose, any later add disposes the new subscription
     * at once, so this instance cannot make requests again until onStart replaces the container.
     */
    @Override
    public void onStop() {
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void getCoupons(int flag, String airportCode) {
        myCouponsPageView.onPreAPIRequest();
        // A service proxy is created for each request; subscribeOn moves the call off the main
        // thread, and observeOn brings the callbacks back onto it so the view can update its
        // widgets.
        compositeDisposable.add(retrofit.create(APIService.class)
                .getCoupons(10, flag, airportCode, "2").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomCallbackWrapper<MyCouponResult>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wrapper's own error handling runs before the view switches to its
                        // error state.
                        super.onError(e);
                        myCouponsPageView.onAPIError();
                    }

                    @Override
                    public void onNext(MyCouponResult myCouponResult) {
                       myCouponsPageView.onAPISuccess(myCouponResult);
                    }
                }));
    }

    @Override
    public void redeemOrRemoveCoupons(int flag, String airportCode, String action, int couponId) {
        myCouponsPageView.onPreAPIRequest();
        compositeDisposable.add(retrofit.create(APIService.class)
                .redeemOrRemoveCoupons(10, flag, airportCode, "2", action, couponId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomCallbackWrapper<MyCouponResult>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        myCouponsPageView.onAPIError();
                    }

                    @Override
                    public void onNext(MyCouponResult myCouponResult) {
                        // A redeem or remove response goes to onAPISuccess just like a list
                        // response, so the screen rebuilds its rows from the returned result.
                        myCouponsPageView.onAPISuccess(myCouponResult);
                    }
                }));
    }
    @Override
    public void setView(MyCouponsPageOrganizer.MyCouponsPageView homeFragmentView) {
        myCouponsPageView = homeFragmentView;
    }
}
