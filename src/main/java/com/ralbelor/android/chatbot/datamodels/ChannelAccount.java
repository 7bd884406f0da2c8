package com.ralbelor.android.chatbot.datamodels;

import org.json.JSONObject;

/**
 * Helper model to represent an activity's sender or recipient json object.
 */
public class ChannelAccount {

    private String id = "";

    public ChannelAccount() {
    }

    /**
     * A null object keeps the empty id, so getId() never returns null.
     */
    public ChannelAccount(JSONObject accountObject) {
        if (accountObject != null) {
            id = accountObject.optString("id");
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
