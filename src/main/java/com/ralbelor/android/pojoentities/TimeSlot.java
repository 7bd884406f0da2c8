package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A pick-up time slot, start and end as "yyyy-MM-dd HH:mm:ss"; a manual time has only a start.
 */
public class TimeSlot {

    @SerializedName("start")
    @Expose
    private String start = "";
    @SerializedName("end")
    @Expose
    private String end = "";

    private boolean isSelected = false;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
