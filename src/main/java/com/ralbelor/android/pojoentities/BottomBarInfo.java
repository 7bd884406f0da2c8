/*
 * Describes one bottom bar entry as read by Gson from JSON. All fields are public, so callers read
 * them directly without getters. The string constants are the expected viewType values. Many
 * settings are ints rather than booleans, and each defaults to 0 when its key is absent.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is POJO class for the menu and tab entities.
 */
public class BottomBarInfo implements Serializable {
	/**
	 * These constants are meant to be compared with viewType, for example
	 * VIEWTYPE_MENU.equals(info.viewType). The field itself may hold any string.
	 */
	public static final String VIEWTYPE_TABS = "tabs";
	public static final String VIEWTYPE_ASSISTANT = "assistant";
	public static final String VIEWTYPE_AIRPORTHOME = "airporthome";
	public static final String VIEWTYPE_MENU = "menu";

	@SerializedName("id")
	@Expose
	public int id;

	@SerializedName("title")
	@Expose
	public String title = "";

	@SerializedName("icon")
	@Expose
	public String icon = "";

	@SerializedName("type")
	@Expose
	public String type = "";

	@SerializedName("viewType")
	@Expose
	public String viewType = "";

	@SerializedName("tabsInfo")
	@Expose
	public List<TabsInfo> tabsInfo = new ArrayList<TabsInfo>();

	@SerializedName("searchPageId")
	@Expose
	public String searchPageId = "";

	@SerializedName("locations")
	@Expose
	public List<String> locations = new ArrayList<String>();

	/**
	 * This field and the int fields after it take JSON numbers. Each stays 0 if its key is
	 * missing.
	 */
	@SerializedName("is_live")
	@Expose
	public int isLive;

	@SerializedName("version")
	@Expose
	public int version;

	@SerializedName("isSelected")
	@Expose
	public int isSelected;

	@SerializedName("rank")
	@Expose
	public int rank;

	@SerializedName("isRewards")
	@Expose
	public int isRewards;

	@SerializedName("loggedIn")
	@Expose
	public int loggedIn;

	@SerializedName("localSupportNeeded")
	@Expose
	public int localSupportNeeded;

}
