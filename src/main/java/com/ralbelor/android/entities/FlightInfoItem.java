/*
 * Represents one flight row: identifiers, airline, origin and destination codes and details, belt,
 * terminal and gate data, status text and four times, plus weather for both ends and airline
 * details. The JSON constructor copies these fields, reads the optional origin_details and
 * dest_details sub-objects, and then maps the status text to two colors through a switch over the
 * status constants declared here. statusTintColor is a packed ARGB value from
 * android.graphics.Color, while mStatusColorCode is a color resource id from R that must be
 * resolved through the app's resources before drawing. The explicit constructor sets no colors, so
 * both stay 0 on that path.
 */
package com.ralbelor.android.entities;

import android.graphics.Color;

import com.ralbelor.android.R;
import com.ralbelor.android.utils.Util;

import org.json.JSONObject;

public class FlightInfoItem {
    private String flight_id = "";
    private String airline = "";
    private String airline_logo = "";
    private String origin = "";
    private String dest = "";
    private String belt = "";
    private String terminal = "";
    private String gates = "";
    private String status = "";
    private String scheduled_arrival = "";
    private String scheduled_departure = "";
    private String expected_arrival = "";
    private String expected_departure = "";
    private String origin_city = "";
    private String origin_airport_name = "";
    private String dest_city = "";
    private String dest_airport_name = "";

    /**
     * Each starts as an object built from an empty JSONObject, so all three hold a value even when
     * the JSON lacks the matching section.
     */
    private Weather originWeather = new Weather(new JSONObject());
    private Weather destWeather = new Weather(new JSONObject());
    private Airline airlineDetails = new Airline(new JSONObject());

    /**
     * Packed ARGB int from Color; 0, which is fully transparent, until the JSON constructor's
     * switch assigns it.
     */
    int statusTintColor;
    /**
     * Color resource id, not a color value; it must be resolved through the app's resources before
     * use as a color, and it stays 0 until the switch runs.
     */
    int mStatusColorCode;

    /**
     * These strings are matched exactly and case-sensitively by the switch in the JSON
     * constructor; text that differs in case, spacing or hyphenation, such as "Delayed" or "ON
     * TIME", falls to the default colors.
     */
    public static final String FLIGHT_STATUS_SCHEDULED = "SCHEDULED";
    public static final String FLIGHT_STATUS_LANDED = "LANDED";
    public static final String FLIGHT_STATUS_ENROUTE = "ENROUTE";
    public static final String FLIGHT_STATUS_ENQUIRE_AIRLINE = "ENQUIRE AIRLINE";
    public static final String FLIGHT_STATUS_UNKNOWN = "UNKNOWN";
    public static final String FLIGHT_STATUS_BAGGAGE_CLAIM = "BAGGAGE CLAIM";
    public static final String FLIGHT_STATUS_BOARDING = "NOW BOARDING";
    public static final String FLIGHT_STATUS_EXPECTED = "EXPECTED";
    public static final String FLIGHT_STATUS_ON_TIME = "ON-TIME";
    public static final String FLIGHT_STATUS_CANCELLED = "CANCELLED";
    public static final String FLIGHT_STATUS_DELAYED = "DELAYED";
    public static final String FLIGHT_STATUS_CHECK_IN_OPENS = "CHECK-IN OPENS";
    public static final String FLIGHT_STATUS_CHECK_IN_CLOSED = "CHECK-IN CLOSED";
    public static final String FLIGHT_STATUS_FINAL_CALL = "FINAL CALL";
    public static final String FLIGHT_STATUS_BAGS_ON_BELT = "BAGS ON BELT";
    public static final String FLIGHT_STATUS_DEPARTED = "DEPARTED";
    public static final String FLIGHT_STATUS_ARRIVED = "ARRIVED";
    public static final String FLIGHT_STATUS_GATE_CLOSING = "GATE CLOSING";
    public static final String FLIGHT_STATUS_GATE_CLOSED = "GATE CLOSED";
    public static final String FLIGHT_STATUS_GATE_OPEN = "GATE OPEN";
    public static final String FLIGHT_STATUS_COUNTER_OPEN = "COUNTER OPEN";
    public static final String FLIGHT_STATUS_REDIRECTED = "REDIRECTED";
    public static final String FLIGHT_STATUS_NOT_OPERATING = "NOT OPERATING";
    public static final String FLIGHT_STATUS_IN_AIR = "IN AIR";

