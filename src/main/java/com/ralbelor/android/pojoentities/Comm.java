/*
 * Gson fills each comment from the keys named below, and the class offers only getters, so a
 * parsed comment is not changed here. The string fields, updatedAt and replies start non-null. A
 * key absent from the JSON therefore leaves an empty string, a fresh UpdatedAt or an empty list
 * rather than null, while the numeric fields stay 0.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One user comment (review text, score, votes and replies) on a store or product. Serializable,
 * since it is handed to ViewAllCommentsBottomFragment in a Bundle.
 */
public class Comm implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("userId")
    @Expose
    private String userId = "";
    @SerializedName("userName")
    @Expose
    private String userName = "";
    @SerializedName("reviewTitle")
    @Expose
    private String reviewTitle = "";
    /**
     * A float, so a fractional score such as 3.5 is kept whole rather than cut to 3.
     */
    @SerializedName("reviewScore")
    @Expose
    private float reviewScore;
    @SerializedName("updatedAt")
    @Expose
    private UpdatedAt updatedAt = new UpdatedAt();
    @SerializedName("upvote")
    @Expose
    private int upvote;
    @SerializedName("downvote")
    @Expose
    private int downvote;
    /**
     * 0 while the current user has not voted on this comment.
     */
    @SerializedName("hasVoted")
    @Expose
    private int hasVoted;
    /**
     * Gson fills the list in JSON order, one Reply per element; an absent key keeps it empty.
     */
    @SerializedName("replies")
    @Expose
    private List<Reply> replies = new ArrayList<>();
    @SerializedName("count")
    @Expose
    private int count;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public float getReviewScore() {
        return reviewScore;
    }

    public UpdatedAt getUpdatedAt() {
        return updatedAt;
    }

    public int getUpvote() {
        return upvote;
    }

    public int getDownvote() {
        return downvote;
    }

    public int getHasVoted() {
        return hasVoted;
    }

    /**
     * Returns the stored list itself, so any change made through it alters this comment's replies.
     */
    public List<Reply> getReplies() {
        return replies;
    }

    public int getCount() {
        return count;
    }
}
