package com.ralbelor.android.chatbot.datamodels;

import org.json.JSONObject;

/**
 * Helper model to represent a card's image json object.
 */
public class ImageCardModel {

    private String url = "";

    public ImageCardModel(JSONObject imageObject) {
        if (imageObject != null) {
            url = imageObject.optString("url");
        }
    }

    public String getUrl() {
        return url;
    }
}
