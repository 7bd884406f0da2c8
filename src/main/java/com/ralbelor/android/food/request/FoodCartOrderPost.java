/*
 * Describes one ordered menu item for the order body, sent by Gson as menu_id, menu_options and
 * quantity. The quantity and a remove flag can still change after the item is built.
 */
package com.ralbelor.android.food.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FoodCartOrderPost implements Serializable {

    @SerializedName("menu_id")
    private String mMenuId = "";

    @SerializedName("menu_options")
    private ArrayList<String> mMenuOptions = new ArrayList<>();

    @SerializedName("quantity")
    private int mQuantity;

    /**
     * Has no SerializedName, so with default Gson settings it is written under its field name
     * mRemoveItem; it starts as false.
     */
    private boolean mRemoveItem = false;

    /**
     * Replaces the default empty list with the caller's list, so a null argument leaves
     * mMenuOptions null.
     */
    public FoodCartOrderPost(String menuId, ArrayList<String> menuOptions, int quantity) {
        mMenuId = menuId;
        this.mMenuOptions = menuOptions;
        mQuantity = quantity;
    }

    public String getMenuId() {
        return mMenuId;
    }

    public ArrayList<String> getMenuOptions() {
        return mMenuOptions;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public boolean isRemoveItem() {
        return mRemoveItem;
    }

    public void setRemoveItem(boolean removeItem) {
        mRemoveItem = removeItem;
    }
}
