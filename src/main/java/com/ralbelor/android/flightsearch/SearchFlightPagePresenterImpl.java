/*
 * Runs the flight search and tracking requests through Retrofit and RxJava and forwards each
 * outcome to the view given to setView. Every request calls the view's onPreAPIRequest, subscribes
 * on the IO scheduler, delivers on the Android main thread and adds its subscription to one shared
 * CompositeDisposable. onStop disposes that container, which cancels any request in flight, and
 * onStart installs a fresh one. Requests therefore need setView first, and an onStart after any
 * onStop.
 */
package com.ralbelor.android.flightsearch;

import android.content.Context;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.pojoentities.FlightSearchResult;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;
import com.ralbelor.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.Retrofit;

public class SearchFlightPagePresenterImpl implements SearchFlightPageOrganizer.SearchFlightPagePresenter {

    /**
     * Set by setView; every request method dereferences it at once, so calling one before setView
     * throws a NullPointerException.
     */
    private SearchFlightPageOrganizer.SearchFlightPageView mSearchFlightPageView;

    private Retrofit retrofit;
    /**
     * Holds every live request subscription; onStart replaces it once it has been disposed.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Inject
    public SearchFlightPagePresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
        // Replaced only when disposed, so a second onStart without an onStop keeps running
        // requests attached.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onStop() {
        // After dispose the presenter cannot run more requests, because RxJava disposes anything
        // later added to a disposed CompositeDisposable, until onStart replaces it.
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void setView(SearchFlightPageOrganizer.SearchFlightPageView searchFlightPageView) {
        mSearchFlightPageView = searchFlightPageView;
    }

    /**
     * The int is sent as the page and the string as the flight code; the origin airport comes from
     * the application's current airport code.
     */
    @Override
    public void getFlightById(Context context, int page, String flightCode, String date, long arrivalTime) {
        mSearchFlightPageView.onPreAPIRequest();
        // Stays empty if the application cast or the lookup throws, so the request is still sent,
        // with an empty origin.
        String originAirport = "";
        try {
            originAirport =
                    ((GmrApplication) context.getApplicationContext()).getCurrAirportCode();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // subscribeOn moves the network call off the main thread; observeOn brings the callbacks
        // back to it so the view can touch widgets.
        compositeDisposable.add(retrofit.create(APIService.class)
                .getSearchedFlightByIdList(flightCode, page, originAirport,
                        Util.getDeviceUniqueID(context), date, arrivalTime,
                        ((GmrApplication) context.getApplicationContext()).getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<FlightSearchResult>() {

                    @Override
                    public void onNext(FlightSearchResult flightSearchResult) {
                        mSearchFlightPageView.onAPISuccess(flightSearchResult);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // The wrapper's own error handling runs before the view is told.
                        super.onError(ex);
                        mSearchFlightPageView.onAPIError();
                    }

                    // Nothing happens on completion: the view learns the outcome only from onNext
                    // or onError.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getFlights(Context context, int page, String origin, String destination,
                           String flightCode, String date, long arrivalTime) {
        // Same flow as getFlightById, but the search uses date, origin, destination and flight
        // code together.
        mSearchFlightPageView.onPreAPIRequest();
        compositeDisposable.add(retrofit.create(APIService.class)
                .getSearchedFlightList(date, page, origin, destination, flightCode,
                        Util.getDeviceUniqueID(context), arrivalTime,
                        ((GmrApplication) context.getApplicationContext()).getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<FlightSearchResult>() {

            @Override
            public void onNext(FlightSearchResult flightSearchResult) {
                mSearchFlightPageView.onAPISuccess(flightSearchResult);
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                mSearchFlightPageView.onAPIError();
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * The position is not sent to the server; it only comes back through onTrackUntrackSuccess so
     * the view can tell which row the result belongs to.
     */
    @Override
    public void trackFlight(Context context, int position, String flightId, String date,
                            String originAirport, String destinationAirport, String scheduledDep,
                            String scheduledArr, String authToken) {
        mSearchFlightPageView.onPreAPIRequest();
        // Sends the platform name "android" and the auth token along with the flight's airports
        // and scheduled times.
        compositeDisposable.add(retrofit.create(APIService.class)
                .trackFlight(flightId, date, originAirport, destinationAirport, scheduledDep,
                        scheduledArr, Util.getDeviceUniqueID(context),
                        "android", authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<JSONObject>() {

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Passes the raw JSON response through unchanged; the view interprets it.
                        mSearchFlightPageView.onTrackUntrackSuccess(position, jsonObject);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        mSearchFlightPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Stops tracking by track ID; as in trackFlight, the position only returns to the view with
     * the JSON response.
     */
    @Override
    public void stopTrackingFlight(int position, String trackId, Context context) {
        mSearchFlightPageView.onPreAPIRequest();
        compositeDisposable.add(retrofit.create(APIService.class)
                .stopTrackingFlight(trackId, Util.getDeviceUniqueID(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<JSONObject>() {

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mSearchFlightPageView.onTrackUntrackSuccess(position, jsonObject);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        mSearchFlightPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }
}
