/*
 * Holds a min and max price pair read by Gson, with min as a float and max as a double, both
 * reached through getters and setters.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceRange implements Serializable {


    private static final long serialVersionUID = -3210924968161467080L;

    @SerializedName("min")
    @Expose
    private float min;

    @SerializedName("max")
    @Expose
    private double max;

    public float getMin() {
        return min;
    }

    /**
     * The long argument widens implicitly to float. Integers up to 2^24 in magnitude convert
     * exactly, while larger ones are rounded, for example 16777217 is stored as 16777216.
     */
    public void setMin(long min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

}
