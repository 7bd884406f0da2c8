/*
 * Represents one row of a list as a tagged union: each constructor stores one payload and sets
 * type to its TYPE_ constant, leaving the other payload fields null. Readers should switch on
 * getType and call only the matching getter. The payload setters do not touch type, so a caller
 * that swaps payloads must also call setType to keep the two in step.
 */
package com.ralbelor.android.entities;

public class HomeRecyclerViewItem {
    /**
     * 0 matches none of the TYPE_ constants; each of the five constructors overwrites it, so 0
     * appears only after setType(0).
     */
    private int type = 0;
    private AirportBannerItem airportBannerItem;
    private ButtonGrid buttonGrid;
    private MiniBannerArrayItem miniBannerArrayItem;
    private HomeMyFlightsItem homeMyFlightsItem;
    private HomeScreenQuestionItem homeScreenQuestionItem;
    /**
     * Values 1 to 5 tell which single payload field is set; a new row kind needs a new constant
     * and a constructor that sets it.
     */
    public static final int TYPE_AIRPORT_BANNER = 1;
    public static final int TYPE_BUTTON_GRID=2;
    public static final int TYPE_MINI_BANNERS_ARRAY=3;
    public static final int TYPE_MY_FLIGHTS = 4;
    public static final int TYPE_QUESTION = 5;

    public HomeRecyclerViewItem(AirportBannerItem airportBannerItem) {
        this.airportBannerItem = airportBannerItem;
        this.setType(TYPE_AIRPORT_BANNER);
    }

    public HomeRecyclerViewItem(ButtonGrid buttonGrid) {
        this.buttonGrid = buttonGrid;
        this.setType(TYPE_BUTTON_GRID);
    }

    public HomeRecyclerViewItem(HomeMyFlightsItem homeMyFlightsItem) {
        this.homeMyFlightsItem = homeMyFlightsItem;
        this.setType(TYPE_MY_FLIGHTS);
    }

    public HomeRecyclerViewItem(HomeScreenQuestionItem homeScreenQuestionItem) {
        this.homeScreenQuestionItem = homeScreenQuestionItem;
        this.setType(TYPE_QUESTION);
    }

    public HomeRecyclerViewItem(MiniBannerArrayItem miniBannerArrayItem) {
        this.miniBannerArrayItem = miniBannerArrayItem;
        this.setType(TYPE_MINI_BANNERS_ARRAY);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AirportBannerItem getAirportBannerItem() {
        return airportBannerItem;
    }

    public void setAirportBannerItem(AirportBannerItem airportBannerItem) {
        this.airportBannerItem = airportBannerItem;
    }

    public ButtonGrid getButtonGrid() {
        return buttonGrid;
    }

    public void setButtonGrid(ButtonGrid buttonGrid) {
        this.buttonGrid = buttonGrid;
    }

    public MiniBannerArrayItem getMiniBannerArrayItem() {
        return miniBannerArrayItem;
    }

    public void setMiniBannerArrayItem(MiniBannerArrayItem miniBannerArrayItem) {
        this.miniBannerArrayItem = miniBannerArrayItem;
    }

    public HomeMyFlightsItem getHomeMyFlightsItem() {
        return homeMyFlightsItem;
    }

    public void setHomeMyFlightsItem(HomeMyFlightsItem homeMyFlightsItem) {
        this.homeMyFlightsItem = homeMyFlightsItem;
    }

    public HomeScreenQuestionItem getHomeScreenQuestionItem() {
        return homeScreenQuestionItem;
    }

    /**
     * Unlike the other setters, this returns the argument passed in rather than void or this.
     */
    public HomeScreenQuestionItem setHomeScreenQuestionItem(HomeScreenQuestionItem homeScreenQuestionItem) {
        this.homeScreenQuestionItem = homeScreenQuestionItem;
        return homeScreenQuestionItem;
    }
}
