/*
 * Maps one rating or review JSON object with snake_case keys through Gson. It does not implement
 * Serializable, unlike the product classes.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Rating {

    @SerializedName("created_at")
    @Expose
    public CreatedAt createdAt;
    @SerializedName("updated_at")
    @Expose
    public UpdatedAt updatedAt;
    @SerializedName("is_active")
    @Expose
    public Long isActive;
    /**
     * Declared as Object, so Gson picks the type from the JSON: by default a number becomes a
     * Double, a string a String and an object a Map.
     */
    @SerializedName("downvote")
    @Expose
    public Object downvote;
    @SerializedName("type")
    @Expose
    public String type = "";
    @SerializedName("type_id")
    @Expose
    public String typeId = "";
    @SerializedName("review_title")
    @Expose
    public String reviewTitle = "";
    @SerializedName("review_description")
    @Expose
    public String reviewDescription = "";
    @SerializedName("user_id")
    @Expose
    public String userId = "";
    @SerializedName("upvote")
    @Expose
    public Object upvote;
    @SerializedName("user_name")
    @Expose
    public String userName = "";
    /**
     * Starts empty. The elements are parsed as untyped Maps or other plain values, not as Reply
     * instances, because the element type is Object.
     */
    @SerializedName("replies")
    @Expose
    public List<Object> replies = new ArrayList<Object>();
    /**
     * A boxed Long, like isActive and count, so it is null when the key is absent instead of 0.
     */
    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("review_score")
    @Expose
    public float reviewScore;
    @SerializedName("platform_id")
    @Expose
    public String platformId = "";
    @SerializedName("count")
    @Expose
    public Long count;

}
