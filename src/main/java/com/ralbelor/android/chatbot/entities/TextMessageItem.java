/*
 * Wraps the activity for a plain text row. ChatRecyclerViewItem creates it when the activity has
 * neither attachments nor flight-card items.
 */
package com.ralbelor.android.chatbot.entities;

import com.ralbelor.android.chatbot.datamodels.ActivityDataModel;

/**
 * View type - having some text
 */
public class TextMessageItem {

    private ActivityDataModel activityDataModel;

    public TextMessageItem(ActivityDataModel activityDataModel) {
        this.activityDataModel = activityDataModel;
    }

    public ActivityDataModel getActivityDataModel() {
        return activityDataModel;
    }

    public void setActivityDataModel(ActivityDataModel activityDataModel) {
        this.activityDataModel = activityDataModel;
    }
}
