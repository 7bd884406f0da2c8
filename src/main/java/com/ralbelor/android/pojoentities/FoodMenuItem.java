/*
 * One menu category read by Gson: a name and its list of Item entries. It also keeps three boolean
 * flags that are changed through setters and start as expanded, unselected and without veg.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodMenuItem implements Serializable {

    @SerializedName("categoryName")
    @Expose
    private String categoryName="";
    @SerializedName("items")
    @Expose
    private List<Item> items = new ArrayList<>();

    private boolean isExpanded = true;

    private boolean mIsSelected;
    private boolean mHasVeg = false;

    /**
     * 
     * @return
     *     The categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * 
     * @param categoryName
     *     The categoryName
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * 
     * @return
     *     The items
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * 
     * @param items
     *     The items
     */
    public void setItems(List<Item> items) {
        // Keeps the caller's list itself rather than a copy, so later edits to that list change
        // this category's items.
        this.items = items;
    }


    /**
     * set if expanded or not
     * @param isExpanded
     */
    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }


    /**
     * is this item expanded
     * @return
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public boolean hasVeg() {
        return mHasVeg;
    }

    public void setHasVeg(boolean mHasVeg) {
        this.mHasVeg = mHasVeg;
    }
}
