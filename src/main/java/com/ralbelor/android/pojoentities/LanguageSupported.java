/*
 * Serializable Gson pair of name and value strings, both defaulting to empty text; since there are
 * only getters, deserialization is what fills them.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LanguageSupported implements Serializable {
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("value")
    @Expose
    private String value = "";

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
