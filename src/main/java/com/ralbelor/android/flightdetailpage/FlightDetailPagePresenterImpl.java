/*
 * Drives the detail screen's network calls. Each request method first tells the view a call is
 * starting, then builds an APIService from the injected Retrofit. It runs the call on the IO
 * scheduler and delivers the outcome on the Android main thread, to onAPISuccess or
 * onTrackUntrackSuccess on success and to onAPIError on failure. All subscriptions share one
 * CompositeDisposable, which onStop clears and disposes and onStart replaces. setView must come
 * first, since every request calls the view before subscribing.
 */
package com.ralbelor.android.flightdetailpage;

import android.content.Context;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.flightsearch.BarcodeItemPost;
import com.ralbelor.android.pojoentities.FlightDetailResult;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;
import com.ralbelor.android.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class FlightDetailPagePresenterImpl implements FlightDetailPageOrganizer.FlightDetailPagePresenter {
    /**
     * Not final, because onStart swaps in a new container once the old one has been disposed.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Retrofit retrofit;
    /**
     * Null until setView is called. Callbacks read this field when they fire, not when the request
     * starts.
     */
    private FlightDetailPageOrganizer.FlightDetailPageView mFlightDetailPageView;

    @Inject
    public FlightDetailPagePresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
        // A disposed CompositeDisposable stays disposed, so a restart after onStop needs a new
        // one. On the first start the original container is still live and is kept.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }
    @Override
    public void onStop() {
        // clear cancels pending calls. dispose then makes any later request disposed as soon as it
        // is added, so the presenter does not deliver results after onStop until onStart
        // replaces the container.
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void getFlightDetailsForBarcode(Context context, String jsonRequest) throws JSONException {
        // Runs on the caller's thread, before the call is subscribed, so the loading state shows
        // even if the request fails at once.
        mFlightDetailPageView.onPreAPIRequest();
        JSONObject objJSONObject = new JSONObject();
        objJSONObject.put("barcodeInfo", jsonRequest);
        //getProfileId
        GmrApplication instance = ((GmrApplication)context.getApplicationContext());
        // Falls back to an empty profile id when getApplicationContext returns null.
        String profieid = "";
        if(instance != null){
            profieid = instance.getProfileId();
        }
        // Builds the API proxy on every call. The request sends the barcode text wrapped in
        // BarcodeItemPost, the computed device id, the platform "android", two fixed strings and
        // the profile id.
        compositeDisposable.add(retrofit.create(APIService.class)
                .getFlightDetailsFromBarcode(new BarcodeItemPost(jsonRequest), Util.getDeviceUniqueID(context), "android", "CLIENT_KEY_PLACEHOLDER", "trxa", profieid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<FlightDetailResult>() {
                    @Override
                    public void onNext(FlightDetailResult flightDetailResult) {
                        // Delivered on the main thread through observeOn, so the view may update
                        // UI here.
                        mFlightDetailPageView.onAPISuccess(flightDetailResult);

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Calls the wrapper's own onError first, then tells the view. Dropping the
                        // super call would skip whatever handling the wrapper does.
                        super.onError(e);
                        mFlightDetailPageView.onAPIError();
                    }

                    // No view update on completion; results reach the view only through onNext.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getFlightsDetails(Context context, String flightno, String origin, String date, String channel, String deviceno, String airline, String from, String to) {
        // Unlike the barcode path, this sends the caller's deviceno and the computed unique device
        // id side by side, plus airline, from and to.
        mFlightDetailPageView.onPreAPIRequest();
        compositeDisposable.add(retrofit.create(APIService.class)
                .getFlightDetails(flightno, origin, date, channel, deviceno, Util.getDeviceUniqueID(context), "android", "CLIENT_KEY_PLACEHOLDER", "trxa",airline,from,to)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<FlightDetailResult>() {
                    @Override
                    public void onNext(FlightDetailResult flightDetailResult) {
                        mFlightDetailPageView.onAPISuccess(flightDetailResult);

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mFlightDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void trackFlight(Context context, String flightno, String origin, String date, String channel, String deviceno, String airline, String trackingid) {
        mFlightDetailPageView.onPreAPIRequest();
        // The reply is an untyped JSONObject that goes to the view unread. Unlike the detail
        // lookups, no fixed key strings are sent, only the platform and the caller's trackingid.
        compositeDisposable.add(retrofit.create(APIService.class)
                .trackFlight(flightno, origin, date, channel, deviceno, airline, Util.getDeviceUniqueID(context), "android",trackingid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<JSONObject>() {
                    @Override
                    public void onNext(JSONObject flightDetailResult) {
                        mFlightDetailPageView.onTrackUntrackSuccess(flightDetailResult);

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mFlightDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    @Override
    public void stopTrackingFlight(Context context, String id) {
        mFlightDetailPageView.onPreAPIRequest();
        // Sends only the tracking id and the device id. It shares onTrackUntrackSuccess with
        // trackFlight, so the view cannot tell start and stop replies apart by callback alone.
        compositeDisposable.add(retrofit.create(APIService.class)
                .stopTrackingFlight(id, Util.getDeviceUniqueID(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<JSONObject>() {
                    @Override
                    public void onNext(JSONObject flightDetailResult) {
                        mFlightDetailPageView.onTrackUntrackSuccess(flightDetailResult);

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mFlightDetailPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    @Override
    public void setView(FlightDetailPageOrganizer.FlightDetailPageView view) {
        // The last call wins. Pending callbacks report to whichever view is set when they fire.
        this.mFlightDetailPageView = view;
    }

}
