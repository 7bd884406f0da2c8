/*
 * Builds a Volley JSON request whose outgoing headers can be replaced by a caller-supplied map.
 * Parsing of the response is left to the base class.
 */
package com.ralbelor.android.chatbot;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class CustomJsonObjectRequest extends JsonObjectRequest {


    /**
     * Optional map of headers; null and empty both mean the default headers are used.
     */
    private Map<String, String> customHeaders;

    /**
     * Without an explicit method, Volley's JsonObjectRequest sends GET when jsonRequest is null
     * and POST otherwise.
     */
    public CustomJsonObjectRequest(String url, JSONObject jsonRequest, Map<String, String> customHeaders, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.customHeaders = customHeaders;
    }

    public CustomJsonObjectRequest(int method, String url, JSONObject jsonRequest, Map<String, String> customHeaders, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.customHeaders = customHeaders;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return super.parseNetworkResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if(customHeaders != null && !customHeaders.isEmpty())
            return customHeaders;
        else
            return super.getHeaders();
    }
}
