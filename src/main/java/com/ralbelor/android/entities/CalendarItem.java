/*
 * Serializable model of a calendar event. Its string fields carry Gson SerializedName annotations,
 * so JSON uses keys such as startDate and title instead of the m-prefixed field names. The
 * constructor fills every field through setters. Most setters are private, so those fields are
 * fixed after construction; description, location and time format stay changeable. compareTo
 * orders items by lastModifiedTimeStamp, oldest first.
 */
package com.ralbelor.android.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CalendarItem implements Serializable, Comparable<CalendarItem>
{
	@SerializedName("startDate")
	private String mStartDate = "";
	@SerializedName("endDate")
	private String mEndDate = "";
	@SerializedName("title")
	private String mEventName = "";
	@SerializedName("organizer")
	private String mOrganizer = "";
	@SerializedName("lastModified")
	private String mLastModified = "";
	@SerializedName("description")
	private String mDescription = "";
	@SerializedName("location")
	private String mLocation = "";
	@SerializedName("eventId")
	private String mEventId = "";
	@SerializedName("timeZone")
	private String mTimeZone = "";
	/**
	 * This field has no SerializedName, so Gson uses the field name lastModifiedTimeStamp as its
	 * JSON key.
	 */
	private long lastModifiedTimeStamp;
	@SerializedName("timeFormat")
	private String mTimeFormat = "";

	/**
	 * The arguments come in a different order from the fields: eventName, then organizer, then
	 * startDate. A null timeFormat throws NullPointerException at the toUpperCase call.
	 */
	public CalendarItem(String eventName, String organizer, String startDate, String endDate, String lastModified, String eventId, String description, String location, String timeZone, long lastModifiedTimeStamp, String timeFormat) {
		setEventName(eventName);
		setStartDate(startDate);
		setEndDate(endDate);
		setLastModified(lastModified);
		setEventId(eventId);
		setOrganizer(organizer);
		setDescription(description);
		setLocation(location);
		setTimeZone(timeZone);
		setLastModifiedTimeStamp(lastModifiedTimeStamp);
		// toUpperCase uses the default locale. Later calls to setTimeFormat store the value
		// unchanged, without uppercasing.
		setTimeFormat(timeFormat.toUpperCase());
	}

	public String getStartDate() {
		return mStartDate;
	}

	private void setStartDate(String mStartDate) {
		this.mStartDate = mStartDate;
	}

	public String getEndDate() {
		return mEndDate;
	}

	private void setEndDate(String mEndDate) {
		this.mEndDate = mEndDate;
	}

	public String getEventName() {
		return mEventName;
	}

	private void setEventName(String mEventName) {
		this.mEventName = mEventName;
	}

	public String getOrganizer() {
		return mOrganizer;
	}

	private void setOrganizer(String mOrganizer) {
		this.mOrganizer = mOrganizer;
	}

	public String getLastModified() {
		return mLastModified;
	}

	private void setLastModified(String mLastModified) {
		this.mLastModified = mLastModified;
	}

	public String getEventId() {
		return mEventId;
	}

	private void setEventId(String mEventId) {
		this.mEventId = mEventId;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getLocation() {
		return mLocation;
	}

	public void setLocation(String mLocation) {
		this.mLocation = mLocation;
	}

	public String getTimeZone() {
		return mTimeZone;
	}

	private void setTimeZone(String mTimeZone) {
		this.mTimeZone = mTimeZone;
	}

	@Override
	public int compareTo(CalendarItem calendarItem) {
		return this.lastModifiedTimeStamp < calendarItem.getLastModifiedTimeStamp() ? -1 : this.lastModifiedTimeStamp == calendarItem.getLastModifiedTimeStamp() ? 0 : 1;
	}

	public long getLastModifiedTimeStamp() {
		return lastModifiedTimeStamp;
	}

	private void setLastModifiedTimeStamp(long lastModifiedTimeStamp) {
		this.lastModifiedTimeStamp = lastModifiedTimeStamp;
	}

	public void setTimeFormat(String mTimeFormat) {
		this.mTimeFormat = mTimeFormat;
	}
}
