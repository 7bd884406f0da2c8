/*
 * Serializable Gson holder for one journey status, with message, description, status id, enabled
 * flag and timestamp as public fields.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Journey implements Serializable{

    private static final long serialVersionUID = -830208742698578433L;

    @SerializedName("message")
    @Expose
    public String message = "";
    @SerializedName("msgDesc")
    @Expose
    public String messageDesc = "";
    /**
     * The JSON key "statusId" lands in the field id, which reads 0 when the key is absent.
     */
    @SerializedName("statusId")
    @Expose
    public int id;

    @SerializedName("isEnabled")
    @Expose
    public int isEnabled;

    @SerializedName("timestamp")
    @Expose
    public Timestamp timestamp;
}
