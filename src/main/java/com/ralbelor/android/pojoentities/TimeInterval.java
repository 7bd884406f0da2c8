/*
 * Holds one selectable time interval from JSON, with from, to and interval all kept as strings
 * that default to empty.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeInterval {
	@Expose
	@SerializedName("id")
	public long id;

	@Expose
	@SerializedName("status")
	public String status = "";

	@Expose
	@SerializedName("from")
	public String from = "";

	@Expose
	@SerializedName("to")
	public String to = "";

	@Expose
	@SerializedName("interval")
	public String interval = "";

	/**
	 * This field has no JSON annotations and starts false, so a Gson set to expose-only mode
	 * neither reads nor writes it.
	 */
	public boolean isSelected = false;

}