    /**
     * Stores all twenty values as given, including nulls; statusTintColor and mStatusColorCode are
     * not derived here and stay 0.
     */
    public FlightInfoItem(String flight_id, String airline, String airline_logo, String origin, String dest, String belt, String terminal, String gates, String status, String scheduled_arrival, String scheduled_departure, String expected_arrival, String expected_departure, String origin_city, String origin_airport_name, String dest_city, String dest_airport_name, Weather originWeather, Weather destWeather, Airline airlineDetails) {
        this.flight_id = flight_id;
        this.airline = airline;
        this.airline_logo = airline_logo;
        this.origin = origin;
        this.dest = dest;
        this.belt = belt;
        this.terminal = terminal;
        this.gates = gates;
        this.status = status;
        this.scheduled_arrival = scheduled_arrival;
        this.scheduled_departure = scheduled_departure;
        this.expected_arrival = expected_arrival;
        this.expected_departure = expected_departure;
        this.origin_city = origin_city;
        this.origin_airport_name = origin_airport_name;
        this.dest_city = dest_city;
        this.dest_airport_name = dest_airport_name;
        this.originWeather = originWeather;
        this.destWeather = destWeather;
        this.airlineDetails = airlineDetails;
    }

    public FlightInfoItem(JSONObject flightObject) {
        // If Util.notNullOrEmpty rejects the object, every field keeps its default and both colors
        // stay 0.
        if (Util.notNullOrEmpty(flightObject)) {
            this.flight_id = flightObject.optString("flight_id");
            this.airline = flightObject.optString("airline");
            this.airline_logo = flightObject.optString("airline_logo");
            this.origin = flightObject.optString("origin");
            this.dest = flightObject.optString("dest");
            // isNull covers both a missing key and a JSON null; belt, terminal and status fall
            // back to "-", while gates falls back to an empty string instead.
            this.belt = flightObject.isNull("belt")? "-" : flightObject.optString("belt");
            this.terminal = flightObject.isNull("terminal")? "-" : flightObject.optString("terminal");
            this.gates = flightObject.isNull("gates") ? "" : flightObject.optString("gates");
            // status is never null after this line because both branches give a String, which the
            // switch below needs, since switching on a null String throws NullPointerException.
            this.status = flightObject.isNull("status") ? "-" : flightObject.optString("status");
            // Times are kept as raw strings; optString gives an empty string when a key is
            // missing.
            this.scheduled_arrival = flightObject.optString("scheduled_arrival");
            this.scheduled_departure = flightObject.optString("scheduled_departure");
            this.expected_arrival = flightObject.optString("expected_arrival");
            this.expected_departure = flightObject.optString("expected_departure");

            JSONObject originObject = flightObject.optJSONObject("origin_details");
            // origin_city, origin_airport_name and originWeather change only when origin_details
            // is a non-empty object, otherwise they keep their empty defaults; inside it, a
            // missing city or airport_name becomes an empty string.
            if (Util.notNullOrEmpty(originObject)) {
                this.origin_city = originObject.optString("city");
                this.origin_airport_name = originObject.optString("airport_name");
                // Weather receives whatever optJSONObject returns, which is null when
                // origin_details has no weather object.
                this.originWeather = new Weather(originObject.optJSONObject("weather"));
            }

            JSONObject destObject = flightObject.optJSONObject("dest_details");
            // Same rules as for origin_details, applied to the destination fields.
            if (Util.notNullOrEmpty(destObject)) {
                this.dest_city = destObject.optString("city");
                this.dest_airport_name = destObject.optString("airport_name");
                this.destWeather = new Weather(destObject.optJSONObject("weather"));
            }
            // Unlike the two detail blocks, this always replaces the default Airline, passing null
            // when airline_details is absent or not an object.
            this.airlineDetails = new Airline(flightObject.optJSONObject("airline_details"));

            // Runs after status is set, so the colors reflect the parsed text. Example: status
            // "DELAYED" matches FLIGHT_STATUS_DELAYED and yields Color.RED with
            // R.color.red_shade_1, while a JSON-null status becomes "-", matches no case and takes
            // the default branch.
            switch (getStatus()) {
                // Six statuses use the button_green resource: SCHEDULED, LANDED, ARRIVED and
                // ON-TIME with a MAGENTA tint, EXPECTED with GREEN and DEPARTED with DKGRAY.
                case FLIGHT_STATUS_SCHEDULED:
                    statusTintColor =  Color.MAGENTA;
                    mStatusColorCode = R.color.button_green;
                    break;
                // red_shade_1 marks CANCELLED and DELAYED, both with a RED tint, and also BAGGAGE
                // CLAIM and REDIRECTED, which use MAGENTA.
                case FLIGHT_STATUS_CANCELLED:
                    statusTintColor = Color.RED;
                    mStatusColorCode = R.color.red_shade_1;
                    break;
                // color_orange_shade_1 is shared by CHECK-IN OPENS with a CYAN tint, COUNTER OPEN,
                // BAGS ON BELT and ENQUIRE AIRLINE with MAGENTA, and GATE OPEN and NOW BOARDING
                // with GREEN.
                case FLIGHT_STATUS_CHECK_IN_OPENS:
                    statusTintColor = Color.CYAN;
                    mStatusColorCode = R.color.color_orange_shade_1;
                    break;
                // color_black_3 with MAGENTA covers CHECK-IN CLOSED, GATE CLOSING, ENROUTE,
                // UNKNOWN, NOT OPERATING and IN AIR; the default branch uses the same resource but
                // an LTGRAY tint.
                case FLIGHT_STATUS_CHECK_IN_CLOSED:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.color_black_3;
                    break;
                case FLIGHT_STATUS_COUNTER_OPEN:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.color_orange_shade_1;
                    break;
                case FLIGHT_STATUS_LANDED:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.button_green;
                    break;
                case FLIGHT_STATUS_BAGGAGE_CLAIM:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.red_shade_1;
                    break;
                case FLIGHT_STATUS_BAGS_ON_BELT:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.color_orange_shade_1;
                    break;
                case FLIGHT_STATUS_ARRIVED:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.button_green;
                    break;
                // FINAL CALL is the only status using colorPrimaryDark and the only one with a
                // GRAY tint.
                case FLIGHT_STATUS_FINAL_CALL:
                    statusTintColor = Color.GRAY;
                    mStatusColorCode = R.color.colorPrimaryDark;
                    break;
                case FLIGHT_STATUS_GATE_CLOSING:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.color_black_3;
                    break;
                // GATE CLOSED is the only status mapped to color_grey_9.
                case FLIGHT_STATUS_GATE_CLOSED:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.color_grey_9;
                    break;
                case FLIGHT_STATUS_GATE_OPEN:
                    statusTintColor = Color.GREEN;
                    mStatusColorCode = R.color.color_orange_shade_1;
                    break;
                case FLIGHT_STATUS_BOARDING:
                    statusTintColor = Color.GREEN;
                    mStatusColorCode = R.color.color_orange_shade_1;
                    break;
                case FLIGHT_STATUS_DEPARTED:
                    statusTintColor =  Color.DKGRAY;
                    mStatusColorCode = R.color.button_green;
                    break;
                case FLIGHT_STATUS_EXPECTED:
                    statusTintColor = Color.GREEN;
                    mStatusColorCode = R.color.button_green;
                    break;
                case FLIGHT_STATUS_ON_TIME:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.button_green;
                    break;
                case FLIGHT_STATUS_DELAYED:
                    statusTintColor = Color.RED;
                    mStatusColorCode = R.color.red_shade_1;
                    break;
                case FLIGHT_STATUS_ENROUTE:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.color_black_3;
                    break;
                case FLIGHT_STATUS_ENQUIRE_AIRLINE:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.color_orange_shade_1;
                    break;
                // UNKNOWN has its own case, so its tint is MAGENTA rather than the LTGRAY that
                // unlisted text receives.
                case FLIGHT_STATUS_UNKNOWN:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.color_black_3;
                    break;
                case FLIGHT_STATUS_REDIRECTED:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.red_shade_1;
                    break;
                case FLIGHT_STATUS_NOT_OPERATING:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.color_black_3;
                    break;
                case FLIGHT_STATUS_IN_AIR:
                    statusTintColor = Color.MAGENTA;
                    mStatusColorCode = R.color.color_black_3;
                    break;
                    // Reached by "-", empty text, other spellings and any status matching none of
                    // the 24 constants above.
                    default:
                    statusTintColor = Color.LTGRAY;
                    mStatusColorCode = R.color.color_black_3;
                    break;
            }

        }

    }

