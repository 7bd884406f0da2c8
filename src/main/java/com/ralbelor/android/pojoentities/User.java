/*
 * Holds one person's record, filled from JSON by Gson through the @SerializedName keys: names,
 * phone, id, email, a count, four int flags for friend and request state, and creation time data.
 * Field initializers give empty strings and a count of 1 when a key is absent. The type,
 * mIsItemFirst and mIsRemoveVisible fields have no JSON annotations and change here only through
 * their setters.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * These three string constants are not read anywhere in this class.
     */
    public final static String TYPE_ADDED_FRIENDS = "TYPE_ADDED_FRIENDS";
    public final static String TYPE_REQUESTED_FRIENDS = "TYPE_REQUESTED_FRIENDS";
    public final static String TYPE_PENDING_REQUESTS = "TYPE_PENDING_REQUESTS";

    @SerializedName("firstName")
    @Expose
    private String firstName = "";
    @SerializedName("lastName")
    @Expose
    private String lastName = "";
    @SerializedName("fullName")
    @Expose
    private String fullName = "";
    @SerializedName("mobNo")
    @Expose
    private String mobNo = "";
    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("email")
    @Expose
    private String email = "";
    /**
     * Starts at 1, not 0, so a record whose JSON lacks the count key still reports one.
     */
    @SerializedName("count")
    @Expose
    private int count = 1;
    @SerializedName("isFriend")
    @Expose
    private int isFriend;
    @SerializedName("isSent")
    @Expose
    private int isSent;
    @SerializedName("isRecieved")
    @Expose
    private int isRecieved;
    @SerializedName("isRejected")
    @Expose
    private int isRejected;
    @SerializedName("createdAt")
    @Expose
    private CreatedAt createdAt;

    /**
     * The JSON key date_str lands in timeStamp, so the key and the field name differ.
     */
    @SerializedName("date_str")
    @Expose
    private String timeStamp = "";

    private String type = "";

    public int getCount() {
        return count;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMobNo() {
        return mobNo;
    }

    public void setMobNo(String mobNo) {
        this.mobNo = mobNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Each of the four flag getters boxes its int field into an Integer, so it never returns null.
     */
    public Integer getIsFriend() {
        return isFriend;
    }

    /**
     * The Integer argument is unboxed into an int field, so it must not be null; the same holds
     * for the other flag setters.
     */
    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }

    public Integer getIsSent() {
        return isSent;
    }

    public void setIsSent(Integer isSent) {
        this.isSent = isSent;
    }

    public Integer getIsRecieved() {
        return isRecieved;
    }

    public void setIsRecieved(Integer isRecieved) {
        this.isRecieved = isRecieved;
    }

    public Integer getIsRejected() {
        return isRejected;
    }

    public void setIsRejected(Integer isRejected) {
        this.isRejected = isRejected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isItemFirst() {
        return mIsItemFirst;
    }

    public void setIsItemFirst(boolean isItemFirst) {
        mIsItemFirst = isItemFirst;
    }

    public boolean isRemoveVisible() {
        return mIsRemoveVisible;
    }

    public void setIsRemoveVisible(boolean isRemoveVisible) {
        mIsRemoveVisible = isRemoveVisible;
    }

    /**
     * Both flags start false and change here only through their setters.
     */
    private boolean mIsItemFirst = false;

    private boolean mIsRemoveVisible = false;

    /**
     * Null when the createdAt key was absent, since the field has no initializer.
     */
    public CreatedAt getCreatedAt() {
        return createdAt;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
