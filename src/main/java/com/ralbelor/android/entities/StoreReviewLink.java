/*
 * Wraps one review link string, set by the constructor and read back through getReviewLink.
 */
package com.ralbelor.android.entities;

public class StoreReviewLink {

      private String mReviewLink="";

    public StoreReviewLink(String mReviewLink) {
        this.mReviewLink = mReviewLink;
    }

    public String getReviewLink() {
        return mReviewLink;
    }
}
