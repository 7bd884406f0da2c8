package com.ralbelor.android.pojoentities;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralbelor.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One option group of a food item: its values (each may hold a further group), how many of them
 * may be chosen and the price range they span.
 */
public class Options implements Serializable {

    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("label")
    @Expose
    private String label = "";
    @SerializedName("minConstraint")
    @Expose
    private int minConstraint;
    @SerializedName("maxConstraint")
    @Expose
    private int maxConstraint;
    @SerializedName("minPrice")
    @Expose
    private String minPrice = "";
    @SerializedName("maxPrice")
    @Expose
    private String maxPrice = "";
    @SerializedName("values")
    @Expose
    private List<Values> values = new ArrayList<Values>();

    public String getName() {
        return name;
    }

    /**
     * The label the server gives, or else a hint built from the max constraint: select_any_option
     * for 1, choose_upto + " 3 " + options for 3, "" for 0.
     */
    public String getLabel(Context context) {
        if (!label.isEmpty()) {
            return label;
        } else if (maxConstraint == 1) {
            return context.getString(R.string.select_any_option);
        } else if (maxConstraint > 1) {
            return context.getString(R.string.choose_upto) + " " + maxConstraint + " " + context.getString(R.string.options);
        } else {
            return "";
        }
    }

    public int getMinConstraint() {
        return minConstraint;
    }

    public int getMaxConstraint() {
        return maxConstraint;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public List<Values> getValues() {
        return values;
    }
}
