/*
 * Pairs a cancellation reason's numeric id with its text. The text defaults to an empty string
 * when the reason key is absent.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelReasonItem implements Serializable {
    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("reason")
    @Expose
    public String reason="";
}
