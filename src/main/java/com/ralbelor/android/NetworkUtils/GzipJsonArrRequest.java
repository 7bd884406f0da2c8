/*
 * Volley JSON array request that asks the server for gzip and, when the reply says it is
 * gzip-encoded, inflates the body with GZipUtil before parsing it into a JSONArray. Replies with
 * any other encoding fall through to JsonArrayRequest's own parsing.
 */
package com.ralbelor.android.NetworkUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.ralbelor.android.utils.GZipUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Subclass of JsonArrayRequest which
 * 1. add headers for receiving gzip response
 * 2. decodes and decompresses gzip byte[] response into json string and converts to JSONArray
 */
public class GzipJsonArrRequest extends JsonArrayRequest {

    public GzipJsonArrRequest(int method, String url, JSONArray jsonRequest, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map replaces any headers the superclass would supply, so this request sends only
        // the accept-encoding header.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("accept-encoding", "gzip");
        return headers;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        String contentEncoding = response.headers.get("Content-Encoding");
        // Only a gzip Content-Encoding takes the inflate path; a missing header or one such as
        // "identity" uses the superclass parser.
        if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
            try {
                String jsonString = GZipUtil.getUnzippedResponseString(response);
                // Cache headers are still taken from the raw NetworkResponse, so Volley caching
                // works as for a plain request.
                return Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure to inflate or parse becomes a ParseError, so the caller's error
                // listener runs instead of the success listener.
                return Response.error(new ParseError());
            }
        }
        return super.parseNetworkResponse(response);
    }
}
