/*
 * Wraps a single int read by Gson from the JSON key ValidationStatus into a public field.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidationStatus implements Serializable {

    private final static long serialVersionUID = -1078138756765797932L;
    @SerializedName("ValidationStatus")
    @Expose
    public int validationStatus;
}
