package com.ralbelor.android.NetworkUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.ralbelor.android.utils.GZipUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Subclass of StringRequest which
 * 1. add headers for receiving gzip response
 * 2. decodes and decompresses gzip byte[] response into string
 */
public class GzipStringRequest extends StringRequest {

    public GzipStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns only the gzip header, like the sibling gzip requests.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("accept-encoding", "gzip");
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String contentEncoding = response.headers.get("Content-Encoding");
        // A missing or non-gzip encoding falls through to the parent's plain string parsing.
        if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
            try {
                String responseString = GZipUtil.getUnzippedResponseString(response);
                return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                e.printStackTrace();
                return Response.error(new ParseError());
            }
        }
        return super.parseNetworkResponse(response);
    }
}
