package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * from and to are ints. status and color default to "" so they stay non-null when their keys are
 * absent.
 */
public class TimeBand  implements Serializable{
	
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
	
}
