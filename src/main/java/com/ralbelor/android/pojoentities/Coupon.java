/*
 * Represents a coupon parsed by Gson from camelCase JSON keys. It covers the store, text fields,
 * code and barcode data, validity dates as ValidFromDate and ValidTillDate objects, and int flags
 * for redeemed, collected, active, expired and upcoming. Most fields have getter and setter pairs.
 * isExpired, isUpcoming and the store, airport, image and subtitle strings have getters only, so
 * they are filled only by deserialization. A local count bound to no JSON key starts at 1 and
 * changes through setCouponCount.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coupon implements Serializable
{
	/**
	 * A fixed serial version keeps previously serialized coupons readable after compatible
	 * changes.
	 */
	private static final long serialVersionUID = 526443080605650123L;

	/**
	 * id is an int while storeId is a String, so a JSON id with a fraction or beyond int range
	 * makes Gson throw during parsing.
	 */
	@SerializedName("id")
    @Expose
    private int id;

    @SerializedName("storeId")
    @Expose
    private String storeId = "";
    
    @SerializedName("title")
    @Expose
    private String title = "";
    
    @SerializedName("validations")
    @Expose
    private String validations = "";

    @SerializedName("code")
    @Expose
    private String code = "";

    /**
     * Declared as Object, so Gson stores a JSON string as String, a number as Double, an object as
     * a map and an array as a list. getBarcode returns that untyped value, and callers must check
     * it before casting.
     */
    @SerializedName("barcode")
    @Expose
    private Object barcode;

    @SerializedName("barcodeImageUrl")
    @Expose
    private String barcodeImageUrl = "";

    @SerializedName("description")
    @Expose
    private String description = "";
    
    @SerializedName("validFromDate")
    @Expose
    private ValidFromDate validFromDate;

    @SerializedName("validTillDate")
    @Expose
    private ValidTillDate validTillDate;

    /**
     * Primitive int flags read 0 when the key is missing or null.
     */
    @SerializedName("isRedeemed")
    @Expose
    private int isRedeemed;

    @SerializedName("isCollected")
    @Expose
    private int isCollected;

    @SerializedName("instructionToUse")
    @Expose
    private String instructionToUse = "";

    @SerializedName("termCondition")
    @Expose
    private String termCondition = "";

    @SerializedName("isActive")
    @Expose
    private int isActive;

    
    /**
     * The explicit 0 equals the int default, so absent isExpired and isUpcoming keys both read as
     * 0.
     */
    @SerializedName("isExpired")
    @Expose
    private int isExpired = 0;

    
    @SerializedName("isUpcoming")
    @Expose
    private int isUpcoming = 0;

    
    @SerializedName("storeName")
    @Expose
    private String storeName = "";
    
    @SerializedName("storeImage")
    @Expose
    private String storeImage = "";
    
    @SerializedName("storeType")
    @Expose
    private String storeType = "";
    
    
    @SerializedName("airport")
    @Expose
    private String airport = "";
    
    
    @SerializedName("couponImage")
    @Expose
    private String couponImage = "";
    
    
    @SerializedName("subtitle")
    @Expose
    private String subtitle = "";
    
    private int mCouponCount = 1 ;
    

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


public String getStoreId() {
	return storeId;
}

public void setStoreId(String storeId) {
	this.storeId = storeId;
}

/**
* 
* @return
* The title
*/
public String getTitle() {
return title;
}

/**
* 
* @param title
* The title
*/
public void setTitle(String title) {
this.title = title;
}

/**
* 
* @return
* The validations
*/
public String getValidations() {
return validations;
}

/**
* 
* @param validations
* The validations
*/
public void setValidations(String validations) {
this.validations = validations;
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
public Object getBarcode() {
return barcode;
}

/**
* 
* @param barcode
* The barcode
*/
public void setBarcode(Object barcode) {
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
* The barcodeImageUrl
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
* The validFromDate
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
* The validTillDate
*/
public void setValidTillDate(ValidTillDate validTillDate) {
this.validTillDate = validTillDate;
}

/**
* 
* @return
* The isRedeemed
*/
public int getIsRedeemed() {
return isRedeemed;
}

/**
* 
* @param isRedeemed
* The isRedeemed
*/
public void setIsRedeemed(int isRedeemed) {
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
* The instructionToUse
*/
public void setInstructionToUse(String instructionToUse) {
this.instructionToUse = instructionToUse;
}


public String getTermCondition() {
	return termCondition;
}

public void setTermCondition(String termCondition) {
	this.termCondition = termCondition;
}

/**
* 
* @return
* The isActive
*/
public int getIsActive() {
return isActive;
}

/**
* 
* @param isActive
* The isActive
*/
public void setIsActive(int isActive) {
this.isActive = isActive;
}

public int getIsExpired()
{
	// There is no setter, so the value comes from the JSON or stays 0.
	return isExpired;
}


public String getStoreName()
{
	return storeName;
}


public String getStoreImage()
{
	return storeImage;
}


public String getStoreType()
{
	return storeType;
}




public int getCouponCount() {
    // Gives the local count, which starts at 1 and changes only through setCouponCount.
    return mCouponCount;
}

public void setCouponCount(int mCouponCount) {
    this.mCouponCount = mCouponCount;
}

public String getAirport()
{
	return airport;
}

public String getCouponImage()
{
	return couponImage;
}

public String getSubtitle()
{
	return subtitle;
}

public int getIsUpcoming()
{
	return isUpcoming;
}



}
