/*
 * Holds one attachment entry: its content type string and the "content" object parsed by
 * ContentModel. A null JSON object leaves the empty type and a fresh ContentModel from the field
 * initialisers.
 */
package com.ralbelor.android.chatbot.datamodels;

import org.json.JSONObject;

/**
 * Helper model to represent the attachment json object.
 */
public class Attachment {

    private String contentType = "";
    private ContentModel contentModel = new ContentModel();

    public Attachment(String contentType, ContentModel contentModel) {
        this.contentType = contentType;
        this.contentModel = contentModel;
    }

    public Attachment(JSONObject attachmentObject) {

        //Fields:...
        if (attachmentObject != null) {
            setContentType(attachmentObject.optString("contentType"));
            // A missing or non-object "content" key passes null to ContentModel.
            setContentModel(new ContentModel(attachmentObject.optJSONObject("content")));
        }
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public ContentModel getContentModel() {
        return contentModel;
    }

    public void setContentModel(ContentModel contentModel) {
        this.contentModel = contentModel;
    }
}
