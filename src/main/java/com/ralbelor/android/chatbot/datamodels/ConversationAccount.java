package com.ralbelor.android.chatbot.datamodels;

import org.json.JSONObject;

/**
 * Helper model to represent the conversation json object of an activity.
 */
public class ConversationAccount {

    private String id = "";

    public ConversationAccount() {
    }

    public ConversationAccount(JSONObject conversationObject) {
        if (conversationObject != null) {
            id = conversationObject.optString("id");
        }
    }
}
