/*
 * Holds a date string, a timezone name and a numeric timezone_type from JSON; nothing here parses
 * the date into a time value.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Timestamp implements Serializable{
    
	private static final long serialVersionUID = 407093090061831219L;
	@Expose
	@SerializedName("timezone")
	public String timezone="";
	@Expose
	@SerializedName("date")
	public String date="";
	@Expose
	@SerializedName("timezone_type")
	public int timezoneType;
}
