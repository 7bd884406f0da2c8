/*
 * Models one menu category entry whose options are a list of SelectedMenuOption. Gson fills it
 * from the JSON keys named in @SerializedName, and the fields are read or replaced through plain
 * getters and setters.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuOption implements Serializable {

    @SerializedName("id")
    @Expose
    private String id = "";

    @SerializedName("categoryName")
    @Expose
    private String categoryName = "";

    @SerializedName("menuOptionName")
    @Expose
    private String menuOptionName = "";

    /**
     * Starts empty, so getOptions() returns a list rather than null when the key is missing.
     * setOptions stores the given reference as is, so passing null makes later getOptions() calls
     * return null.
     */
    @SerializedName("options")
    @Expose
    private List<SelectedMenuOption> options = new ArrayList<>();


    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<SelectedMenuOption> getOptions() {
        return options;
    }

    public void setOptions(List<SelectedMenuOption> options) {
        this.options = options;
    }

    public String getMenuOptionName() {
        return menuOptionName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenuOptionName(String menuOptionName) {
        this.menuOptionName = menuOptionName;
    }
}
