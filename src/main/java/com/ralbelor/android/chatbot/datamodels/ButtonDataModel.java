package com.ralbelor.android.chatbot.datamodels;

import org.json.JSONObject;

/**
 * Helper model to represent a card's button (card action) json object.
 */
public class ButtonDataModel {

    private String title = "";
    private String value = "";

    /**
     * A null object keeps the empty title and value.
     */
    public ButtonDataModel(JSONObject buttonObject) {
        if (buttonObject != null) {
            title = buttonObject.optString("title");
            value = buttonObject.optString("value");
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * What the button sends back to the bot when it is tapped.
     */
    public String getValue() {
        return value;
    }
}
