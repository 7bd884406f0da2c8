/*
 * Gson fills each review from the four keys below, and only getters follow. The strings default to
 * "" and the rating to 0 when a key is absent.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One outside review of a store or product (title, text, date "yyyy-MM-dd" and star rating).
 */
public class Rev implements Serializable {

    @SerializedName("reviewTitle")
    @Expose
    private String reviewTitle = "";
    @SerializedName("reviewText")
    @Expose
    private String reviewText = "";
    /**
     * Kept as the raw text; nothing in this class parses it into a date.
     */
    @SerializedName("reviewDate")
    @Expose
    private String reviewDate = "";
    /**
     * A float, so a half-star rating such as 4.5 keeps its half.
     */
    @SerializedName("rating")
    @Expose
    private float rating;

    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getReviewText() {
        return reviewText;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public float getRating() {
        return rating;
    }
}
