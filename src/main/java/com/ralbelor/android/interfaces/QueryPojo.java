package com.ralbelor.android.interfaces;

import java.util.Map;

/**
 * A request model that gives its fields as the query parameters of a call.
 */
public interface QueryPojo {
    Map<String, Object> build();
}
