/*
 * Describes one product line inside an order as Gson maps it from JSON, kept in private fields
 * behind getters and setters; OrderStatusItem holds a list of these. Each line carries a product
 * id, title, price string, quantity, store id and image. It also has a status and cancellable flag
 * as ints, a Journey list, and placed and delivered strings. metaInfo and type are typed Object,
 * so their shape depends on the JSON received.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Serializable {
    @SerializedName("productId")
    @Expose
    private String productId = "";

    @SerializedName("id")
    @Expose
    private long id;

    /**
     * The field and its JSON key are both spelt "productTitile", so the JSON must use that exact
     * spelling for the title to be filled.
     */
    @SerializedName("productTitile")
    @Expose
    private String productTitile = "";

    @SerializedName("quantity")
    @Expose
    private int quantity = 0;

    @SerializedName("orderId")
    @Expose
    private int orderId;

    /**
     * The price is kept as a String rather than a number, so callers must parse it before doing
     * any arithmetic.
     */
    @SerializedName("productPrice")
    @Expose
    private String productPrice;

    @SerializedName("storeId")
    @Expose
    private long storeId;

    /**
     * As Object fields, metaInfo and type get generic values from Gson: a JSON object becomes a
     * map, an array a list, a number a Double and text a String.
     */
    @SerializedName("metaInfo")
    @Expose
    private Object metaInfo;

    @SerializedName("type")
    @Expose
    private Object type;

    /**
     * The img field reads from and writes to the JSON key "productImage".
     */
    @SerializedName("productImage")
    @Expose
    private String img = "";



    /**
     * status, journey, orderPlaced and orderDelivered have no setters, so their values come only
     * from deserialisation or from their field defaults.
     */
    @SerializedName("status")
    @Expose
    private int status = 0;

    @SerializedName("journey")
    @Expose
    private List<Journey> journey = new ArrayList<Journey>();

    @SerializedName("order_placed")
    @Expose
    private String orderPlaced = "";

    @SerializedName("order_delivered")
    @Expose
    private String orderDelivered = "";

    @SerializedName("productCancellable")
    @Expose
    private int productCancellable = 0;

    public int getProductCancellable() {
        return productCancellable;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters here, which return void.
     */
    public OrderDetail setProductCancellable(int productCancellable) {
        this.productCancellable = productCancellable;
        return this;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }



    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductTitile() {
        return productTitile;
    }

    public void setProductTitile(String productTitile) {
        this.productTitile = productTitile;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public Object getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(Object metaInfo) {
        this.metaInfo = metaInfo;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }




    public int getStatus() {
        return status;
    }

    public List<Journey> getJourney() {
        return journey;
    }

    public String getOrderPlaced() {
        return orderPlaced;
    }

    public String getOrderDelivered() {
        return orderDelivered;
    }
}
