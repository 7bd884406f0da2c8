/*
 * Holds one store's product listing plus client-side cart state: selected quantity, an
 * added-to-cart flag, a validity flag and a message. An instance is built from a JSON object or
 * copied from a Product, and the two paths differ. The JSON path reads every key with opt* calls,
 * so missing keys become "", 0 or false rather than null. It also turns a nested "productList"
 * array into child RetailerProducts through getRetailerProducts, recursively. The Product path
 * rounds fractional prices to whole numbers and shares the Product's lists.
 */
package com.ralbelor.android.entities;

import com.ralbelor.android.pojoentities.Product;
import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetailerProduct implements Serializable{

	private String id="";
	private String listingId="";
	private String title="";
	private String category="";
	private String img="";
	private String brand="";
	/**
	 * All three string lists start empty. The JSON constructor passes them to Util to be filled,
	 * while the Product constructor and the setters replace them outright.
	 */
	private List<String> breadcrumbs= new ArrayList<>();
	private String store ="";
	private String storeLogo="";
	private List<String> imageVariants= new ArrayList<>();
	private String size="";
	private String color ="";
	private String department="";
	private List<String> attributes = new ArrayList<>();
	/**
	 * The boxed numeric and Boolean fields stay null when neither constructor sets them. The JSON
	 * constructor always gives them a value, 0 or false when the key is absent.
	 */
	private Integer price;
	private float origPrice;
	private Integer finalPrice;
	private Integer discountVal;
	private float highPrice;
	private Integer score;
	private Long lastUpdated;
	private Integer numInstockStores;
	private Integer numTotalStores;
	private Integer numCoupons;
	private Integer lowestPrice;
	private Integer upcoming;
	private Integer follow;
	private Boolean cod;
	private Boolean storefulfilled;
	private Integer rating;
	/**
	 * No constructor sets this field; only setVariants does.
	 */
	private List<Object> variants = null;
	/**
	 * Neither constructor reads availability, so it stays null until setAvailability is called.
	 */
	private Integer availability;
	private String storeProductId ="";
	private String scandidUrl ="";
	private String storeId ="";
	private String airportId ="";
	/**
	 * JSON fills this from the "Location" key, and the Product constructor fills it from
	 * product.location.
	 */
	private String StoreLocation ="";

	private String tag="";

	/**
	 * Starts at 1. setSelectedQuantity ignores values of zero or less, but the field is public, so
	 * direct writes skip that check.
	 */
	public int selectedQuantity=1;
	private Integer sendToStore;
	private Integer hotnessScore;
	private Long urlhash;
	private Integer status;
	private String desc;
	/**
	 * Child products from the JSON "productList" array. Each child can hold its own children.
	 */
	private ArrayList<RetailerProduct> retailerProducts=new ArrayList<>();

	boolean isAddedToCart=false;
	/**
	 * Defaults to true and stays true when the JSON constructor's guard fails. Once the JSON
	 * branch runs, only ValidationStatus 1 keeps it true.
	 */
	boolean isValid=true;
	String message="";


	/**
	 * Runs only when Util.notNullOrEmpty accepts the object; otherwise every field keeps its
	 * initializer. desc then stays null, and the Integer fields stay null.
	 */
	public RetailerProduct(JSONObject jsonObject){
		if(Util.notNullOrEmpty(jsonObject)){
			id = jsonObject.optString("id");
			listingId = jsonObject.optString("listing_id");
			title = jsonObject.optString("title");
			category = jsonObject.optString("category");
			// optInt truncates a fractional number, so 199.9 becomes 199, whereas the Product
			// constructor rounds the same value to 200.
			price = jsonObject.optInt("price");
			// origPrice is a float, so it is read as a double to keep any fraction.
			// highPrice below is read the same way.
			origPrice = (float) jsonObject.optDouble("origPrice", 0);
			finalPrice =jsonObject.optInt("finalPrice");
			discountVal =jsonObject.optInt("discountVal");
			highPrice = (float) jsonObject.optDouble("highPrice", 0);
			img = jsonObject.optString("img");
			score =	jsonObject.optInt("score");
			lastUpdated = jsonObject.optLong("lastUpdated");
			numInstockStores = jsonObject.optInt("numInstockStores");
			numTotalStores = jsonObject.optInt("numTotalStores");
			numCoupons = jsonObject.optInt("numCoupons");
			brand = jsonObject.optString("brand");
			lowestPrice = jsonObject.optInt("lowestPrice");
			upcoming = jsonObject.optInt("upcoming");
			store =	jsonObject.optString("store");
			storeLogo = jsonObject.optString("storeLogo","");
			follow = jsonObject.optInt("follow");
			// optBoolean yields false when "cod" is missing, so cod is never null after this
			// branch.
			cod =jsonObject.optBoolean("cod");
			storefulfilled = jsonObject.optBoolean("storefulfilled");
			size =	jsonObject.optString("size");
			color = jsonObject.optString("color");
			department = jsonObject.optString("department");
			rating = jsonObject.optInt("rating");
			storeProductId = jsonObject.optString("storeProductId");
			sendToStore= jsonObject.optInt("sendToStore");
			hotnessScore = jsonObject.optInt("hotnessScore");
			urlhash = jsonObject.optLong("urlhash");
			scandidUrl = jsonObject.optString("scandidUrl");
			storeId = jsonObject.optString("storeId");
			airportId = jsonObject.optString("airportId");
			status = jsonObject.optInt("status");
			tag = jsonObject.optString("tag","");
			StoreLocation = jsonObject.optString("Location","");
			// Util receives each optJSONArray result together with the field's own list, so a
			// missing key hands it null.
			Util.fillStringArrayListWithJsonArrayElements(jsonObject.optJSONArray("imageVariants"),imageVariants);
			Util.fillStringArrayListWithJsonArrayElements(jsonObject.optJSONArray("breadcrumbs"),breadcrumbs);
			Util.fillStringArrayListWithJsonArrayElements(jsonObject.optJSONArray("attributes"),attributes);

			// Defaults to "" here, unlike the null initializer used when this branch is skipped.
			desc = jsonObject.optString("desc","");

			// Recursion: each element of "productList" runs this same constructor, so nested lists
			// are parsed to any depth. A missing array gives an empty list.
			retailerProducts = getRetailerProducts(jsonObject.optJSONArray("productList"));
			// A missing "ValidationStatus" or any value other than 1 marks the product invalid,
			// e.g. 0 or 2 both give false.
			isValid =(jsonObject.optInt("ValidationStatus",0)==1)?true:false;
			message =jsonObject.optString("message");
		}
	}


	/**
	 * Copies a Product field by field. A null product leaves every field at its initializer.
	 */
	public RetailerProduct(Product product){
		if(product!=null){
			try{
				this.id = product.id;
				this.airportId = String.valueOf(product.airportId);
				this.listingId = product.listingId;
				this.title = product.title;
				this.category =product.category;
				// Rounds to the nearest whole number, e.g. 199.5 becomes 200 and 199.4 becomes
				// 199.
				this.price = Math.round(product.price.floatValue());
				this.origPrice = product.origPrice;
				this.finalPrice = Math.round(product.finalPrice);
				this.discountVal =Math.round(product.discountVal);
				this.highPrice =product.highPrice;
				this.img =product.img;
				this.score =product.score;
				this.lastUpdated =product.lastUpdated;
				this.numInstockStores =product.numInstockStores;
				this.numTotalStores =product.numTotalStores;
				this.numCoupons =product.numCoupons;
				this.brand =product.brand;
				this.lowestPrice =Math.round(product.lowestPrice);
				this.upcoming =product.upcoming;
				this.store = product.store;
				this.storeLogo = product.storeLogo;
				this.follow = product.follow;
				this.cod = product.cod;
				this.storefulfilled = product.storefulfilled;
				this.size = product.size;
				this.color = product.color;
				this.department = product.department;
				this.rating = product.rating;
				this.storeProductId = product.storeProductId;
				this.sendToStore = product.sendToStore;
				this.hotnessScore = product.hotnessScore;
				this.urlhash = product.urlhash;
				this.scandidUrl = product.scandidUrl;
				this.storeId = String.valueOf(product.storeId);
				this.status = product.status;
				this.StoreLocation =product.location;

				// These assignments share the Product's list objects, so a change through either
				// object shows in both.
				this.imageVariants = product.imageVariants;
				this.breadcrumbs = product.breadcrumbs;
				this.attributes = product.attributes;


			}catch (Exception e){
				// An exception partway through leaves the fields already copied in place and the
				// rest at their initializers.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Always returns a list, empty when jsonArray is null. Elements that are not JSON objects make
	 * getJSONObject throw; each such element is logged and skipped while the loop goes on.
	 */
	public static ArrayList<RetailerProduct> getRetailerProducts(JSONArray jsonArray){
		ArrayList<RetailerProduct> retailerProducts = new ArrayList<>();
		try{
		if(jsonArray!=null){
			for(int i=0;i<jsonArray.length();i++){
				try{
					retailerProducts.add(new RetailerProduct(jsonArray.getJSONObject(i)));

				}catch (Exception e){e.printStackTrace();}
			}
		}
		}catch (Exception e){}

		return  retailerProducts;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getListingId() {
		return listingId;
	}

	public void setListingId(String listingId) {
		this.listingId = listingId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public Integer getAvailability() {
		return availability;
	}

	public void setAvailability(Integer availability) {
		this.availability = availability;
	}

	public float getOrigPrice() {
		return origPrice;
	}

	/**
	 * The Integer argument is unboxed into the float field, so passing null throws
	 * NullPointerException.
	 */
	public void setOrigPrice(Integer origPrice) {
		this.origPrice = origPrice;
	}

	public Integer getFinalPrice() {
		return finalPrice;
	}

	public void setFinalPrice(Integer finalPrice) {
		this.finalPrice = finalPrice;
	}

	public Integer getDiscountVal() {
		return discountVal;
	}

	public void setDiscountVal(Integer discountVal) {
		this.discountVal = discountVal;
	}

	public float getHighPrice() {
		return highPrice;
	}

	/**
	 * Same unboxing as setOrigPrice: null throws NullPointerException.
	 */
	public void setHighPrice(Integer highPrice) {
		this.highPrice = highPrice;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Long getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(Long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public Integer getNumInstockStores() {
		return numInstockStores;
	}

	public void setNumInstockStores(Integer numInstockStores) {
		this.numInstockStores = numInstockStores;
	}

	public Integer getNumTotalStores() {
		return numTotalStores;
	}

	public void setNumTotalStores(Integer numTotalStores) {
		this.numTotalStores = numTotalStores;
	}

	public Integer getNumCoupons() {
		return numCoupons;
	}

	public void setNumCoupons(Integer numCoupons) {
		this.numCoupons = numCoupons;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * Returns the live list, so callers that change it change this product.
	 */
	public List<String> getBreadcrumbs() {
		return breadcrumbs;
	}

	public void setBreadcrumbs(ArrayList<String> breadcrumbs) {
		this.breadcrumbs = breadcrumbs;
	}

	public Integer getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(Integer lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public Integer getUpcoming() {
		return upcoming;
	}

	public void setUpcoming(Integer upcoming) {
		this.upcoming = upcoming;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getStoreLogo() {
		return storeLogo;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}

	public Integer getFollow() {
		return follow;
	}

	public void setFollow(Integer follow) {
		this.follow = follow;
	}

	public List<String> getImageVariants() {
		return imageVariants;
	}

	public void setImageVariants(ArrayList<String> imageVariants) {
		this.imageVariants = imageVariants;
	}

	public Boolean getCod() {
		return cod;
	}

	public void setCod(Boolean cod) {
		this.cod = cod;
	}

	public Boolean getStorefulfilled() {
		return storefulfilled;
	}

	public void setStorefulfilled(Boolean storefulfilled) {
		this.storefulfilled = storefulfilled;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public List<String> getAttributes() {
		return attributes;
	}

	public void setAttributes(ArrayList<String> attributes) {
		this.attributes = attributes;
	}

	public Integer getRating() {
		return rating;
	}

	public void setRating(Integer rating) {
		this.rating = rating;
	}

	public List<Object> getVariants() {
		return variants;
	}

	public void setVariants(List<Object> variants) {
		this.variants = variants;
	}

	public String getStoreProductId() {
		return storeProductId;
	}

	public void setStoreProductId(String storeProductId) {
		this.storeProductId = storeProductId;
	}

	public Integer getSendToStore() {
		return sendToStore;
	}

	public void setSendToStore(Integer sendToStore) {
		this.sendToStore = sendToStore;
	}

	public Integer getHotnessScore() {
		return hotnessScore;
	}

	public void setHotnessScore(Integer hotnessScore) {
		this.hotnessScore = hotnessScore;
	}

	public Long getUrlhash() {
		return urlhash;
	}

	public void setUrlhash(Long urlhash) {
		this.urlhash = urlhash;
	}

	public String getScandidUrl() {
		return scandidUrl;
	}

	public void setScandidUrl(String scandidUrl) {
		this.scandidUrl = scandidUrl;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getAirportId() {
		return airportId;
	}

	public void setAirportId(String airportId) {
		this.airportId = airportId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getStoreLocation() {
		return StoreLocation;
	}

	public void setStoreLocation(String storeLocation) {
		StoreLocation = storeLocation;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns the child list stored by the JSON constructor, not a fresh parse like the static
	 * overload.
	 */
	public ArrayList<RetailerProduct> getRetailerProducts() {
		return retailerProducts;
	}

	public void setRetailerProducts(ArrayList<RetailerProduct> retailerProducts) {
		this.retailerProducts = retailerProducts;
	}

	public int getSelectedQuantity() {
		return selectedQuantity;
	}

	public void setSelectedQuantity(int selectedQuantity) {
		// Zero and negative quantities are ignored and the previous value stays, e.g.
		// setSelectedQuantity(0) leaves 1.
		if(selectedQuantity<=0)
			return;
		this.selectedQuantity = selectedQuantity;
	}

	public boolean isAddedToCart() {
		return isAddedToCart;
	}

	public void setAddedToCart(boolean addedToCart) {
		isAddedToCart = addedToCart;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean valid) {
		isValid = valid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * No setter exists; tag is set only by the JSON constructor, from the "tag" key.
	 */
	public String getTag() {
		return tag;
	}
}
