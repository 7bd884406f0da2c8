/*
 * Holds one FilterItem that Gson writes under the JSON key "filters".
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomePageRequestParamPost implements Serializable {

    @SerializedName("filters")
    public FilterItem filterItem;

}
