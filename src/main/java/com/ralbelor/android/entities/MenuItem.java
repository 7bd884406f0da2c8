/*
 * Pairs a menu entry's display value with a type string, and defines the menu labels as string
 * constants that callers can assign or compare against.
 */
package com.ralbelor.android.entities;

public class MenuItem {

    private String mMenuValue;
    private String mType;

    /**
     * Each constant is the literal label text, so an equality check against a menu value depends
     * on exact spelling and case.
     */
    public static final String MENU_LOGOUT = "Logout";
    public static final String MENU_MY_FLIGHTS = "My Flights";
    public static final String MENU_MY_ORDERS = "My Orders";
    public static final String MENU_MY_CART = "Shopping Cart";
    public static final String MENU_FOOD_ORDER = "Food Order";
    public static final String MENU_REATE_US = "Rate Us";
    public static final String MENU_FAQS = "FAQ's";
    public static final String MENU_SHARE_APP_ = "Share App";
    public static final String MENU_ABOUT_US = "About Us";
    public static final String MENU_LOGIN = "Login";
    public static final String MENU_TNC = "Terms and Conditions";

    public String getMenuValue() {
        return mMenuValue;
    }

    public void setMenuValue(String mMenuValue) {
        this.mMenuValue = mMenuValue;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }
}
