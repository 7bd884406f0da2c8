/*
 * Wraps the activity for a flight-card row. ChatRecyclerViewItem creates it when the activity has
 * no attachments but its channel data holds parsed items. The row reads those items back through
 * the activity.
 */
package com.ralbelor.android.chatbot.entities;

import com.ralbelor.android.chatbot.datamodels.ActivityDataModel;

/**
 * View type carrying extra attachment data such as flight cards
 */
public class ExtraAttachmentDataItem {

    private ActivityDataModel activityDataModel;

    public ExtraAttachmentDataItem(ActivityDataModel activityDataModel) {
        this.activityDataModel = activityDataModel;
    }

    public ActivityDataModel getActivityDataModel() {
        return activityDataModel;
    }

    public void setActivityDataModel(ActivityDataModel activityDataModel) {
        this.activityDataModel = activityDataModel;
    }
}
