/*
 * Gson holder that maps only the JSON key "de" to one De object, which stays null when the key is
 * absent.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LangMinimalInfoMap {

    @SerializedName("de")
    @Expose
    private De de;

    public De getDe() {
        return de;
    }

    public void setDe(De de) {
        this.de = de;
    }

}
