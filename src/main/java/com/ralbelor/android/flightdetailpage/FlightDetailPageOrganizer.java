/*
 * Defines the two-way contract between the flight detail screen and its presenter. The presenter
 * runs lookups by flight fields or barcode, starts and stops tracking, and reports back through
 * the view. The view hears onPreAPIRequest before each call, then a parsed result, a raw JSON
 * tracking reply, or onAPIError.
 */
package com.ralbelor.android.flightdetailpage;

import android.content.Context;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.FlightDetailResult;

import org.json.JSONException;
import org.json.JSONObject;

@AScope
public interface FlightDetailPageOrganizer {
    @AScope
    interface FlightDetailPagePresenter {
        void onStart();
        void onStop();
        /**
         * Declares JSONException because the implementation builds a JSON object while preparing
         * the barcode request.
         */
        void getFlightDetailsForBarcode(Context context, String jsonRequest) throws JSONException;
        void getFlightsDetails(Context context, String flightno, String origin, String date, String channel, String deviceno, String airline, String from, String to);
        void trackFlight(Context context, String flightno, String origin, String date, String channel, String deviceno, String airline, String trackingid);
        void stopTrackingFlight(Context context, String id);
        /**
         * Must be called before any request method, because each one calls the view immediately.
         */
        void setView(FlightDetailPageView view);
    }


    @AScope
    interface FlightDetailPageView {
        void onAPISuccess(FlightDetailResult objFlightDetailResult);
        void onTrackUntrackSuccess(JSONObject objJsonObject);
        void onAPIError();
        void onPreAPIRequest();
    }
}
