/*
 * Models an upcoming flight as a bean. Gson fills the annotated private fields from JSON, and a
 * getter and setter pair reads or replaces each field. Three more fields (flightStatus,
 * flightStatusTime and flightStatusCode) carry no JSON annotations and are meant to be set through
 * their setters; the four FLIGHT_STATUS constants name the values of the status code. Setters
 * assign without validation, and the class does not implement Serializable.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpcomingFlight {

    // Flight status codes
    public static final int FLIGHT_STATUS_TOGO = 0;
    /**
     * The status constants cover the values 0 to 3; setFlightStatusCode accepts any int, so a
     * value outside that range is stored as given.
     */
    public static final int FLIGHT_STATUS_DEPARTING = 1;
    public static final int FLIGHT_STATUS_ARRIVING = 2;
    public static final int FLIGHT_STATUS_LANDED = 3;
    /**
     * Primitive fields such as trackDate read as 0 when their keys are missing. String fields
     * without an initializer, such as id, stay null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("flight_no")
    @Expose
    private String flightNo;
    @SerializedName("track_date")
    @Expose
    private long trackDate;
    @SerializedName("src")
    @Expose
    private String src;
    @SerializedName("dest")
    @Expose
    private String dest;
    @SerializedName("device")
    @Expose
    private String device;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("legid")
    @Expose
    private String legid;
    @SerializedName("traveler_status_id")
    @Expose
    private int travelerStatusId;
    @SerializedName("dep_time")
    @Expose
    private String depTime;
    @SerializedName("flight_arrival_datetime")
    @Expose
    private String flightArrivalDatetime;
    /**
     * dep_time_long and dep_time_long_utc hold departure times as numbers; this class does not
     * convert between them or relate them to depTime.
     */
    @SerializedName("dep_time_long")
    @Expose
    private long depTimeLong;
    @SerializedName("dep_time_long_utc")
    @Expose
    private long depTimeLongUtc;
    @SerializedName("airline")
    @Expose
    private String airline;
    @SerializedName("airline_name")
    @Expose
    private String airlineName;
    @SerializedName("sourceAirportId")
    @Expose
    private int sourceAirportId;
    @SerializedName("destinationAirportId")
    @Expose
    private int destinationAirportId;
    @SerializedName("fsalert")
    @Expose
    private int fsalert;
    @SerializedName("is_expired")
    @Expose
    private int isExpired;
    /**
     * The JSON key airport maps to airportInfo, a nested AirportInfo that stays null when the key
     * is absent.
     */
    @SerializedName("airport")
    @Expose
    private AirportInfo airportInfo;
    @SerializedName("airline_logo")
    @Expose
    private String airlineLogo;
    /**
     * These three package-private strings start empty, so their getters return "" rather than null
     * when the JSON omits them.
     */
    @SerializedName("dept_date_time_seconds")
    @Expose
    String deptDateTimeSeconds = "";
    @SerializedName("arr_date_time_seconds")
    @Expose
    String arrDateTimeSeconds = "";

    @SerializedName("srcAirportTimeZone")
    @Expose
    String srcAirportTimeZone = "";

    String flightStatus = "";
    String flightStatusTime = "";

    /**
     * Defaults to 0, which equals FLIGHT_STATUS_TOGO, so a code that was never set reads as that
     * status.
     */
    int flightStatusCode;

    /**
     * Each accessor returns or assigns its field directly; no setter checks for null, range or
     * format.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public long getTrackDate() {
        return trackDate;
    }

    public void setTrackDate(long trackDate) {
        this.trackDate = trackDate;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLegid() {
        return legid;
    }

    public void setLegid(String legid) {
        this.legid = legid;
    }

    public int getTravelerStatusId() {
        return travelerStatusId;
    }

    public void setTravelerStatusId(int travelerStatusId) {
        this.travelerStatusId = travelerStatusId;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getFlightArrivalDatetime() {
        return flightArrivalDatetime;
    }

    public void setFlightArrivalDatetime(String flightArrivalDatetime) {
        this.flightArrivalDatetime = flightArrivalDatetime;
    }

    public long getDepTimeLong() {
        return depTimeLong;
    }

    /**
     * A call with an int argument binds to this overload and a long argument to the next one; both
     * store the same widened value, so 1700 becomes 1700L.
     */
    public void setDepTimeLong(int depTimeLong) {
        this.depTimeLong = depTimeLong;
    }

    public void setDepTimeLong(long depTimeLong) {
        this.depTimeLong = depTimeLong;
    }

    public long getDepTimeLongUtc() {
        return depTimeLongUtc;
    }

    /**
     * Same pair for the UTC value: the int form widens, so any int comes back unchanged from
     * getDepTimeLongUtc.
     */
    public void setDepTimeLongUtc(int depTimeLongUtc) {
        this.depTimeLongUtc = depTimeLongUtc;
    }

    public void setDepTimeLongUtc(long depTimeLongUtc) {
        this.depTimeLongUtc = depTimeLongUtc;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public int getSourceAirportId() {
        return sourceAirportId;
    }

    public void setSourceAirportId(int sourceAirportId) {
        this.sourceAirportId = sourceAirportId;
    }

    public int getDestinationAirportId() {
        return destinationAirportId;
    }

    public void setDestinationAirportId(int destinationAirportId) {
        this.destinationAirportId = destinationAirportId;
    }

    public int getFsalert() {
        return fsalert;
    }

    public void setFsalert(int fsalert) {
        this.fsalert = fsalert;
    }

    /**
     * isExpired and fsalert are ints returned exactly as stored, with no mapping to true or false.
     */
    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public AirportInfo getAirportInfo() {
        return airportInfo;
    }

    public void setAirportInfo(AirportInfo airportInfo) {
        this.airportInfo = airportInfo;
    }

    public String getAirlineLogo() {
        return airlineLogo;
    }

    public void setAirlineLogo(String airlineLogo) {
        this.airlineLogo = airlineLogo;
    }

    /**
     * Returns the dept_date_time_seconds value as a string; no number parsing happens here.
     */
    public String getDeptDateTimeSeconds() {
        return deptDateTimeSeconds;
    }

    public void setDeptDateTimeSeconds(String deptDateTimeSeconds) {
        this.deptDateTimeSeconds = deptDateTimeSeconds;
    }

    public String getArrDateTimeSeconds() {
        return arrDateTimeSeconds;
    }

    public void setArrDateTimeSeconds(String arrDateTimeSeconds) {
        this.arrDateTimeSeconds = arrDateTimeSeconds;
    }

    public String getSrcAirportTimeZone() {
        return srcAirportTimeZone;
    }

    public void setSrcAirportTimeZone(String srcAirportTimeZone) {
        this.srcAirportTimeZone = srcAirportTimeZone;
    }

    /**
     * Returns the status text set by setFlightStatus; until then it stays empty.
     */
    public String getFlightStatus() {
        return flightStatus;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public String getFlightStatusTime() {
        return flightStatusTime;
    }

    public void setFlightStatusTime(String flightStatusTime) {
        this.flightStatusTime = flightStatusTime;
    }

    /**
     * Compare the result with the FLIGHT_STATUS constants; for example, 2 matches
     * FLIGHT_STATUS_ARRIVING.
     */
    public int getFlightStatusCode() {
        return flightStatusCode;
    }

    public void setFlightStatusCode(int flightStatusCode) {
        this.flightStatusCode = flightStatusCode;
    }
}
