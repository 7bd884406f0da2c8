/*
 * Carries the values for a product's title row, all set in one constructor and read through
 * getters; the class has no setters, so other code changes a value by building a new instance.
 */
package com.ralbelor.android.entities.product;

/**
 * The title row of a product's detail list: name, prices, the quantity that can be ordered, the
 * quantity chosen and the cart state.
 */
public class ProductInfo {

    String title;
    /**
     * origPrice is a float but finalPrice and discount are ints, so only the original price can
     * hold a fraction.
     */
    float origPrice;
    int finalPrice;
    int discount;
    int quantity;
    int selectedQuantity;
    boolean addedToCart;
    boolean valid;
    String message;

    /**
     * The arguments are stored as given, in this order, and none is checked, so the strings may be
     * null and the quantities are not compared with each other.
     */
    public ProductInfo(String title, float origPrice, int finalPrice, int discount, int quantity, int selectedQuantity,
                       boolean addedToCart, boolean valid, String message) {
        this.title = title;
        this.origPrice = origPrice;
        this.finalPrice = finalPrice;
        this.discount = discount;
        this.quantity = quantity;
        this.selectedQuantity = selectedQuantity;
        this.addedToCart = addedToCart;
        this.valid = valid;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public float getOrigPrice() {
        return origPrice;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public int getDiscount() {
        return discount;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public boolean isAddedToCart() {
        return addedToCart;
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }
}
