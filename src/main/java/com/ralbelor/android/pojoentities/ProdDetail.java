/*
 * Wraps a product's ProductMetaInfo, a list of Tab entries and a relevant-flight value as Gson
 * reads them. ProdDetailResult maps the same keys with different types and defaults.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProdDetail  implements Serializable {

    @SerializedName("productMetaInfo")
    @Expose
    public ProductMetaInfo productMetaInfo;

    /**
     * Left null rather than empty, so callers must null-check tabs when the key is absent.
     */
    @SerializedName("tabs")
    @Expose
    public List<Tab> tabs = null;

    @SerializedName("relevantFlightId")
    @Expose
    public Object relevantFlightId;

}
