/*
 * Holds one notification's fields as strings: id, text, UTM tags, image URLs, flight and leg ids,
 * a URL and routing ids such as airport, store, source and destination. It is filled through the
 * Map constructor, which reads each key with Util.getValueFromMap, or through the explicit
 * constructor and the setters. The nested TYPE enum turns a type string into a constant and falls
 * back to TYPE_EMPTY when nothing matches. dateTime, isCarousel and dbId are never set by a
 * constructor; only their setters change them.
 */
package com.ralbelor.android.entities;

import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.Map;

public class GmrNotification implements Serializable {

    public static final String WEB_VIEW_WEATHER_TYPE_ID = "weather";

    /**
     * Each constant carries the exact string it is matched against in fromString.
     */
    public enum TYPE {

        NOTIF_TYPE_FLIGHT_STATUS("flightstatus"),
        NOTIF_TYPE_CASHBACK("cashback"),
        NOTIF_TYPE_FLIGHT_STATUS_CALENDAR("flightstatus_calendar"),
        NOTIF_TYPE_WEBVIEW("webview"),
        NOTIF_TYPE_STORE_LIST("storelist"),
        NOTIF_TYPE_ORDER_STATUS_FOOD("order-food"),
        NOTIF_TYPE_ASSISTANT("assistant"),
        NOTIF_TYPE_ORDER_STATUS_RETAIL("order-retail"),
        NOTIF_TYPE_PAGE_ID("pageid"),
        NOTIF_TYPE_WISHLIST_PROD("wishlist-product"),
        NOTIF_TYPE_PURCHASED_PROD("purchased-product"),
        NOTIF_TYPE_FRND_REQ_ACCEPT("request-accepted"),
        NOTIF_TYPE_FRND_REQ_RECEIVED("request-received"),
        NOTIF_TYPE_STORE_DETAIL_COUPON("store-detail-coupon"),
        NOTIF_TYPE_COUPON_DETAIL("coupon-detail"),
        NOTIF_TYPE_RETAIL_DETAIL("retail-detail"),
        NOTIF_TYPE_RETAIL("retail"),
        /**
         * Carries "" and is the fallback result of fromString for null, empty or unknown input.
         */
        TYPE_EMPTY("");


        String type;

        TYPE(String type) {
            this.type = type;
        }

        public String showtype() {
            return type;
        }

        /**
         * Scans values() in declaration order and compares whole strings ignoring case, so
         * "FlightStatus" gives NOTIF_TYPE_FLIGHT_STATUS and "flightstatus_calendar" matches only
         * the calendar constant; null, empty or unknown text returns TYPE_EMPTY.
         */
        public static TYPE fromString(String heading) {
            if (Util.notNullOrEmpty(heading)) {
                for (TYPE type : TYPE.values()) {
                    if (type.showtype().equalsIgnoreCase(heading)) {
                        return type;
                    }
                }
            }
            return TYPE_EMPTY;
        }
    }

    /**
     * Every string field starts as "", so the getters return "" unless a constructor or setter
     * stores something else, including null.
     */
    private String id = "";
    private String title = "";
    private String desc = "";
    private String type = "";
    private String utmMedium = "";
    private String utmSource = "";
    private String utmCampaign = "";
    private String imgUrl = "";
    private String iconUrl = "";
    private String date = "";
    private String flightId = "";
    private String legId = "";
    private String url = "";
    private String destination = "";
    private String category = "";
    private String typeID = "";
    private String airportId = "";
    private String storeId = "";
    private String source = "";
    private String dest = "";
    private String dateTime = "";
    /**
     * Package-visible, defaults to false, and changed only through setCarousel.
     */
    boolean isCarousel = false;

    /**
     * Defaults to 0; no constructor sets it, and toString prints it first.
     */
    private int dbId;

    //constructor

    public GmrNotification() {

    }

