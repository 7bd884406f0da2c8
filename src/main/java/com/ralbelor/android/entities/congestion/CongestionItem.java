/*
 * Builds a named group of congestion readings from JSON. The name comes from "name", and the
 * readings come from the "data" array through CongestionDataItem.getCongestionDataItems.
 * getCongestionItems applies this constructor to each element of a JSON array.
 */
package com.ralbelor.android.entities.congestion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CongestionItem {

    String name = "";
    ArrayList<CongestionDataItem> congestionDataItems = new ArrayList<>();

    public CongestionItem(JSONObject object) {
        if(object!=null) {
            try {
                this.name = object.optString("name");
                // A missing or non-array "data" gives null from optJSONArray, which the helper
                // turns into an empty list.
                this.congestionDataItems = CongestionDataItem.getCongestionDataItems(object.optJSONArray("data"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static ArrayList<CongestionItem> getCongestionItems(JSONArray jsonArray){
        ArrayList<CongestionItem> congestionItems = new ArrayList<>();
        if(jsonArray!=null){
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The per-element try skips a bad element and still reads the later ones. For
                    // [obj, 5, obj], getJSONObject throws on 5 and the result holds two items.
                    try {
                        congestionItems.add(new CongestionItem(jsonArray.getJSONObject(i)));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
            }
        }
        return congestionItems;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CongestionDataItem> getCongestionDataItems() {
        return congestionDataItems;
    }

    public void setCongestionDataItems(ArrayList<CongestionDataItem> congestionDataItems) {
        this.congestionDataItems = congestionDataItems;
    }
}
