/*
 * Runs the home page's network calls and reports their results to the attached HomePageView. Each
 * request method creates an APIService from the injected Retrofit, subscribes on the io scheduler,
 * observes on the Android main thread, and adds the subscription to one shared CompositeDisposable
 * that onStop clears. No method returns data; results reach the caller only through the view
 * callbacks.
 */
package com.ralbelor.android.homepage;

import android.content.Context;
import android.util.Log;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.entities.FlightQuestionResponseItem;
import com.ralbelor.android.entities.PostHomeQuestionItem;
import com.ralbelor.android.pojoentities.FlightsTracking;
import com.ralbelor.android.pojoentities.HomePageResult;
import com.ralbelor.android.pojoentities.TrackMyFlight;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;
import com.ralbelor.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class HomePagePresenterImpl implements HomePageOrganizer.HomePagePresenter {
    Retrofit retrofit;

    /**
     * Shared by all three request methods. It is final so the instance onStop clears is always the
     * one requests were added to.
     */
    final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Set only by setView. getHomePageItemList and every callback call through it, so setView must
     * run before any request.
     */
    HomePageOrganizer.HomePageView homePageView;

    @Inject
    public HomePagePresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // clear() cancels in-flight calls and leaves the composite usable for requests issued
        // after onStop.
        compositeDisposable.clear();
    }

    @Override
    public void getHomePageItemList(HomePageRequestParam homePageRequestParam) {

        // Runs on the calling thread before subscribing, so the view hears of the request before
        // any result can arrive.
        homePageView.onPreAPIRequest();

        compositeDisposable.add(retrofit.create(APIService.class).getHomePageItems(homePageRequestParam.buildPost(), homePageRequestParam.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CustomCallbackWrapper<HomePageResult>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            homePageView.onAPIError();
                        }

                        @Override
                        public void onNext(HomePageResult homePageResult) {
                            // Each emitted result reaches the view on the main thread. onComplete
                            // is empty, so completion adds no signal after the last onNext.
                            homePageView.onAPISuccess(homePageResult);
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));

    }

    @Override
    public void getTrackedFlight(Context context) {

        // Sends the device ID and the session ID held by GmrApplication, plus fixed remaining
        // arguments. The cast requires the application context to be a GmrApplication.
        compositeDisposable.add(retrofit.create(APIService.class).getTrackedFlight(Util.getDeviceUniqueID(context), ((GmrApplication) context.getApplicationContext()).getSessionId(), 1, "2", 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<TrackMyFlight>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        homePageView.onAPIErrorTrackFlights();
                    }

                    @Override
                    public void onNext(TrackMyFlight trackMyFlight) {
                        homePageView.onTrackedFlightInfo(trackMyFlight);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }


    @Override
    public void setView(HomePageOrganizer.HomePageView homePageView) {
        // Replaces any earlier view. Callbacks from requests already in flight read this field
        // when they fire, so they report to the new view.
        this.homePageView = homePageView;
    }

    @Override
    public void submitQuestionsAndRefreshHomePage(Context context, ArrayList<FlightQuestionResponseItem> items, TrackMyFlight trackMyFlight, FlightsTracking flightsTracking) {

        // Each value starts empty, so it is sent empty when its source is absent or when the try
        // block stops before reaching it.
        String flightNo       = "";
        String trackDate      = "";
        String scheduledDep   = "";
        String flightLegId    = "";
        String origin         = "";
        String destination    = "";

        // Values are read in order, and one exception ends the block. Example: trackMyFlight has a
        // flight but flightState.originAirport is null, so flightNo and trackDate are set, the
        // scheduledDep read throws, and the remaining four stay empty. A null trackMyFlight leaves
        // all six empty.
        try {
             // Only the first tracked flight is used, and only when Util.notNullOrEmpty accepts
             // the list.
             flightNo = (Util.notNullOrEmpty(trackMyFlight.trackedFlights)? trackMyFlight.trackedFlights.get(0).flightNo:"");
            trackDate =  (Util.notNullOrEmpty(trackMyFlight.trackedFlights)? trackMyFlight.trackedFlights.get(0).trackDate:"");
            scheduledDep = (flightsTracking != null && flightsTracking.data != null && flightsTracking.data.flightState != null? flightsTracking.data.flightState.originAirport.scheduledDep:"");
            flightLegId = (flightsTracking != null && flightsTracking.data != null && flightsTracking.data.flightState != null? flightsTracking.data.flightState.flightLegId:"");
            origin      = (flightsTracking != null && flightsTracking.data != null && flightsTracking.data.flightState != null? flightsTracking.data.flightState.originAirport.origin:"");
            destination = (flightsTracking != null && flightsTracking.data != null && flightsTracking.data.flightState != null? flightsTracking.data.flightState.destinationAirport.dest:"");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("gmr_log","Incomplete data for flight");
        }

        String deviceUniqueID = Util.getDeviceUniqueID(context);


        PostHomeQuestionItem questionsSendObj =  new PostHomeQuestionItem(items);

        // The arrival time is read outside the try. It is sent empty when trackMyFlight has no
        // first flightsTracking entry with data, flightState and destinationAirport present.
        String scheduledArr = (trackMyFlight != null && trackMyFlight.flightsTracking != null && !trackMyFlight.flightsTracking.isEmpty()
                && trackMyFlight.flightsTracking.get(0) != null && trackMyFlight.flightsTracking.get(0).data != null
                && trackMyFlight.flightsTracking.get(0).data.flightState != null
                && trackMyFlight.flightsTracking.get(0).data.flightState.destinationAirport != null
                ? trackMyFlight.flightsTracking.get(0).data.flightState.destinationAirport.scheduledArr : "");
        // Posts the answers with the six flight values, device ID, two fixed strings and the
        // arrival time. Success or failure reaches the view only as onQuestionsSubmitted.
        compositeDisposable.add(retrofit.create(APIService.class).saveTrackedFlights(questionsSendObj, flightNo, trackDate, scheduledDep, flightLegId, origin, destination, deviceUniqueID, "bcqvmn2gabuu", "trxa", scheduledArr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<Object>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        homePageView.onQuestionsSubmitted(false);
                    }

                    @Override
                    public void onNext(Object object) {
                        // Any emitted response counts as success, whatever its content.
                        homePageView.onQuestionsSubmitted(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));


    }
}
