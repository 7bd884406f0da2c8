/*
 * Describes one tab from JSON. id and parentPageId are strings that stay null when absent, title
 * defaults to empty, and rank and the three int flags default to 0.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TabsInfo implements Serializable{
	
	@Expose
	@SerializedName("id")
	public String id;
	@Expose
	@SerializedName("parent_page_id")
	public String parentPageId;
	@Expose
	@SerializedName("title")
	public String title="";
	@Expose
	@SerializedName("rank")
	public int rank;
	@Expose
	@SerializedName("is_live")
	public int isLive;
	@Expose
	@SerializedName("isSelected")
	public int isSelected;
	@Expose
	@SerializedName("localSupportNeeded")
	public int localSupportNeeded;
	
}
