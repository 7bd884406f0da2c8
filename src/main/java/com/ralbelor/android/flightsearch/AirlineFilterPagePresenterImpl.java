package com.ralbelor.android.flightsearch;

import android.content.Context;

import com.ralbelor.android.flightsearch.AirlineFilterPageOrganizer.AirlineFilterPagePresenter;
import com.ralbelor.android.flightsearch.AirlineFilterPageOrganizer.AirlineFilterPageView;
import com.ralbelor.android.pojoentities.AirlineAutoComplete;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Runs airline autocomplete requests on the io scheduler and delivers the results to the view on
 * the main thread.
 */
public class AirlineFilterPagePresenterImpl implements AirlineFilterPagePresenter {

    private Retrofit retrofit;
    AirlineFilterPageView mAirlineFilterPageView;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Inject
    public AirlineFilterPagePresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // clear cancels running requests. dispose then makes the container dispose anything added
        // later, so requests started after onStop are cancelled immediately.
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void getAirlinesAutoComplete(Context context, String query) {

        // setView must have been called first, because the view is told before each request.
        mAirlineFilterPageView.onPreAPIRequest();
        APIService service = retrofit.create(APIService.class);
        // Earlier requests keep running when a new one starts, and each response reaches the view
        // in the order it arrives.
        compositeDisposable.add(service.getAirlineAutoComplete(query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomCallbackWrapper<AirlineAutoComplete>() {

            @Override
            public void onNext(AirlineAutoComplete airlineAutoComplete) {
                mAirlineFilterPageView.onAPISuccess(airlineAutoComplete);
            }

            @Override
            public void onError(Throwable e) {
                // Calling super first lets the wrapper handle the error before the view is
                // notified.
                super.onError(e);
                mAirlineFilterPageView.onAPIError();
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    public void setView(AirlineFilterPageView airlineFilterPageView) {
        this.mAirlineFilterPageView = airlineFilterPageView;
    }
}
