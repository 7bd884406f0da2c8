/*
 * Holds one time band from JSON and implements TimeBandItem. The getters return the public fields
 * unchanged, so reads through the getters and direct field reads give the same values.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.ralbelor.android.entities.TimeBandItem;

import java.io.Serializable;

public class TimeBand  implements Serializable, TimeBandItem {
	
	/**
	 * from, to, statusId and percentage are plain ints that read as 0 when missing; status and
	 * color default to empty strings.
	 */
	@Expose
	@SerializedName("from")
	public int from;
	
	@Expose
	@SerializedName("to")
	public int to;
	
	@Expose
	@SerializedName("status")
	public String status="";
	
	@Expose
	@SerializedName("color")
	public String color="";
	
	@Expose
	@SerializedName("statusId")
	public int statusId;
	
	@Expose
	@SerializedName("percentage")
	public int percentage;
	
	public int getFrom() {
		return from;
	}

	public int getTo() {
		return to;
	}

	public String getStatus() {
		return status;
	}

	public String getColor() {
		return color;
	}

	public int getStatusId() {
		return statusId;
	}

	public int getPercentage() {
		return percentage;
	}
}
