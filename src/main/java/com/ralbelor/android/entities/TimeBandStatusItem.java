/*
 * Mutable holder for one status entry: a percent, a color resource id, status and time messages, a
 * departed flag and a status id.
 */
package com.ralbelor.android.entities;

import com.ralbelor.android.R;

public class TimeBandStatusItem {

    /**
     * No range is enforced, so any int can be stored.
     */
    int percent;
    /**
     * Holds an Android color resource id, not a color value, and starts as
     * R.color.congestion_green until setColor replaces it.
     */
    int color= R.color.congestion_green;
    String stausMessage="";
    String timeMessage="";
    boolean isFlightDeparted=false;
    /**
     * Defaults to 0 until setStatusId is called.
     */
    int statusId;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getStausMessage() {
        return stausMessage;
    }

    public void setStausMessage(String stausMessage) {
        this.stausMessage = stausMessage;
    }

    public String getTimeMessage() {
        return timeMessage;
    }

    public void setTimeMessage(String timeMessage) {
        this.timeMessage = timeMessage;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public boolean isFlightDeparted() {
        return isFlightDeparted;
    }

    public void setFlightDeparted(boolean flightDeparted) {
        isFlightDeparted = flightDeparted;
    }
}
