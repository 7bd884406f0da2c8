/*
 * Wraps the activity for a button row. The constructor is package-private, so it is created inside
 * the entities package, as ChatRecyclerViewItem does.
 */
package com.ralbelor.android.chatbot.entities;

import com.ralbelor.android.chatbot.datamodels.ActivityDataModel;

/**
 * View type having one or many buttons associated with it
 */
public class ButtonsCarouselItem{

    private ActivityDataModel activityDataModel;

    ButtonsCarouselItem(ActivityDataModel activityDataModel) {
        this.activityDataModel = activityDataModel;
    }

    public ActivityDataModel getActivityDataModel() {
        return activityDataModel;
    }

    public void setActivityDataModel(ActivityDataModel activityDataModel) {
        this.activityDataModel = activityDataModel;
    }
}
