package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralbelor.android.R;
import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of a home / app / assistant page. Parsed by SelectedTabItemListSerializer with a
 * default-naming Gson, so the JSON keys are the field names. The type string picks the row
 * (see TYPE) and which of the fields below it reads.
 */
public class SelectedTabItem implements Serializable {

    public enum TYPE {
        /**
         * Fallback of fromString; items of this type are dropped from the list.
         */
        ITEM_EMPTY("empty"),
        ITEM_TYPE_PRODUCT("product"),
        ITEM_TYPE_GMR_RETAILER("gmr_retailer"),
        ITEM_TYPE_QUESTIONS("questions"),
        ITEM_TYPE_FACILITY_BUTTON("facility_button"),
        ITEM_TYPE_SINGLE_GMR_RETAILER("single_gmr_retailer"),
        ITEM_TYPE_SINGLE_PRODUCT("single_product"),
        ITEM_TYPE_CATEGORIES("categories"),
        ITEM_TYPE_SEARCH_TERM("search_term"),
        ITEM_TYPE_NO_PRE_BOOKING("no_pre_booking"),
        ITEM_TYPE_UPCOMING_FLIGHT("upcoming_flight"),
        ITEM_TYPE_COMMUTE("commute"),
        ITEM_TYPE_INFO_TEXT("info_text"),
        ITEM_TYPE_SINGLE_BANNER("single_banner"),
        ITEM_TYPE_BANNERS("banners"),
        ITEM_TYPE_NAV("nav");

        String type;

        TYPE(String type) {
            this.type = type;
        }

        public String showtype() {
            return type;
        }

        /**
         * Matching ignores case. Unknown, null or empty text gives ITEM_EMPTY, never null.
         */
        public static TYPE fromString(String text) {
            if (Util.notNullOrEmpty(text)) {
                for (TYPE b : TYPE.values()) {
                    if (b.showtype().equalsIgnoreCase(text)) {
                        return b;
                    }
                }
            }
            return ITEM_EMPTY;
        }
    }

    @SerializedName("type")
    @Expose
    public String type = "";
    /**
     * "list" or "grid" splits a product / retailer row into one single row per element.
     */
    @SerializedName("viewType")
    @Expose
    public String viewType = "";
    @SerializedName("displayName")
    @Expose
    public String displayName = "";
    @SerializedName("description")
    @Expose
    public String description = "";
    @SerializedName("carousalId")
    @Expose
    public String carousalId = "";
    @SerializedName("searchTerm")
    @Expose
    public String searchTerm = "";
    @SerializedName("noPreBookingText")
    @Expose
    public String noPreBookingText = "";
    /**
     * 1 shows the "more" link.
     */
    @SerializedName("show_more")
    @Expose
    public int show_more;
    /**
     * 1 marks the row whose totalCount bounds the endless scroll of a listing page.
     */
    @SerializedName("isScrollable")
    @Expose
    public int isScrollable;
    @SerializedName("totalCount")
    @Expose
    public int totalCount;
    @SerializedName("products")
    @Expose
    public List<Product> products = new ArrayList<>();
    @SerializedName("product")
    @Expose
    public Product product;
    @SerializedName("gmrRetailers")
    @Expose
    public List<GmrRetailer> gmrRetailers = new ArrayList<>();
    @SerializedName("gmrRetailer")
    @Expose
    public GmrRetailer gmrRetailer;
    @SerializedName("smallIcons")
    @Expose
    public List<SmallIcon> smallIcons = new ArrayList<>();
    @SerializedName("categories")
    @Expose
    public List<Category> categories = new ArrayList<>();
    @SerializedName("homeQuestions")
    @Expose
    public HomeQuestions homeQuestions;
    @SerializedName("singleBanner")
    @Expose
    public SingleBanner singleBanner;
    @SerializedName("banners")
    @Expose
    public List<SingleBanner> banners = new ArrayList<>();
    @SerializedName("sortOptions")
    @Expose
    public List<String> sortOptions = new ArrayList<>();
    @SerializedName("filters")
    @Expose
    public List<Filter> filters = new ArrayList<>();
    @SerializedName("infoText")
    @Expose
    private InfoText infoText;
    @SerializedName("upcomingFlight")
    @Expose
    private UpcomingFlight upcomingFlight;
    @SerializedName("taxiImgUrl")
    @Expose
    private String taxiImgUrl = "";
    @SerializedName("mapImgUrl")
    @Expose
    private String mapImgUrl = "";
    /**
     * Metres from the device to the upcoming flight's airport; worked out by the app, not sent.
     */
    private float distnaceToAirport;

    public InfoText getInfoText() {
        return infoText;
    }

    public UpcomingFlight getUpcomingFlight() {
        return upcomingFlight;
    }

    public String getTaxiImgUrl() {
        return taxiImgUrl;
    }

    public String getMapImgUrl() {
        return mapImgUrl;
    }

    public float getDistnaceToAirport() {
        return distnaceToAirport;
    }

    public void setDistnaceToAirport(float distnaceToAirport) {
        this.distnaceToAirport = distnaceToAirport;
    }

    /**
     * Background of a retailer's rating badge. The code has one rating background, used for every
     * score.
     */
    public int getRatingDrawable(float score) {
        return R.drawable.bg_rating_text_resource;
    }
}
