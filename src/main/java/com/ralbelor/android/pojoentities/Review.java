/*
 * Holds a review block read from JSON: a type string, a list of Rev entries that starts empty, a
 * store link, and a total count kept as a string.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Review implements Serializable{
	@Expose
	@SerializedName("type")
	private String type = "";
	@Expose
	@SerializedName("rev")
	private List<Rev> rev = new ArrayList<Rev>();
	@SerializedName("storeLink")
	@Expose
	private String storeLink = "";
	@Expose
	@SerializedName("totalCount")
	private String totalCount = "";
	public static final String REVIEW_TYPE_REVIEWS="rev";
	public static final String REVIEW_TYPE_STORE_LINK="storeLink";
	public static final String REVIEW_TYPE_TOTAL_COUNT="totalCount";
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<Rev> getRev() {
		return rev;
	}
	public void setRev(List<Rev> rev) {
		this.rev = rev;
	}
	
	/**
	 * storeLink and totalCount have getters only, so they are filled through deserialization or
	 * reflection.
	 */
	public String getStoreLink() {
		return storeLink;
	}
	public String getTotalCount() {
		return totalCount;
	}
	
	

}
