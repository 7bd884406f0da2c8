package com.ralbelor.android.main;

import com.ralbelor.android.pojoentities.FlightsTracking;

/**
 * Interface definition for call back calls when the tracked flights are received from API end
 * View - Interface definition for a callback to be invoked when the tracked flights are inflated.
 */
public interface TrackedFlightsCallback {

    void onTrackedFlightResult(FlightsTracking mFlightsTracking);
}
