/*
 * Represents a coupon from a payload that uses snake_case keys, parsed by Gson into this object.
 * It carries store and airport details, code and barcode strings, validity dates as ValidFromDate
 * and ValidTillDate, a location list, and collected and redeemed markers. Validations, terms,
 * coupon image and subtitle have getters only, so deserialization is the only way they are set.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponItem implements Serializable
{
    @SerializedName("id")
    @Expose
    private int id;
    
    @SerializedName("title")
    @Expose
    private String title = "";
    
    @SerializedName("store_id")
    @Expose
    private String storeId = "";

    @SerializedName("code")
    @Expose
    private String code = "";

    /**
     * This is a String, unlike the Object barcode in Coupon. Gson turns a JSON number into its
     * text, but a JSON object or array makes parsing fail.
     */
    @SerializedName("barcode")
    @Expose
    private String barcode = "";

    @SerializedName("description")
    @Expose
    private String description = "";
    
    @SerializedName("barcode_image_url")
    @Expose
    private String barcodeImageUrl = "";

    @SerializedName("valid_from_date")
    @Expose
    private ValidFromDate validFromDate;

    @SerializedName("valid_till_date")
    @Expose
    private ValidTillDate validTillDate;

    @SerializedName("isCollected")
    @Expose
    private int isCollected;

    /**
     * Boxed Long, so a missing or null key leaves it null. Unboxing it, for example by comparing
     * it with == against a primitive, then throws NullPointerException.
     */
    @SerializedName("isRedeemed")
    @Expose
    private Long isRedeemed;

    @SerializedName("instruction_to_use")
    @Expose
    private String instructionToUse = "";

    @SerializedName("store_name")
    @Expose
    private String storeName = "";

    @SerializedName("store_image_url")
    @Expose
    private String storeImageUrl = "";
    
    /**
     * Also a boxed Long, so null marks an absent airport id; check for it before unboxing.
     */
    @SerializedName("airport_id")
    @Expose
    private Long airportId;
    
    /**
     * Gson matches the key text exactly. Renaming the field is harmless, but changing this string
     * stops the value from being read.
     */
    @SerializedName("airpot_code")
    @Expose
    private String airpotCode = "";
    
    /**
     * Empty by default so iteration needs no null check, unless the payload sends null or
     * setLocation passes null.
     */
    @SerializedName("location")
    @Expose
    private List<String> location = new ArrayList<String>();
    

    @SerializedName("validations")
    @Expose
    private String validations = "";
    
    @SerializedName("term_condition")
    @Expose
    private String termCondition = "";

    
    
    @SerializedName("couponImage")
    @Expose
    private String couponImage = "";
    
    
    @SerializedName("subtitle")
    @Expose
    private String subtitle = "";
    
    

/**
* 
* @return
* The id
*/
public int getId() {
return id;
}

/**
* 
* @param id
* The id
*/
public void setId(int id) {
this.id = id;
}


public String getValidations() {
return validations;
}

public String getTermCondition() {
	return termCondition;
}



public String getStoreId() {
	return storeId;
}

public void setStoreId(String storeId) {
	this.storeId = storeId;
}

/**
* 
* @return
* The code
*/
public String getCode() {
return code;
}

/**
* 
* @param code
* The code
*/
public void setCode(String code) {
this.code = code;
}

/**
* 
* @return
* The barcode
*/
public String getBarcode() {
return barcode;
}

/**
* 
* @param barcode
* The barcode
*/
public void setBarcode(String barcode) {
this.barcode = barcode;
}

/**
* 
* @return
* The barcodeImageUrl
*/
public String getBarcodeImageUrl() {
return barcodeImageUrl;
}

/**
* 
* @param barcodeImageUrl
* The barcode_image_url
*/
public void setBarcodeImageUrl(String barcodeImageUrl) {
this.barcodeImageUrl = barcodeImageUrl;
}

/**
* 
* @return
* The description
*/
public String getDescription() {
return description;
}

/**
* 
* @param description
* The description
*/
public void setDescription(String description) {
this.description = description;
}

/**
* 
* @return
* The validFromDate
*/
public ValidFromDate getValidFromDate() {
return validFromDate;
}

/**
* 
* @param validFromDate
* The valid_from_date
*/
public void setValidFromDate(ValidFromDate validFromDate) {
this.validFromDate = validFromDate;
}

/**
* 
* @return
* The validTillDate
*/
public ValidTillDate getValidTillDate() {
return validTillDate;
}

/**
* 
* @param validTillDate
* The valid_till_date
*/
public void setValidTillDate(ValidTillDate validTillDate) {
this.validTillDate = validTillDate;
}


public String getTitle()
{
	return title;
}

public void setTitle(String title)
{
	this.title = title;
}


public String getStoreName() {
	return storeName;
}

public void setStoreName(String storeName) {
	this.storeName = storeName;
}

/**
* 
* @return
* The storeImageUrl
*/
public String getStoreImageUrl() {
return storeImageUrl;
}

/**
* 
* @param storeImageUrl
* The store_image_url
*/
public void setStoreImageUrl(String storeImageUrl) {
this.storeImageUrl = storeImageUrl;
}

/**
* 
* @return
* The isRedeemed
*/
public Long getIsRedeemed() {
// May return null, because the field is boxed and the key can be absent.
return isRedeemed;
}

/**
* 
* @param isRedeemed
* The isRedeemed
*/
public void setIsRedeemed(Long isRedeemed) {
this.isRedeemed = isRedeemed;
}

/**
* 
* @return
* The isCollected
*/
public int getIsCollected() {
return isCollected;
}

/**
* 
* @param isCollected
* The isCollected
*/
public void setIsCollected(int isCollected) {
this.isCollected = isCollected;
}

/**
* 
* @return
* The instructionToUse
*/
public String getInstructionToUse() {
return instructionToUse;
}

/**
* 
* @param instructionToUse
* The instruction_to_use
*/
public void setInstructionToUse(String instructionToUse) {
this.instructionToUse = instructionToUse;
}


public Long getAirportId()
{
	return airportId;
}

public void setAirportId(Long airportId)
{
	this.airportId = airportId;
}

public String getAirpotCode()
{
	return airpotCode;
}

public void setAirpotCode(String airpotCode)
{
	this.airpotCode = airpotCode;
}

public List<String> getLocation()
{
	// Returns the stored list itself, so changes made by the caller show up in this item.
	return location;
}

public void setLocation(List<String> location)
{
	this.location = location;
}

public String getCouponImage()
{
	return couponImage;
}

public String getSubtitle()
{
	return subtitle;
}

}
