/*
 * Mutable holder for a review comment. It keeps the target type and id, the review title,
 * description and score, the user and platform ids, the user name, and a numeric comment id. Only
 * setters are present; string fields start empty and the comment id starts at 0.
 */
package com.ralbelor.android.entities;

public class Comments {
    private String type = "";

    /**
     * Values for the type field: a review can target a retail entry or a product.
     */
    public static final String TYPE_RETAIL = "retail";
    public static final String TYPE_PRODUCT = "product";

    private String type_id = "";
    private String review_title = "";
    private String review_description = "";
    /**
     * The score is kept as a string, so numeric parsing is left to whoever reads it.
     */
    private String review_score = "";
    private String user_id = "";
    private String platform_id = "";
    private String user_name = "";
    private int comment_id = 0;


    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(String type_id) {
        this.type_id = type_id;
    }

    public void setReviewTitle(String review_title) {
        this.review_title = review_title;
    }

    public void setReviewDescription(String review_description) {
        this.review_description = review_description;
    }

    public void setReviewScore(String review_score) {
        this.review_score = review_score;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public void setPlatformId(String platform_id) {
        this.platform_id = platform_id;
    }

    /**
     * Sets user_name despite the shortened method name.
     */
    public void setUseName(String user_name) {
        this.user_name = user_name;
    }

    public void setCommentId(int comment_id) {
        this.comment_id = comment_id;
    }
}
