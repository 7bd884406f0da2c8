package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of addFriend (send, accept, reject, cancel or remove); status "1" means done.
 */
public class FriendActionableResult {

    @SerializedName("status")
    @Expose
    private String status = "";

    public String getStatus() {
        return status;
    }
}
