/*
 * Serializable Gson holder for the home page response, with public fields read directly: page
 * type, bottom bar and tab lists, airports, locations, flight questions, a cashback summary and
 * several int flags.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePageResult implements Serializable {
    @SerializedName("pageType")
    @Expose
    public String pageType = "";
    @SerializedName("bottomBarInfo")
    @Expose
    public List<BottomBarInfo> bottomBarInfo = new ArrayList<BottomBarInfo>();
    @SerializedName("selectedTabItems")
    @Expose
    public List<SelectedTabItem> selectedTabItems = new ArrayList<SelectedTabItem>();
    @SerializedName("all_airports")
    @Expose
    public List<AllAirport> allAirports = new ArrayList<AllAirport>();
    @SerializedName("airport")
    @Expose
    public Airport airport;
    /**
     * The JSON key is "tabsInfo" while the field is named tabsInfos.
     */
    @SerializedName("tabsInfo")
    @Expose
    public List<TabsInfo> tabsInfos = new ArrayList<>();
    @SerializedName("locations")
    @Expose
    public List<String> locations = new ArrayList<String>();
    @SerializedName("subLocations")
    @Expose
    public List<String> subLocations = new ArrayList<String>();
    @SerializedName("flight_questions")
    @Expose
    public HomeQuestions flightHomeQuestions;
    /**
     * This and the later int flags read 0 when their key is absent, because Gson leaves the
     * primitive default untouched.
     */
    @SerializedName("assistant_enabled")
    @Expose
    public int assistant_enabled;
    @SerializedName("cashback_summary")
    @Expose
    public CashBackResult cashbackSummary;
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("showWebResults")
    @Expose
    public int showWebResults;
    @SerializedName("isNearest")
    @Expose
    public int isNearest;
    @SerializedName("isRewards")
    @Expose
    public int isRewards;

}
