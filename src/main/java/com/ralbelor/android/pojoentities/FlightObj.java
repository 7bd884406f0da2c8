package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Flight record whose fields are all object types, so every property is null until it is parsed or
 * set. Unlike most classes here, it is not Serializable.
 */
public class FlightObj {

    /**
     * Compare two ids with equals. == on boxed Longs compares references and fails for values
     * outside the cached -128 to 127 range.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    /**
     * flightNo has no "" default, unlike the string fields of other classes here, so it is null
     * until parsed or set.
     */
    @SerializedName("flightNo")
    @Expose
    private String flightNo;
    @SerializedName("airline")
    @Expose
    private String airline;
    @SerializedName("trackDate")
    @Expose
    private TrackDate trackDate;
    @SerializedName("legNo")
    @Expose
    private String legNo;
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
    /**
     * Typed Object, so after parsing it holds a String, Double, map or list depending on the JSON.
     * Check the type before casting.
     */
    @SerializedName("deviceId")
    @Expose
    private Object deviceId;
    /**
     * Null when the key is absent, so test it with Boolean.TRUE.equals rather than unboxing.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    /**
     * fsalert and the noti fields are Long objects, each null when its key is missing. Null-check
     * them before arithmetic or unboxing.
     */
    @SerializedName("fsalert")
    @Expose
    private Long fsalert;
    @SerializedName("noti36")
    @Expose
    private Long noti36;
    @SerializedName("noti24")
    @Expose
    private Long noti24;
    @SerializedName("noti5")
    @Expose
    private Long noti5;
    @SerializedName("notiCheckin")
    @Expose
    private Long notiCheckin;
    @SerializedName("notiFandb")
    @Expose
    private Long notiFandb;
    @SerializedName("notiWeatherSource")
    @Expose
    private Long notiWeatherSource;
    @SerializedName("notiWeatherDest")
    @Expose
    private Long notiWeatherDest;
    @SerializedName("qna")
    @Expose
    private String qna;
    /**
     * createdAt and updatedAt are nested objects, not numbers, so they cannot be compared directly
     * as longs.
     */
    @SerializedName("createdAt")
    @Expose
    private CreatedAt createdAt;
    @SerializedName("updatedAt")
    @Expose
    private UpdatedAt updatedAt;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * flightDatetime and utcFlightDatetime are separate objects, and setting one leaves the other
     * unchanged.
     */
    @SerializedName("flightDatetime")
    @Expose
    private FlightDatetime flightDatetime;
    /**
     * Object-typed like deviceId, so a numeric JSON value arrives as a Double; for example, 1500
     * becomes 1500.0.
     */
    @SerializedName("flightArrivalDatetime")
    @Expose
    private Object flightArrivalDatetime;
    @SerializedName("utcFlightDatetime")
    @Expose
    private UtcFlightDatetime utcFlightDatetime;

    /**
     * 
     * @return
     *     The id
     */
    public Long getId() {
        // Returns null when no id was parsed or set.
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Long id) {
        // Nothing here checks the value, and passing null clears the id.
        this.id = id;
    }

    /**
     * 
     * @return
     *     The flightNo
     */
    public String getFlightNo() {
        return flightNo;
    }

    /**
     * 
     * @param flightNo
     *     The flightNo
     */
    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    /**
     * 
     * @return
     *     The airline
     */
    public String getAirline() {
        return airline;
    }

    /**
     * 
     * @param airline
     *     The airline
     */
    public void setAirline(String airline) {
        this.airline = airline;
    }

    /**
     * 
     * @return
     *     The trackDate
     */
    public TrackDate getTrackDate() {
        return trackDate;
    }

    /**
     * 
     * @param trackDate
     *     The trackDate
     */
    public void setTrackDate(TrackDate trackDate) {
        this.trackDate = trackDate;
    }

    /**
     * 
     * @return
     *     The legNo
     */
    public String getLegNo() {
        return legNo;
    }

    /**
     * 
     * @param legNo
     *     The legNo
     */
    public void setLegNo(String legNo) {
        this.legNo = legNo;
    }

    /**
     * 
     * @return
     *     The src
     */
    public String getSrc() {
        return src;
    }

    /**
     * 
     * @param src
     *     The src
     */
    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * 
     * @return
     *     The dest
     */
    public String getDest() {
        return dest;
    }

    /**
     * 
     * @param dest
     *     The dest
     */
    public void setDest(String dest) {
        this.dest = dest;
    }

    /**
     * 
     * @return
     *     The device
     */
    public String getDevice() {
        return device;
    }

    /**
     * 
     * @param device
     *     The device
     */
    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * 
     * @return
     *     The platform
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * 
     * @param platform
     *     The platform
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * 
     * @return
     *     The deviceId
     */
    public Object getDeviceId() {
        return deviceId;
    }

    /**
     * 
     * @param deviceId
     *     The deviceId
     */
    public void setDeviceId(Object deviceId) {
        // Accepts any object, and Gson writes it out using its runtime type.
        this.deviceId = deviceId;
    }

