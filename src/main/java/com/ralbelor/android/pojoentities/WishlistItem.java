/*
 * Holds one wishlist entry read from JSON by Gson: ids, product title and price, store, visibility
 * and active flags, quantity, a loosely typed type value, owner name, description, image and
 * creation time. Most string fields start empty so they are non-null when keys are absent; storeId
 * and createdAt have no initializer and stay null then. Some fields have getters and setters,
 * while image, description, userName, store, isActive and createdAt are only readable here.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WishlistItem {

    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("userId")
    @Expose
    private int userId;
    @SerializedName("productId")
    @Expose
    private String productId = "";
    @SerializedName("productTitle")
    @Expose
    private String productTitle = "";
    @SerializedName("productPrice")
    @Expose
    private int productPrice;
    /**
     * Unlike the other strings this one has no initializer, so it is null when the storeId key is
     * missing.
     */
    @SerializedName("storeId")
    @Expose
    private String storeId;
    @SerializedName("isPublic")
    @Expose
    private int isPublic;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    /**
     * Declared as Object, so Gson keeps whatever JSON shape arrives: a string, a map, a list, or a
     * number, which Gson's default reads as Double. Callers must check the runtime type before
     * casting.
     */
    @SerializedName("type")
    @Expose
    private Object type;
    @SerializedName("store")
    @Expose
    private String store = "";
    @SerializedName("userName")
    @Expose
    private String userName = "";
    @SerializedName("description")
    @Expose
    private String description = "";
    @SerializedName("image")
    @Expose
    private String image = "";
    @SerializedName("isActive")
    @Expose
    private int isActive;
    /**
     * Null when the createdAt key is absent.
     */
    @SerializedName("createdAt")
    @Expose
    private CreatedAt createdAt;

    public CreatedAt getCreatedAt() {
        return createdAt;
    }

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
     * @return The userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @param userId The userId
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * @return The productId
     */
    public String getProductId() {
        return productId;
    }

    /**
     * @param productId The productId
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * @return The productTitle
     */
    public String getProductTitle() {
        return productTitle;
    }

    /**
     * @param productTitle The productTitle
     */
    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    /**
     * @return The productPrice
     */
    public Integer getProductPrice() {
        return productPrice;
    }

    /**
     * @param productPrice The productPrice
     */
    public void setProductPrice(Integer productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * @return The storeId
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     * @param storeId The storeId
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * @return The isPublic
     */
    public int getIsPublic() {
        return isPublic;
    }

    /**
     * @param isPublic The isPublic
     */
    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * @return The quantity
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * @param quantity The quantity
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * @return The type
     */
    public Object getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(Object type) {
        this.type = type;
    }

    /**
     * These five getters have no matching setters, so these fields are set only by
     * deserialization.
     */
    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getUserName() {
        return userName;
    }

    public String getStore() {
        return store;
    }

    public int getIsActive() {
        return isActive;
    }
}
