/*
 * Wraps the timeslots JSON list; getTimeSlots returns the stored list itself, which starts empty
 * instead of null.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotItem {

	@Expose
	@SerializedName("timeslots")
	private List<TimeSlot> timeslots = new ArrayList<TimeSlot>();

	public List<TimeSlot> getTimeSlots() {
		return timeslots;
	}
}
