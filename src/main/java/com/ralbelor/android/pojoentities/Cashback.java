package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A cashback row of a store or product tab: type "des" shows des, any other type shows tnc.
 */
public class Cashback implements Serializable {

    @SerializedName("type")
    @Expose
    private String type = "";
    @SerializedName("des")
    @Expose
    private String des = "";
    @SerializedName("tnc")
    @Expose
    private String tnc = "";

    public String getType() {
        return type;
    }

    public String getDes() {
        return des;
    }

    public String getTnc() {
        return tnc;
    }
}
