/*
 * Holds a named result count read by Gson, plus a local selection flag that is bound to no JSON
 * key and starts false.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Facet implements Serializable
{

    @SerializedName("name")
    @Expose
    private String name = "";

    @SerializedName("count")
    @Expose
    private int count;

    /**
     * Changed through setSelected. name and count have no setters, so only parsing fills them.
     */
    private boolean mIsSelected = false;
    

    public String getName()
    {
        return name;
    }

    public int getCount()
    {
        return count;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }
  

}
