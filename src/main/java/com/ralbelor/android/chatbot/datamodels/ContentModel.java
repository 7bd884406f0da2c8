package com.ralbelor.android.chatbot.datamodels;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper model to represent the content json object of an attachment (a card): its title,
 * subtitle, images and buttons.
 */
public class ContentModel {

    private String title = "";
    private String subtitle = "";
    private List<ImageCardModel> imageCardModelList = new ArrayList<>();
    private List<ButtonDataModel> buttonDataModelList = new ArrayList<>();

    public ContentModel() {
    }

    /**
     * A null object keeps the empty defaults, so the lists are never null.
     */
    public ContentModel(JSONObject contentObject) {
        if (contentObject != null) {
            title = contentObject.optString("title");
            subtitle = contentObject.optString("subtitle");
            JSONArray images = contentObject.optJSONArray("images");
            for (int i = 0; images != null && i < images.length(); i++) {
                imageCardModelList.add(new ImageCardModel(images.optJSONObject(i)));
            }
            JSONArray buttons = contentObject.optJSONArray("buttons");
            for (int i = 0; buttons != null && i < buttons.length(); i++) {
                buttonDataModelList.add(new ButtonDataModel(buttons.optJSONObject(i)));
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<ImageCardModel> getImageCardModelList() {
        return imageCardModelList;
    }

    public List<ButtonDataModel> getButtonDataModelList() {
        return buttonDataModelList;
    }
}
