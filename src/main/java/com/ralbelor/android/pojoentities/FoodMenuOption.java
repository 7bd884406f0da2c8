/*
 * Unlike the read-only entities, this header has setters, so code can build one by hand as well as
 * get it from Gson. Name and text start as empty strings.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Header of one option group in the customise list: its name, hint text and selection limits.
 */
public class FoodMenuOption {

    @SerializedName("categoryName")
    @Expose
    private String categoryName = "";
    @SerializedName("text")
    @Expose
    private String text = "";
    /**
     * Both limits stay 0 until parsed or set, and only setters exist for them here.
     */
    @SerializedName("minConstraint")
    @Expose
    private int minConstraint;
    @SerializedName("maxConstraint")
    @Expose
    private int maxConstraint;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMinConstraint(int minConstraint) {
        this.minConstraint = minConstraint;
    }

    public void setMaxConstraint(int maxConstraint) {
        this.maxConstraint = maxConstraint;
    }
}
