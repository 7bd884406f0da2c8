/*
 * Wraps the activity for a product row. ChatRecyclerViewItem creates it when the activity has
 * attachments and the layout is exactly "carousel".
 */
package com.ralbelor.android.chatbot.entities;

import com.ralbelor.android.chatbot.datamodels.ActivityDataModel;

/**
 * View type having one or many products associated with it
 */
public class ProductsCarouselItem {

    private ActivityDataModel activityDataModel;

    public ProductsCarouselItem(ActivityDataModel activityDataModel) {
        this.activityDataModel = activityDataModel;
    }

    public ActivityDataModel getActivityDataModel() {
        return activityDataModel;
    }

    public void setActivityDataModel(ActivityDataModel activityDataModel) {
        this.activityDataModel = activityDataModel;
    }
}
