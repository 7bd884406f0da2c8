package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Same JSON keys as Location, but id and retailerId are kept as strings here, so non-numeric
 * values parse. Declares no serialVersionUID, so field changes alter the computed one.
 */
public class Loc implements Serializable {
	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("retailer_id")
	@Expose
	private String retailerId = "";
	@SerializedName("location")
	@Expose
	private String location = "";
	@SerializedName("phoneNo")
	@Expose
	private String phoneNo = "";
	@SerializedName("terminal")
	@Expose
	private String terminal = "";
	@SerializedName("operatingHours")
	@Expose
	private String operatingHours  = "";
	@SerializedName("storeImage")
	@Expose
	private String storeImage  = "";
	@SerializedName("status")
	@Expose
	private String status  = "";
	/**
	 * openTime and closeTime read as 0 when absent, the same as an explicit 0.
	 */
	@SerializedName("openTime")
	@Expose
	private int openTime;
	@SerializedName("closeTime")
	@Expose
	private int closeTime;
	@SerializedName("locationName")
	@Expose
	private String locationName  = "";
	@SerializedName("currentLocation")
	@Expose
	private int currentLocation;
	/**
	 * Both lists start empty, but an explicit JSON null replaces them with null.
	 */
	@SerializedName("locations")
	@Expose
	private List<String> locations = new ArrayList<String>();
	@SerializedName("storeImageList")
	@Expose
	private List<String> storeImageList = new ArrayList<String>();
	@SerializedName("address")
	@Expose
	private String address  = "";
	@SerializedName("subLocation")
	@Expose
	private String subLocation = "";
	@SerializedName("security")
	@Expose
	private String security  = "";
	String StoreName;

	/**
	 * @return The id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id The id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return The retailerId
	 */
	public String getRetailerId() {
		return retailerId;
	}

	/**
	 * @param retailerId The retailer_id
	 */
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	/**
	 * @return The location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location The location
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * @return The phoneNo
	 */
	public String getPhoneNo() {
		return phoneNo;
	}

	/**
	 * @param phoneNo The phoneNo
	 */
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * @return The terminal
	 */
	public String getTerminal() {
		return terminal;
	}

	/**
	 * @param terminal The terminal
	 */
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	/**
	 * @return The operatingHours
	 */
	public String getOperatingHours() {
		return operatingHours;
	}

	/**
	 * @param operatingHours The operatingHours
	 */
	public void setOperatingHours(String operatingHours) {
		this.operatingHours = operatingHours;
	}

	/**
	 * @return The storeImage
	 */
	public String getStoreImage() {
		return storeImage;
	}

	/**
	 * @param storeImage The storeImage
	 */
	public void setStoreImage(String storeImage) {
		this.storeImage = storeImage;
	}

	/**
	 * @return The status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status The status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return The openTime
	 */
	public int getOpenTime() {
		return openTime;
	}

	/**
	 * @param openTime The openTime
	 */
	public void setOpenTime(int openTime) {
		this.openTime = openTime;
	}

	/**
	 * @return The closeTime
	 */
	public int getCloseTime() {
		return closeTime;
	}

	/**
	 * @param closeTime The closeTime
	 */
	public void setCloseTime(int closeTime) {
		this.closeTime = closeTime;
	}

	/**
	 * @return The locationName
	 */
	public String getLocationName() {
		return locationName;
	}

	/**
	 * @param locationName The locationName
	 */
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	/**
	 * @return The currentLocation
	 */
	public int getCurrentLocation() {
		return currentLocation;
	}

	/**
	 * @param currentLocation The currentLocation
	 */
	public void setCurrentLocation(int currentLocation) {
		this.currentLocation = currentLocation;
	}

	/**
	 * @return The locations
	 */
	public List<String> getLocations() {
		// Returns the live list; edits through it change this object.
		return locations;
	}

	/**
	 * @param locations The locations
	 */
	public void setLocations(List<String> locations) {
		// Stores the caller's list itself, not a copy, so later changes by the caller show here.
		this.locations = locations;
	}
	/**
	 * @return The storeImages
	 */
	public List<String> getStoreImageList() {
		return storeImageList;
	}

	/**
	 * @param storeImageList The StoreImages
	 */
	public void setStoreImageList(List<String> storeImageList) {
		this.storeImageList = storeImageList;
	}

	/**
	 * @return The address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address The address
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return The subLocation
	 */
	public String getSubLocation() {
		return subLocation;
	}

	/**
	 * @param subLocation The subLocation
	 */
	public void setSubLocation(String subLocation) {
		this.subLocation = subLocation;
	}

	/**
	 * @return The security
	 */
	public String getSecurity() {
		return security;
	}

	/**
	 * @param security The security
	 */
	public void setSecurity(String security) {
		this.security = security;
	}

	public String getStoreName() {
		return StoreName;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public Loc setStoreName(String storeName) {
		StoreName = storeName;
		return this;
	}
	
}
