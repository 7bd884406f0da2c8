/*
 * Runs airline searches over Retrofit and RxJava and reports the results to a view, which must be
 * set with setView before the first search. Each search tells the view a request is starting, then
 * subscribes on the io scheduler and delivers the response or error on the main thread.
 * Subscriptions are kept in a composite that onStop disposes and onStart recreates.
 */
package com.ralbelor.android.flightsearch;

import android.content.Context;

import com.ralbelor.android.flightsearch.AirlineFilterPageOrganizer.AirlineFilterPagePresenter;
import com.ralbelor.android.flightsearch.AirlineFilterPageOrganizer.AirlineFilterPageView;
import com.ralbelor.android.pojoentities.AirlineAutoComplete;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class AirlineFilterPagePresenterImpl implements AirlineFilterPagePresenter {

    private Retrofit retrofit;
    /**
     * Null until setView is called. getAirlinesAutoComplete calls the view straight away, so
     * searching before setView throws NullPointerException.
     */
    AirlineFilterPageView mAirlineFilterPageView;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The latest search's subscription, kept so the next search can remove it from the composite.
     */
    private Disposable currentRequest;

    @Inject
    public AirlineFilterPagePresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
        if (compositeDisposable.isDisposed()) {
            // A disposed composite immediately disposes anything added to it, so after onStop a
            // new one is needed before searches can deliver.
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onStop() {
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void getAirlinesAutoComplete(Context context, String query) {

        mAirlineFilterPageView.onPreAPIRequest();
        APIService service = retrofit.create(APIService.class);
        // A new request cancels the one before it, so only the latest response reaches the view.
        if (currentRequest != null) {
            compositeDisposable.remove(currentRequest);
        }
        compositeDisposable.add(currentRequest = service.getAirlineAutoComplete(query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomCallbackWrapper<AirlineAutoComplete>() {

            @Override
            public void onNext(AirlineAutoComplete airlineAutoComplete) {
                mAirlineFilterPageView.onAPISuccess(airlineAutoComplete);
            }

            @Override
            public void onError(Throwable e) {
                // The wrapper's own onError runs first, and then the view is told about the
                // failure.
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
