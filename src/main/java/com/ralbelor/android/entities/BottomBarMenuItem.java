/*
 * Describes one bottom-bar menu entry: an int drawable reference, a display title and a type
 * string, all held as public mutable fields. The string constants give the names of the menu
 * entries.
 */
package com.ralbelor.android.entities;

public class BottomBarMenuItem 
{
    /**
     * These constants are plain display strings, so comparing against them requires exact text,
     * including case and punctuation such as "FAQ's".
     */
    public static final String MENU_MY_FLIGHTS = "My Flights";
    public static final String MENU_MY_ORDERS = "My Orders";
    public static final String MENU_FOOD_ORDER = "Food Order";
    public static final String MENU_LOGIN = "Login";
    public static final String MENU_LOGOUT = "Logout";
    public static final String MENU_MY_CART = "Shopping Cart";
    public static final String MENU_WISHLIST = "Wishlist";
    public static final String MENU_FAQS = "FAQ's";
    public static final String MENU_TNC = "Terms and Conditions";
    public static final String MENU_ABOUT_US = "About Us";
    public static final String MENU_REATE_US = "Rate Us";
    public static final String MENU_FRIENDS = "Friends";
    public static final String MENU_SHARE_APP_ = "Share App";
    public static final String MENU_CURRENCY = "Currency";
    public static final String MENU_LANGUAGE = "Language";
    public static final String MENU_MY_COUPONS = "My Coupons";

    /**
     * Int reference to the entry's icon, stored as passed, with no check.
     */
    public int drawable;
    public String title;
    public String type;

    public BottomBarMenuItem(int drawable, String title, String type) 
    {
        this.drawable = drawable;
        this.title = title;
        this.type = type;
    }
}
