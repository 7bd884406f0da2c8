package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a cancel-order request: the cancelled order lines, grouped.
 */
public class CancelResult {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The "data" object: one list of cancelled lines per group.
     */
    public static class Data {

        @SerializedName("details")
        @Expose
        private List<List<Detail>> details = new ArrayList<List<Detail>>();

        public List<List<Detail>> getDetails() {
            return details;
        }
    }
}
