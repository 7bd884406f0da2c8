package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's orders, with the table of status ids and their messages.
 */
public class MyOrderRetailResult {

    /**
     * Empty when there are no (more) orders.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = new ArrayList<Datum>();
    /**
     * The key starts with a capital S.
     */
    @SerializedName("StatusList")
    @Expose
    private List<StatusList> statusList = new ArrayList<StatusList>();

    public List<Datum> getData() {
        return data;
    }

    public List<StatusList> getStatusList() {
        return statusList;
    }
}
