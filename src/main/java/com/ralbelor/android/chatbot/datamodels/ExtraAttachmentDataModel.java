/*
 * Parses the "attachment" object inside channel data into a type, a layout and a list of data
 * items. Only the flight-card type fills the items, through FlightCardItem; ChatRecyclerViewItem
 * shows the flight-card row only when that list is non-empty.
 */
package com.ralbelor.android.chatbot.datamodels;

import android.util.Log;

import com.ralbelor.android.chatbot.entities.FlightCardItem;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Helper data model to represent bot's response returning a flight card.
 */
public class ExtraAttachmentDataModel {

    public static final String ATTACHMENT_TYPE_FLIGHT_CARD = "flight_card";
    public static final String ATTACHMENT_LAYOUT_TYPE = "carousel";

    String type = "";
    String layout = ""; //carousel
    /**
     * Typed as Object so parsed items of any type can be stored; it starts empty and is filled
     * only by the switch below.
     */
    ArrayList<Object> dataItems = new ArrayList<>();

    public ExtraAttachmentDataModel(JSONObject channelDataJSONObject) {

        // Any exception is logged and ends parsing. Type and layout may already be set while dataItems
        // stays empty.
        try {
            // Without an "attachment" object the type and layout stay empty and no items are
            // added.
            if (channelDataJSONObject != null && channelDataJSONObject.optJSONObject("attachment") != null) {

                final JSONObject attachmentJSONObject = channelDataJSONObject.optJSONObject("attachment");
                setType(attachmentJSONObject.optString("type"));
                setLayout(attachmentJSONObject.optString("layout"));
                // Only "flight_card" adds items; any other type leaves the list empty, so the
                // message falls back to a text row.
                switch (getType()) {
                    case ATTACHMENT_TYPE_FLIGHT_CARD:
                        getDataItems().addAll(FlightCardItem.getFlightCardItems(attachmentJSONObject.optJSONArray("data")));
                        break;
                }
            }
        } catch (Exception e) {
            Log.e("ExtraAttachmentDataModel", "Failed to parse attachment", e);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public ArrayList<Object> getDataItems() {
        return dataItems;
    }

    public void setDataItems(ArrayList<Object> dataItems) {
        this.dataItems = dataItems;
    }
}
