/*
 * Serializable Gson holder for a single "icon_category_page" string that defaults to empty text.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImgMap implements Serializable {

    /**
     * A fixed id keeps Java serialization of this class stable when it is recompiled.
     */
    private final static long serialVersionUID = 2552792206270592442L;
    @SerializedName("icon_category_page")
    @Expose
    private String iconCategoryPage = "";

    public String getIconCategoryPage() {
        return iconCategoryPage;
    }

    public void setIconCategoryPage(String iconCategoryPage) {
        this.iconCategoryPage = iconCategoryPage;
    }

}