    /**
     * Fields after url, such as destination, category and storeId, stay "" with this constructor.
     */
    public GmrNotification(String id, String title, String desc, String type, String utmMedium, String utmSource, String utmCampaign, String imgUrl, String iconUrl, String date, String flightId, String legId, String url) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.type = type;
        this.utmMedium = utmMedium;
        this.utmSource = utmSource;
        this.utmCampaign = utmCampaign;
        this.imgUrl = imgUrl;
        this.iconUrl = iconUrl;
        this.date = date;
        this.flightId = flightId;
        this.legId = legId;
        this.url = url;
    }

    /**
     * The map keys are lowercase names that differ from the field names: "imgurl" feeds imgUrl,
     * "type_id" feeds typeID and "src" feeds source. dateTime is not read.
     */
    public GmrNotification(Map map) {
        this.id = Util.getValueFromMap("id", map);
        this.title = Util.getValueFromMap("title", map);
        this.desc = Util.getValueFromMap("desc", map);
        this.type = Util.getValueFromMap("type", map);
        this.flightId = Util.getValueFromMap("flightid", map);
        this.utmMedium = Util.getValueFromMap("utm_medium", map);
        this.utmSource = Util.getValueFromMap("utm_source", map);
        this.utmCampaign = Util.getValueFromMap("utm_campaign", map);
        this.imgUrl = Util.getValueFromMap("imgurl", map);
        this.iconUrl = Util.getValueFromMap("iconurl", map);
        this.date = Util.getValueFromMap("date", map);
        this.flightId = Util.getValueFromMap("flightid", map);
        this.legId = Util.getValueFromMap("legid", map);
        this.url = Util.getValueFromMap("url", map);
        this.destination = Util.getValueFromMap("destination", map);
        this.category = Util.getValueFromMap("category", map);
        this.typeID = Util.getValueFromMap("type_id", map);
        this.airportId = Util.getValueFromMap("airportid", map);
        this.storeId = Util.getValueFromMap("storeid", map);
        // "src" and "dest" fill source and dest, separately from the "destination" key that fills
        // destination.
        this.source = Util.getValueFromMap("src", map);
        this.dest = Util.getValueFromMap("dest", map);

    }

    //getter setters

    public String getId() {
        return id;
    }

    /**
     * The setters up to setUrl return this so calls can be chained, as in new
     * GmrNotification().setId("1").setTitle("t"). The setters from setDbId onward return void and
     * end a chain.
     */
    public GmrNotification setId(String id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public GmrNotification setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public GmrNotification setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getType() {
        return type;
    }

    public GmrNotification setType(String type) {
        this.type = type;
        return this;
    }

    public String getFlightId() {
        return flightId;
    }

    public GmrNotification setFlightId(String flightId) {
        this.flightId = flightId;
        return this;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public GmrNotification setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
        return this;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public GmrNotification setUtmSource(String utmSource) {
        this.utmSource = utmSource;
        return this;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public GmrNotification setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public GmrNotification setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public GmrNotification setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getDate() {
        return date;
    }

    public GmrNotification setDate(String date) {
        this.date = date;
        return this;
    }

    public String getLegId() {
        return legId;
    }

    public GmrNotification setLegId(String legId) {
        this.legId = legId;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public GmrNotification setUrl(String url) {
        this.url = url;
        return this;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Prints dbId through url only; destination, category, typeID, airportId, storeId, source,
     * dest, dateTime and isCarousel are left out.
     */
    @Override
    public String toString() {
        return "GmrNotification{" +
                "dbId=" + dbId +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", type='" + type + '\'' +
                ", utmMedium='" + utmMedium + '\'' +
                ", utmSource='" + utmSource + '\'' +
                ", utmCampaign='" + utmCampaign + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", date='" + date + '\'' +
                ", flightId='" + flightId + '\'' +
                ", legId='" + legId + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getAirportId() {
        return airportId;
    }

    public void setAirportId(String airportId) {
        this.airportId = airportId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSource() {
        return source;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isCarousel() {
        return isCarousel;
    }

    public void setCarousel(boolean carousel) {
        isCarousel = carousel;
    }
}
