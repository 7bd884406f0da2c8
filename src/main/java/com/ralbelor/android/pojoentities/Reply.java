/*
 * Maps one reply JSON object with camelCase keys through Gson. Its userId is a Long, whereas
 * Rating's userId is a String.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reply {
    @SerializedName("createdAt")
    @Expose
    public CreatedAt createdAt;
    @SerializedName("updatedAt")
    @Expose
    public UpdatedAt updatedAt;
    @SerializedName("commentId")
    @Expose
    public Long commentId;
    @SerializedName("replyDescription")
    @Expose
    public String replyDescription = "";
    /**
     * Boxed, so it is null when the key is absent. A JSON string that is not a whole number makes
     * Gson throw JsonSyntaxException.
     */
    @SerializedName("userId")
    @Expose
    public Long userId;
    @SerializedName("username")
    @Expose
    public String username = "";
    @SerializedName("id")
    @Expose
    public Long id;
}
