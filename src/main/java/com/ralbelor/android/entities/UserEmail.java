/*
 * Pairs an email id string with an int verified value. Both are set by the constructor, can be
 * replaced through setters, and are not checked.
 */
package com.ralbelor.android.entities;

public class UserEmail {
    String userEmailId;
    int verified;

    public UserEmail(String userEmailId, int verified) {
        this.userEmailId = userEmailId;
        this.verified = verified;
    }

    public String getUserEmailId() {
        return userEmailId;
    }

    public void setUserEmailId(String userEmailId) {
        this.userEmailId = userEmailId;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }
}
