/*
 * Carries the parameters of a query as a Gson-mapped bean. Each field is bound to a JSON key by
 * @SerializedName, marked @Expose, and paired with a getter and setter that store values without
 * checks. Most switches are typed long rather than boolean, so they default to 0 when a key is
 * missing. The fixed serialVersionUID lets instances also travel in Java serialization form.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Request implements Serializable {
	/**
	 * Pinning the UID keeps earlier serialized streams readable after compatible field changes;
	 * without it the JVM computes a value from the class shape, and a mismatch makes
	 * deserialization fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7691887524295919454L;

	/**
	 * Bound to the JSON key cc; as a primitive long it reads as 0 when the key is absent.
	 */
	@Expose
	@SerializedName("cc")
	private long cc;
	
	/**
	 * Gson builds this class through its default constructor, so this empty-string default
	 * survives when prefix is missing from the JSON; an explicit JSON null still replaces it with
	 * null.
	 */
	@Expose
	@SerializedName("prefix")
	private String prefix = "";
	@Expose
	@SerializedName("cursorPos")
	private long cursorPos;
	/**
	 * The Java name differs from the JSON key web_results, so renaming the field is harmless as
	 * long as the annotation value stays the same.
	 */
	@Expose
	@SerializedName("web_results")
	private long webResults;
	@Expose
	@SerializedName("page")
	private long page;
	@Expose
	@SerializedName("count")
	private long count;
	@Expose
	@SerializedName("max")
	private long max;
	@Expose
	@SerializedName("min")
	private long min;
	/**
	 * The only nested object field; it has no initializer, so it stays null when the JSON has no
	 * filters key and setFilters is never called.
	 */
	@Expose
	@SerializedName("filters")
	private Filters filters;
	/**
	 * useCoupons and sendPhrases are the only boolean fields, and they read as false when their
	 * keys are absent.
	 */
	@Expose
	@SerializedName("useCoupons")
	private boolean useCoupons;
	@Expose
	@SerializedName("sendPhrases")
	private boolean sendPhrases;
	/**
	 * Like the other numeric switches from here to isLive, this is a long that defaults to 0; no
	 * setter limits it to 0 or 1.
	 */
	@Expose
	@SerializedName("mobile")
	private long mobile;
	@Expose
	@SerializedName("type")
	private String type="";
	@Expose
	@SerializedName("version")
	private long version;
	@Expose
	@SerializedName("priceRangeFilter")
	private long priceRangeFilter;
	@Expose
	@SerializedName("showAllValues")
	private long showAllValues;
	@Expose
	@SerializedName("coupon")
	private long coupon;
	@Expose
	@SerializedName("numPages")
	private long numPages;
	@Expose
	@SerializedName("useCache")
	private long useCache;
	@Expose
	@SerializedName("onlyProducts")
	private long onlyProducts;
	@Expose
	@SerializedName("forceEntityExtract")
	private long forceEntityExtract;
	@Expose
	@SerializedName("strict")
	private long strict;
	@Expose
	@SerializedName("appMenuVersion")
	private long appMenuVersion;
	@Expose
	@SerializedName("isLive")
	private long isLive;
	@Expose
	@SerializedName("userid")
	private String userid="";
	/**
	 * The Java name profileId maps to the JSON key profile_id; like userid, it starts as an empty
	 * string.
	 */
	@Expose
	@SerializedName("profile_id")
	private String profileId = "";
	
	@Expose
	@SerializedName("addAds")
	private long addAds;
	@Expose
	@SerializedName("redirect")
	private long redirect;
	/**
	 * The accessors below return and assign fields directly, so a setter can put null into a
	 * String field and replace its empty default.
	 */
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public long getCursorPos() {
		return cursorPos;
	}
	public void setCursorPos(long cursorPos) {
		this.cursorPos = cursorPos;
	}
	public long getWebResults() {
		return webResults;
	}
	public void setWebResults(long webResults) {
		this.webResults = webResults;
	}
	public long getPage() {
		return page;
	}
	public void setPage(long page) {
		this.page = page;
	}
	public long getCount() {
		return count;
	}
	public void setCount(long count) {
		this.count = count;
	}
	public long getMax() {
		return max;
	}
	public void setMax(long max) {
		this.max = max;
	}
	public long getMin() {
		return min;
	}
	public void setMin(long min) {
		this.min = min;
	}
	/**
	 * Returns the stored Filters reference itself, not a copy.
	 */
	public Filters getFilters() {
		return filters;
	}
	public void setFilters(Filters filters) {
		this.filters = filters;
	}
	public boolean isUseCoupons() {
		return useCoupons;
	}
	public void setUseCoupons(boolean useCoupons) {
		this.useCoupons = useCoupons;
	}
	public boolean isSendPhrases() {
		return sendPhrases;
	}
	public void setSendPhrases(boolean sendPhrases) {
		this.sendPhrases = sendPhrases;
	}
	public long getMobile() {
		return mobile;
	}
	public void setMobile(long mobile) {
		this.mobile = mobile;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public long getVersion() {
		return version;
	}
	public void setVersion(long version) {
		this.version = version;
	}
	public long getPriceRangeFilter() {
		return priceRangeFilter;
	}
	public void setPriceRangeFilter(long priceRangeFilter) {
		this.priceRangeFilter = priceRangeFilter;
	}
	public long getShowAllValues() {
		return showAllValues;
	}
	public void setShowAllValues(long showAllValues) {
		this.showAllValues = showAllValues;
	}
	public long getCoupon() {
		return coupon;
	}
	public void setCoupon(long coupon) {
		this.coupon = coupon;
	}
	public long getNumPages() {
		return numPages;
	}
	public void setNumPages(long numPages) {
		this.numPages = numPages;
	}
	public long getUseCache() {
		return useCache;
	}
	public void setUseCache(long useCache) {
		this.useCache = useCache;
	}
	public long getOnlyProducts() {
		return onlyProducts;
	}
	public void setOnlyProducts(long onlyProducts) {
		this.onlyProducts = onlyProducts;
	}
	public long getForceEntityExtract() {
		return forceEntityExtract;
	}
	public void setForceEntityExtract(long forceEntityExtract) {
		this.forceEntityExtract = forceEntityExtract;
	}
	public long getStrict() {
		return strict;
	}
	public void setStrict(long strict) {
		this.strict = strict;
	}
	public long getAppMenuVersion() {
		return appMenuVersion;
	}
	public void setAppMenuVersion(long appMenuVersion) {
		this.appMenuVersion = appMenuVersion;
	}
	public long getIsLive() {
		return isLive;
	}
	public void setIsLive(long isLive) {
		this.isLive = isLive;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getProfileId() {
		return profileId;
	}
	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}
	public long getAddAds() {
		return addAds;
	}
	public void setAddAds(long addAds) {
		this.addAds = addAds;
	}
	public long getRedirect() {
		return redirect;
	}
	public void setRedirect(long redirect) {
		this.redirect = redirect;
	}
	/**
	 * Accessors for the first declared field, kept under the JSON key cc.
	 */
	public long getCc() {
		return cc;
	}
	public void setCc(long cc) {
		this.cc = cc;
	}
	

}
