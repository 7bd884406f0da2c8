/*
 * Parses one congestion reading from JSON: a location, a waiting time as text, and an integer
 * time. The static helper turns a whole JSON array into a list of these readings. When the object
 * is null, the text fields stay empty strings and the time stays zero.
 */
package com.ralbelor.android.entities.congestion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CongestionDataItem {

    String location = "";
    String waitingTime = "";
    int time;

    /**
     * optString and optInt return "" and 0 for absent keys rather than throwing, so a partial
     * object still yields a usable item.
     */
    public CongestionDataItem(JSONObject object) {
        if(object!=null) {
            try {
                this.location = object.optString("location");
                this.waitingTime = object.optString("waitingTime");
                this.time = object.optInt("time");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public static ArrayList<CongestionDataItem> getCongestionDataItems(JSONArray jsonArray){
        ArrayList<CongestionDataItem> congestionDataItems = new ArrayList<>();
        if(jsonArray!=null){
            try {
                // If an element is not an object, getJSONObject throws and the loop ends there.
                // Items already added stay in the returned list, which is never null.
                for (int i = 0; i < jsonArray.length(); i++) {
                    congestionDataItems.add(new CongestionDataItem(jsonArray.getJSONObject(i)));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return congestionDataItems;
    }

}
