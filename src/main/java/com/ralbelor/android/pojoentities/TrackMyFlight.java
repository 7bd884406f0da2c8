/*
 * Bundles tracked flights, flights_tracking entries and time bands read from one JSON response.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrackMyFlight implements Serializable {
	
	@Expose
	@SerializedName("trackedFlights")
	public List<TrackedFlight> trackedFlights = new ArrayList<TrackedFlight>();
	
	@Expose
	@SerializedName("flights_tracking")
	public List<FlightsTracking> flightsTracking = new ArrayList<FlightsTracking>();
	
	/**
	 * Unlike the two lists above, timeBand starts null, so callers must null-check it when the key
	 * is absent.
	 */
	@Expose
	@SerializedName("time_band")
	public List<TimeBand> timeBand = null;

}
