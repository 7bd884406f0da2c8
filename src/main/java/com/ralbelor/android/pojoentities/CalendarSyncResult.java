/*
 * Holds a calendar sync reply from JSON: a status string, an info string and a list of tracked
 * flights, which is empty when the key is absent.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CalendarSyncResult {
	
	@SerializedName("status")
	@Expose
	public String status = "";
	
	@SerializedName("info")
	@Expose
	private String info = "";
	
	@SerializedName("trackedFlights")
	@Expose
	private List<TrackedFlight> mTrackedFlightList = new ArrayList<TrackedFlight>();

	/**
	 * Returns the list object held by this instance, not a copy.
	 */
	public List<TrackedFlight> getTrackedFlightList() {
		return mTrackedFlightList;
	}

}
