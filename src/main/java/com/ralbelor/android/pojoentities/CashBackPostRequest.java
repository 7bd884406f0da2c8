/*
 * Request body that wraps a single filters object under the JSON key filters. The object is null
 * until setFilters is called.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashBackPostRequest {
    @SerializedName("filters")
    @Expose
    private FilterItemPostCashBack filters;

    public FilterItemPostCashBack getFilters() {
        return filters;
    }

    public void setFilters(FilterItemPostCashBack filters) {
        this.filters = filters;
    }
}
