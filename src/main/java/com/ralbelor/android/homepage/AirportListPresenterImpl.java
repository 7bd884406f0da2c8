/*
 * Runs airport autocomplete searches through Retrofit and passes their results to the attached
 * view. Each search is subscribed on the IO scheduler and delivered on the Android main thread.
 * The subscription is kept in a CompositeDisposable that onStop disposes and onStart replaces.
 * setView must be called before getAutoCompleteItemList, because that method calls the view at
 * once.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.pojoentities.AllAirportResult;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class AirportListPresenterImpl implements AirportListOrganizer.AirportListPresenter {
    Retrofit retrofit;
    AirportListOrganizer.AirportListView airportListView;
    CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Inject
    public AirportListPresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }


    @Override
    public void setView(AirportListOrganizer.AirportListView airportListView) {
        this.airportListView = airportListView;
    }


    @Override
    public void onStart() {
        // Only a disposed container is replaced, so calling onStart twice keeps pending searches.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onStop() {
        // clear disposes pending searches. After dispose, any later add is disposed at once, so a
        // search started after onStop reaches the view only once onStart has replaced it.
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void getAutoCompleteItemList(String searchText) {
        // The view is called before any network work, on the caller's thread; a view never set
        // here throws.
        airportListView.onPreAPIRequest();
        APIService mAPIService = retrofit.create(APIService.class);
        // debounce holds each emission for 400 ms and drops it if a newer one from the same stream
        // arrives first; results then reach the view on the main thread.
        compositeDisposable.add(mAPIService.getAirportAutoComplete(searchText,"2")
                .subscribeOn(Schedulers.io())
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<AllAirportResult>(){
                    @Override
                    public void onNext(AllAirportResult allAirportResult) {
                        airportListView.onAPISuccess(allAirportResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wrapper's own onError runs first, then the view is told.
                        super.onError(e);
                        airportListView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
