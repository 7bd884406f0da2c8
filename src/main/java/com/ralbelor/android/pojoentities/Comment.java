package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An entry of a tab's comments; type "comm" carries the list of comments.
 */
public class Comment implements Serializable {

    @SerializedName("type")
    @Expose
    private String type = "";
    @SerializedName("comm")
    @Expose
    private List<Comm> comm = new ArrayList<>();

    public String getType() {
        return type;
    }

    public List<Comm> getComm() {
        return comm;
    }
}
