/*
 * Serializable Gson holder for one menu item: code, title, prices, category, store and airport
 * ids, quantity and option data, plus local selection and cart state that has no JSON key. Numeric
 * setters take boxed Integer or Double and unbox into primitive fields, while getters return the
 * primitives. Option data comes in three shapes (a single Options, a MenuOption list and an
 * Options list), and each has its own accessors.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Item implements Serializable {
    public static final String FOOD_TYPE_VEG = "Veg";
    public static final String FOOD_TYPE_NONVEG = "Nonveg";
    @SerializedName("item_code")
    @Expose
    private String itemCode = "";
    @SerializedName("titlehash")
    @Expose
    private double titlehash;
    @SerializedName("title")
    @Expose
    private String title = "";
    @SerializedName("price")
    @Expose
    private double price;
    /**
     * Has only a getter, so deserialization alone sets it; it reads 0.0 when the key is absent.
     */
    @SerializedName("originalPrice")
    @Expose
    private double originalPrice;
    @SerializedName("category")
    @Expose
    private String category = "";
    @SerializedName("subcategory")
    @Expose
    private String subcategory = "";
    @SerializedName("type")
    @Expose
    private String type = "";
    @SerializedName("storeId")
    @Expose
    private String storeId = "";
    @SerializedName("store")
    @Expose
    private String store = "";
    @SerializedName("airportId")
    @Expose
    private int airportId;
    @SerializedName("lastUpdated")
    @Expose
    private long lastUpdated;
    @SerializedName("isMRP")
    @Expose
    private int isMRP;
    /**
     * The JSON key "quantity" lands in this field, spelled quatity, and its accessors getQuatity
     * and setQuatity keep that spelling.
     */
    @SerializedName("quantity")
    @Expose
    private int quatity;
    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("cartId")
    @Expose
    private String cartId = "";
    private long locationId;
    @SerializedName("optionsAvailable")
    @Expose
    private int isOptionAvailable;
    @SerializedName("options")
    @Expose
    private Options options;
    /**
     * Reads 0 when "optionsSteps" is absent.
     */
    @SerializedName("optionsSteps")
    @Expose
    private int optionsSteps = 0;
    @SerializedName("menuOptions")
    @Expose
    private List<MenuOption> menuOptions = new ArrayList<MenuOption>();
    @SerializedName("optionsList")
    @Expose
    private List<Options> optionsList = new ArrayList<Options>();
    private boolean mFoodMenuQuantityModified = false;
    private String mSelectedOptionsString = "";
    private String mOptionListString;
    private boolean mModify = false;
    private boolean isAddedToCart = false;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public double getTitlehash() {
        return titlehash;
    }

    /**
     * Unboxes the Double argument, so passing null throws NullPointerException; setPrice,
     * setAirportId, setIsMRP and setQuatity unbox in the same way.
     */
    public void setTitlehash(Double titlehash) {
        this.titlehash = titlehash;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public int getAirportId() {
        return airportId;
    }

    public void setAirportId(Integer airportId) {
        this.airportId = airportId;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    /**
     * The Integer argument widens into the long field, so values beyond the int range cannot be
     * set here even though the field and getter are long; null also throws on unboxing.
     */
    public void setLastUpdated(Integer lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public int getIsMRP() {
        return isMRP;
    }

    public void setIsMRP(Integer isMRP) {
        this.isMRP = isMRP;
    }

    public int getQuatity() {
        return quatity;
    }

    public void setQuatity(Integer quatity) {
        this.quatity = quatity;
    }

    public boolean isAddedToCart() {
        return isAddedToCart;
    }

    public void setAddedToCart(boolean isAddedToCart) {
        this.isAddedToCart = isAddedToCart;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public long getLocationId() {
        return locationId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    /**
     * Has only a getter and reads 0 when "optionsAvailable" is absent.
     */
    public int getIsOptionAvailable() {
        return isOptionAvailable;
    }

    public Options getOptions() {
        return options;
    }

    public int getOptionsSteps() {
        return optionsSteps;
    }

    public void setOptionsSteps(int optionsSteps) {
        this.optionsSteps = optionsSteps;
    }

    public List<MenuOption> getMenuOptions() {
        return menuOptions;
    }

    public void setMenuOptions(List<MenuOption> menuOptions) {
        this.menuOptions = menuOptions;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public String getSelectedOptionsString() {
        return mSelectedOptionsString;
    }

    public void setSelectedOptionsString(String selectedOptionsString) {
        this.mSelectedOptionsString = selectedOptionsString;
    }

    public boolean getModify() {
        return mModify;
    }

    public void setModify(boolean modify) {
        this.mModify = modify;
    }

    public String getOptionListString() {
        return mOptionListString;
    }

    /**
     * Writes mOptionListString, which getOptionListString returns; it does not touch optionsList,
     * which getOptionsList returns and which has no setter.
     */
    public void setOptionList(String optionListString) {
        this.mOptionListString = optionListString;
    }

    /**
     * Returns the held list itself, either the one Gson filled or the initial empty ArrayList, so
     * a caller's changes alter this item.
     */
    public List<Options> getOptionsList() {
        return optionsList;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }


}
