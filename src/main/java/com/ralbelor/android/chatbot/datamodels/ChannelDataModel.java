/*
 * Wraps a message's "channelData" object by handing the whole object to ExtraAttachmentDataModel,
 * which looks for an "attachment" key inside it.
 */
package com.ralbelor.android.chatbot.datamodels;

import org.json.JSONObject;

/**
 * Helper data model to represent bot's response returning a flight card.
 */
public class ChannelDataModel {

    ExtraAttachmentDataModel extraAttachmentItem;

    public ChannelDataModel(JSONObject channelDataJSONObject) {
        setExtraAttachmentItem(new ExtraAttachmentDataModel(channelDataJSONObject));
    }

    public ExtraAttachmentDataModel getExtraAttachmentItem() {
        return extraAttachmentItem;
    }

    public void setExtraAttachmentItem(ExtraAttachmentDataModel extraAttachmentItem) {
        this.extraAttachmentItem = extraAttachmentItem;
    }
}
