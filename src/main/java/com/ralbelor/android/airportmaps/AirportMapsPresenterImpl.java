/*
 * Fetches the map list for an airport code through Retrofit's APIService on an IO thread and
 * reports loading, success or failure to the attached view on the main thread. Subscriptions go
 * into a CompositeDisposable that onStop disposes and onStart replaces, so results are delivered
 * only between start and stop. setView must be called before getAirportMapList, because
 * getAirportMapList uses the view at once.
 */
package com.ralbelor.android.airportmaps;

import com.ralbelor.android.pojoentities.AirportMapsResult;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class AirportMapsPresenterImpl implements AirportMapOrganizer.AirportMapPresenter {

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AirportMapOrganizer.AirportMapsView airportMapsView;
    private Retrofit retrofit;

    @Inject
    AirportMapsPresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
        // A disposed composite cannot be reused, so a fresh one is made here; the check keeps the
        // first onStart from discarding the initial instance.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onStop() {
        compositeDisposable.clear();
        // After dispose, anything later added to the composite is disposed at once, so requests
        // made after onStop do not reach the view until onStart replaces it.
        compositeDisposable.dispose();
    }

    @Override
    public void setView(AirportMapOrganizer.AirportMapsView airportMapsView) {
        this.airportMapsView = airportMapsView;
    }

    @Override
    public void getAirportMapList(String airportCode) {
        // Runs on the caller's thread before subscribing, so the loading state appears before any
        // result.
        airportMapsView.onPreAPIRequest();
        Observable<List<AirportMapsResult>> observable = retrofit.create(APIService.class).getAirportMaps(airportCode);
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<List<AirportMapsResult>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<AirportMapsResult> airportMapsResults) {
                        airportMapsView.onAPISuccess(airportMapsResults);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wrapper's own error handling runs first, and then the view is told
                        // about the failure.
                        super.onError(e);
                        airportMapsView.onAPIError();
                    }
                }));
    }
}
