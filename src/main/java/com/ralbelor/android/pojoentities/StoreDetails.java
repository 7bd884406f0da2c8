/*
 * Holds a store search result parsed by Gson: status and count integers, a nested Request, a list
 * of GmrRetailer entries, a PriceRange, and a list of location strings.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreDetails implements Serializable{
	
	private static final long serialVersionUID = 7382674280541146505L;
	@Expose
	@SerializedName("type")
	public String type ="";
	
	
	@Expose
	@SerializedName("status")
	public int status;
	
	@Expose
	@SerializedName("web_url")
	public String webUrl ="";
	
	@Expose
	@SerializedName("show_web_results")
	public int showWebResults;
	@Expose
	@SerializedName("web_results")
	public int webResults;
	
	@Expose
	@SerializedName("numFound")
	public int numFound;
	
	@Expose
	@SerializedName("qTime")
	public int qTime;
	
	@Expose
	@SerializedName("request")
	public Request request;
	
	/**
	 * The JSON key retailers maps to gmrRetailers. Both lists start empty, while request and
	 * priceRange stay null when their keys are absent.
	 */
	@Expose
	@SerializedName("retailers")
	public List<GmrRetailer> gmrRetailers = new ArrayList<GmrRetailer>();
	
	@Expose
	@SerializedName("priceRange")
	public PriceRange priceRange;
	
	@Expose
	@SerializedName("locations")
	public List<String> locations = new ArrayList<String>();
}