    public String getFlight_id() {
        return flight_id;
    }

    public void setFlight_id(String flight_id) {
        this.flight_id = flight_id;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getAirline_logo() {
        return airline_logo;
    }

    public void setAirline_logo(String airline_logo) {
        this.airline_logo = airline_logo;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getBelt() {
        return belt;
    }

    public void setBelt(String belt) {
        this.belt = belt;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getGates() {
        return gates;
    }

    public void setGates(String gates) {
        this.gates = gates;
    }

    /**
     * Read by the constructor's switch; after JSON parsing it is never null, but the explicit
     * constructor and setStatus can store null.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Only stores the text; the two status colors are not recomputed.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getScheduled_arrival() {
        return scheduled_arrival;
    }

    public void setScheduled_arrival(String scheduled_arrival) {
        this.scheduled_arrival = scheduled_arrival;
    }

    public String getScheduled_departure() {
        return scheduled_departure;
    }

    public void setScheduled_departure(String scheduled_departure) {
        this.scheduled_departure = scheduled_departure;
    }

    public String getExpected_arrival() {
        return expected_arrival;
    }

    public void setExpected_arrival(String expected_arrival) {
        this.expected_arrival = expected_arrival;
    }

    public String getExpected_departure() {
        return expected_departure;
    }

    public void setExpected_departure(String expected_departure) {
        this.expected_departure = expected_departure;
    }

    public String getOrigin_city() {
        return origin_city;
    }

    public void setOrigin_city(String origin_city) {
        this.origin_city = origin_city;
    }

    public String getOrigin_airport_name() {
        return origin_airport_name;
    }

    public void setOrigin_airport_name(String origin_airport_name) {
        this.origin_airport_name = origin_airport_name;
    }

    public String getDest_city() {
        return dest_city;
    }

    public void setDest_city(String dest_city) {
        this.dest_city = dest_city;
    }

    public String getDest_airport_name() {
        return dest_airport_name;
    }

    public void setDest_airport_name(String dest_airport_name) {
        this.dest_airport_name = dest_airport_name;
    }

    public Weather getOriginWeather() {
        return originWeather;
    }

    public void setOriginWeather(Weather originWeather) {
        this.originWeather = originWeather;
    }

    public Weather getDestWeather() {
        return destWeather;
    }

    public void setDestWeather(Weather destWeather) {
        this.destWeather = destWeather;
    }

    public Airline getAirlineDetails() {
        return airlineDetails;
    }

    public void setAirlineDetails(Airline airlineDetails) {
        this.airlineDetails = airlineDetails;
    }

    /**
     * ARGB value ready for direct use, such as a tint; 0 when the JSON switch never ran.
     */
    public int getStatusTintColor() {
        return statusTintColor;
    }

    /**
     * Overrides the tint independently of status; there is no matching setter for the resource id.
     */
    public void setStatusTintColor(int statusTintColor) {
        this.statusTintColor = statusTintColor;
    }

    /**
     * Returns a resource id, not a color, so resolve it through the app's resources first; only
     * the JSON constructor sets it.
     */
    public int getStatusColorCode() {
        return mStatusColorCode;
    }


    @Override
    public String toString() {
        // Includes the nested weather and airline objects through their own toString, but not the
        // two color fields.
        return "FlightInfoItem{" +
                "flight_id='" + flight_id + '\'' +
                ", airline='" + airline + '\'' +
                ", airline_logo='" + airline_logo + '\'' +
                ", origin='" + origin + '\'' +
                ", dest='" + dest + '\'' +
                ", belt='" + belt + '\'' +
                ", terminal='" + terminal + '\'' +
                ", gates='" + gates + '\'' +
                ", status='" + status + '\'' +
                ", scheduled_arrival='" + scheduled_arrival + '\'' +
                ", scheduled_departure='" + scheduled_departure + '\'' +
                ", expected_arrival='" + expected_arrival + '\'' +
                ", expected_departure='" + expected_departure + '\'' +
                ", origin_city='" + origin_city + '\'' +
                ", origin_airport_name='" + origin_airport_name + '\'' +
                ", dest_city='" + dest_city + '\'' +
                ", dest_airport_name='" + dest_airport_name + '\'' +
                ", originWeather=" + originWeather +
                ", destWeather=" + destWeather +
                ", airlineDetails=" + airlineDetails +
                '}';
    }
}