    /**
     * 
     * @return
     *     The isActive
     */
    public Boolean getIsActive() {
        return isActive;
    }

    /**
     * 
     * @param isActive
     *     The isActive
     */
    public void setIsActive(Boolean isActive) {
        // Null is accepted, and later reads then return null, not false.
        this.isActive = isActive;
    }

    /**
     * 
     * @return
     *     The fsalert
     */
    public Long getFsalert() {
        return fsalert;
    }

    /**
     * 
     * @param fsalert
     *     The fsalert
     */
    public void setFsalert(Long fsalert) {
        this.fsalert = fsalert;
    }

    /**
     * 
     * @return
     *     The noti36
     */
    public Long getNoti36() {
        // Returns the value exactly as stored, so a missing noti36 key gives null, not 0.
        return noti36;
    }

    /**
     * 
     * @param noti36
     *     The noti36
     */
    public void setNoti36(Long noti36) {
        this.noti36 = noti36;
    }

    /**
     * 
     * @return
     *     The noti24
     */
    public Long getNoti24() {
        return noti24;
    }

    /**
     * 
     * @param noti24
     *     The noti24
     */
    public void setNoti24(Long noti24) {
        this.noti24 = noti24;
    }

    /**
     * 
     * @return
     *     The noti5
     */
    public Long getNoti5() {
        return noti5;
    }

    /**
     * 
     * @param noti5
     *     The noti5
     */
    public void setNoti5(Long noti5) {
        this.noti5 = noti5;
    }

    /**
     * 
     * @return
     *     The notiCheckin
     */
    public Long getNotiCheckin() {
        return notiCheckin;
    }

    /**
     * 
     * @param notiCheckin
     *     The notiCheckin
     */
    public void setNotiCheckin(Long notiCheckin) {
        this.notiCheckin = notiCheckin;
    }

    /**
     * 
     * @return
     *     The notiFandb
     */
    public Long getNotiFandb() {
        return notiFandb;
    }

    /**
     * 
     * @param notiFandb
     *     The notiFandb
     */
    public void setNotiFandb(Long notiFandb) {
        this.notiFandb = notiFandb;
    }

    /**
     * 
     * @return
     *     The notiWeatherSource
     */
    public Long getNotiWeatherSource() {
        return notiWeatherSource;
    }

    /**
     * 
     * @param notiWeatherSource
     *     The notiWeatherSource
     */
    public void setNotiWeatherSource(Long notiWeatherSource) {
        this.notiWeatherSource = notiWeatherSource;
    }

    /**
     * 
     * @return
     *     The notiWeatherDest
     */
    public Long getNotiWeatherDest() {
        return notiWeatherDest;
    }

    /**
     * 
     * @param notiWeatherDest
     *     The notiWeatherDest
     */
    public void setNotiWeatherDest(Long notiWeatherDest) {
        this.notiWeatherDest = notiWeatherDest;
    }

    /**
     * 
     * @return
     *     The qna
     */
    public String getQna() {
        return qna;
    }

    /**
     * 
     * @param qna
     *     The qna
     */
    public void setQna(String qna) {
        this.qna = qna;
    }

    /**
     * 
     * @return
     *     The createdAt
     */
    public CreatedAt getCreatedAt() {
        return createdAt;
    }

    /**
     * 
     * @param createdAt
     *     The createdAt
     */
    public void setCreatedAt(CreatedAt createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * 
     * @return
     *     The updatedAt
     */
    public UpdatedAt getUpdatedAt() {
        return updatedAt;
    }

    /**
     * 
     * @param updatedAt
     *     The updatedAt
     */
    public void setUpdatedAt(UpdatedAt updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * 
     * @return
     *     The source
     */
    public String getSource() {
        return source;
    }

    /**
     * 
     * @param source
     *     The source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 
     * @return
     *     The flightDatetime
     */
    public FlightDatetime getFlightDatetime() {
        return flightDatetime;
    }

    /**
     * 
     * @param flightDatetime
     *     The flightDatetime
     */
    public void setFlightDatetime(FlightDatetime flightDatetime) {
        this.flightDatetime = flightDatetime;
    }

    /**
     * 
     * @return
     *     The flightArrivalDatetime
     */
    public Object getFlightArrivalDatetime() {
        // The JSON shape decides the runtime type, so check it before casting.
        return flightArrivalDatetime;
    }

    /**
     * 
     * @param flightArrivalDatetime
     *     The flightArrivalDatetime
     */
    public void setFlightArrivalDatetime(Object flightArrivalDatetime) {
        this.flightArrivalDatetime = flightArrivalDatetime;
    }

    /**
     * 
     * @return
     *     The utcFlightDatetime
     */
    public UtcFlightDatetime getUtcFlightDatetime() {
        return utcFlightDatetime;
    }

    /**
     * 
     * @param utcFlightDatetime
     *     The utcFlightDatetime
     */
    public void setUtcFlightDatetime(UtcFlightDatetime utcFlightDatetime) {
        this.utcFlightDatetime = utcFlightDatetime;
    }

}
