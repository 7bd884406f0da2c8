package com.ralbelor.android.chatbot.datamodels;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents the chat item sent by the server, containing all activities;
 */
public class ChatItemDataModel {

    /**
     * Stored exactly as received, and "" when the key is absent.
     */
    private String watermark = "";
    private List<ActivityDataModel> allActivityDataModelList = new ArrayList<>();

    public ChatItemDataModel(String watermark, List<ActivityDataModel> allActivityDataModelList) {
        this.watermark = watermark;
        this.allActivityDataModelList = allActivityDataModelList;
    }

    /**
     * A null object keeps watermark "" and an empty activity list.
     */
    public ChatItemDataModel(JSONObject chatItemJSONObject) {

        //Fields:...
        if (chatItemJSONObject != null) {
            setWatermark(chatItemJSONObject.optString("watermark"));
            setAllActivityDataModelList(getAllActivityDataModelListFromJson(chatItemJSONObject.optJSONArray("activities")));
        }
    }

    //Model parsing:...

    private List<ActivityDataModel> getAllActivityDataModelListFromJson(final JSONArray activityJSONArray) {

        // Always returns a list with one activity per array element. Null or non-object elements
        // become activities with default fields.
        final List<ActivityDataModel> activityDataModelList = new ArrayList<>();

        if (activityJSONArray != null && activityJSONArray.length() > 0) {
            for (int i = 0; i < activityJSONArray.length(); i++) {
                final JSONObject activityJSONObject = activityJSONArray.optJSONObject(i);
                activityDataModelList.add(new ActivityDataModel(activityJSONObject));
            }
        }

        return activityDataModelList;
    }

    /**
     * Returns a list of activities belonging to type MESSAGE and sent by a sender other than the passed one.
     * Optional utility method for separating out MESSAGE types and the respective messages, so that parsing of message items
     * could happen separately and in a better controlled way than by having to cycle through entire activities list.
     */
    public List<ActivityDataModel> getMessageActivityDataModelList(String fromUserId) {
        // Keeps activities whose type is "message", ignoring case, and whose sender id differs
        // from fromUserId, also ignoring case. Example: [user message, bot typing, bot message]
        // with the user's id yields only the bot message.
        List<ActivityDataModel> messageActivityList = new ArrayList<>();
        for (ActivityDataModel activityDataModel : getAllActivityDataModelList()) {
            final boolean isOfTypeMessage = activityDataModel.getType().equalsIgnoreCase(ActivityDataModel.TYPE_MESSAGE);
            //if message then add to list, unless the sender is user:
            if (!activityDataModel.getFromAccount().getId().equalsIgnoreCase(fromUserId) && isOfTypeMessage) {
                messageActivityList.add(activityDataModel);
            }
        }
        return messageActivityList;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public List<ActivityDataModel> getAllActivityDataModelList() {
        return allActivityDataModelList;
    }

    public void setAllActivityDataModelList(List<ActivityDataModel> allActivityDataModelList) {
        this.allActivityDataModelList = allActivityDataModelList;
    }

    /**
     * Typing is shown only when the last activity of the current chunk is of type typing.
     */
    public boolean shouldShowTyping() {
        // Only the last activity counts, and its type is compared case-sensitively. An empty or
        // null list gives false.
        boolean shouldShow = false;
        List<ActivityDataModel> activityList = getAllActivityDataModelList();
        if (activityList != null && activityList.size() > 0) {
            ActivityDataModel lastActivityItem = activityList.get(activityList.size() - 1);
            if (lastActivityItem.getType().equals(ActivityDataModel.TYPE_TYPING))
                shouldShow = true;
        }
        return shouldShow;
    }
}
