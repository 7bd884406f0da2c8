/*
 * Fetches airport autocomplete results through Retrofit and reports them to the registered view.
 * Work runs on the IO scheduler and callbacks run on the Android main thread, so the view can
 * touch widgets directly. Every request is tracked in one CompositeDisposable, and a newer request
 * removes the older one. setView must come before getAirportAutoComplete, and onStart must follow
 * onStop before any new request.
 */
package com.ralbelor.android.flightsearch;

import android.content.Context;

import com.ralbelor.android.pojoentities.AirportAutoComplete;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class FlightFilterPagePresenterImpl implements FlightFilterPageOrganizer.FlightFilterPagePresenter {
    FlightFilterPageOrganizer.FlightFilterPageView mFlightFilterPageView;
    /**
     * Replaced in onStart once disposed; while disposed, RxJava disposes anything added to it, so
     * requests made then are cancelled at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Remembers the latest subscription so the next request can remove it.
     */
    private Disposable currentRequest;
    private Retrofit retrofit;

    @Inject
    public FlightFilterPagePresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void setView(FlightFilterPageOrganizer.FlightFilterPageView flightFilterPageView) {
        mFlightFilterPageView = flightFilterPageView;
    }

    @Override
    public void onStart() {
        // Recreates the container only after onStop disposed it, so repeated onStart calls keep
        // the current requests.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onStop() {
        // Clearing cancels running requests, and disposing makes the container refuse new ones
        // until onStart.
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void getAirportAutoComplete(Context context, String query) {
        // Called first, before any network work, so the view shows progress right away.
        mFlightFilterPageView.onPreAPIRequest();

        // A new request cancels the one before it, so only the latest response reaches the view.
        if (currentRequest != null) {
            compositeDisposable.remove(currentRequest);
        }
        // The request is added to the container as soon as it is subscribed, so onStop can cancel
        // it.
        compositeDisposable.add(currentRequest = retrofit.create(APIService.class)
                .getAirportAutoComplete(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new CustomCallbackWrapper<AirportAutoComplete>() {
                        @Override
                        public void onNext(AirportAutoComplete value) {
                            // Runs on the main thread because of observeOn; a null value is passed
                            // through, and the view checks for it.
                            mFlightFilterPageView.onAPISuccess(value);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The wrapper's own error handling runs before the view hears of the
                            // failure.
                            mFlightFilterPageView.onAPIError();
                        }
                    })
                );
    }
}
