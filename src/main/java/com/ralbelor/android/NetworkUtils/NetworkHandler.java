/*
 * Builds Volley requests for JSON object GET and POST, JSON array GET and form-field POST, queues
 * them on the application's request queue, and routes results to a UI listener held by weak
 * reference. The JSON request methods pass results through onSuccess or onError, which skip the
 * listener once it has been collected or when it is a Fragment reporting its view gone, and then
 * update the caller's show, error and hide view lists. Object replies are also checked for a 4xx
 * or 5xx status field in the body, so an HTTP 200 reply can still take the error path. Nothing is
 * queued when the context reference has been cleared.
 */
package com.ralbelor.android.NetworkUtils;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.ralbelor.android.Constants;
import com.ralbelor.android.GmrApplication;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkHandler<T> {
    private boolean loggingEnabled;
    /**
     * Weak so a pending request does not keep an Activity or Fragment alive; every callback checks
     * get() for null before use.
     */
    WeakReference<IResponseUIListener> iResponseUIListener;

    /**
     * Together these give the half-open range 400 to 599 that checkForError treats as an error
     * status.
     */
    final int HTTP_ERROR_CODE_MIN_VALUE = 400;
    final int HTTP_ERROR_CODE_MAX_VALUE = 600;

    public NetworkHandler(WeakReference<IResponseUIListener> listener) {
        this.iResponseUIListener = listener;
        loggingEnabled = false;
    }

    public void httpGetNetworkRequest(final WeakReference<Context> context, final String url,
                                      final String requestID, final String tagPrefix,
                                      List<WeakReference<View>> showViews, List<WeakReference<View>> errorViews,
                                      List<WeakReference<View>> hideViews, Object... extraParams) {

        Response.Listener responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject reponse) {
                // A transport-level success can still carry an error status in the body, which is
                // checked here before the UI sees it.
                VolleyError error = checkForError(reponse);
                if (error != null) {
                    // The optional "reason" field is forwarded only to the analytics hook, not to
                    // the UI listener.
                    String reason = reponse.optString("reason", "");
                    raiseAnalyticsOnErrorEvent(error, url, context, reason);
                    if (iResponseUIListener != null && iResponseUIListener.get() != null) {
                        onError(error, requestID, showViews, errorViews, hideViews);
                    }
                } else {
                    // Unchecked cast; onSuccess later dispatches on the runtime type, so a
                    // JSONObject reaches the JSONObject setUI overload whatever T is.
                    if (iResponseUIListener != null && iResponseUIListener.get() != null)
                        onSuccess((T) reponse, requestID, showViews, errorViews, hideViews, extraParams);
                }
            }
        };

        Response.ErrorListener errorLisnter = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                raiseAnalyticsOnErrorEvent(volleyError, url, context, "");
                if (iResponseUIListener != null && iResponseUIListener.get() != null)
                    onError(volleyError, requestID, showViews, errorViews, hideViews);
            }
        };

        // A GET carries no body, hence the null request object.
        JsonObjectRequest jsObjRequest = new GzipJsonObjRequest(
                Request.Method.GET,
                url,
                null, responseListener, errorLisnter);
        // The tag joins the id and prefix with no separator, e.g. "orders" and "_list" give
        // "orders_list", so different pairs can produce the same tag.
        jsObjRequest.setTag(requestID + tagPrefix);
        // The initial timeout is Constants.NETWORK_TIMEOUT_DURATION ms. Retry count and backoff use Volley's defaults.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constants.NETWORK_TIMEOUT_DURATION,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // If the context has been collected the request is dropped silently and neither listener
        // ever runs.
        if (context.get() != null) {
            ((GmrApplication) context.get().getApplicationContext()).getRequestQueue().add(jsObjRequest);
        }
    }

    public void httpPostNetworkRequest(final WeakReference<Context> context, final String url,
                                       final JSONObject jsonObject, final String requestID,
                                       String tagPrefix, List<WeakReference<View>> showViews,
                                       List<WeakReference<View>> errorViews, List<WeakReference<View>> hideViews, Object... extraParams) {
        // Same handling as the GET variant, including the body status check.
        Response.Listener responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject reponse) {
                VolleyError error = checkForError(reponse);
                if (error != null) {
                    String reason = reponse.optString("reason", "");
                    raiseAnalyticsOnErrorEvent(error, url, context, reason);
                    if (iResponseUIListener != null && iResponseUIListener.get() != null) {
                        onError(error, requestID, showViews, errorViews, hideViews);
                    }
                } else {
                    if (iResponseUIListener != null && iResponseUIListener.get() != null)
                        onSuccess((T) reponse, requestID, showViews, errorViews, hideViews, extraParams);
                }
            }
        };

        Response.ErrorListener errorLisnter = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                raiseAnalyticsOnErrorEvent(volleyError, url, context, "");
                if (iResponseUIListener != null && iResponseUIListener.get() != null)
                    onError(volleyError, requestID, showViews, errorViews, hideViews);
            }
        };

        // The JSONObject becomes the POST body.
        JsonObjectRequest jsObjRequest = new GzipJsonObjRequest(
                Request.Method.POST,
                url,
                jsonObject, responseListener, errorLisnter);
        jsObjRequest.setTag(requestID + tagPrefix);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constants.NETWORK_TIMEOUT_DURATION,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (context.get() != null) {
            ((GmrApplication) context.get().getApplicationContext()).getRequestQueue().add(jsObjRequest);
        }
    }

    /**
     * Unlike the object methods, the timeout comes from the caller here.
     */
    public void httpGetArrayNetworkRequest(final WeakReference<Context> context, final String url,
                                           final String requestID,
                                           int timeOutInMillis, String tagPrefix,
                                           final List<WeakReference<View>> showViews,
                                           final List<WeakReference<View>> errorViews,
                                           final List<WeakReference<View>> hideViews,
                                           Object... extraParams) {

        Response.Listener<JSONArray> responseListener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Array replies have no status field to inspect, so every parsed array goes
                // straight to onSuccess.
                if (iResponseUIListener != null && iResponseUIListener.get() != null)
                    onSuccess((T) response, requestID, showViews, errorViews, hideViews, extraParams);
            }
        };

        Response.ErrorListener errorLisnter = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                raiseAnalyticsOnErrorEvent(volleyError, url, context, "");
                if (iResponseUIListener != null && iResponseUIListener.get() != null)
                    onError(volleyError, requestID, showViews, errorViews, hideViews);
            }
        };

        JsonArrayRequest jsArrRequest = new GzipJsonArrRequest(
                Request.Method.GET, url, null, responseListener, errorLisnter);
        jsArrRequest.setTag(requestID + tagPrefix);
        jsArrRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeOutInMillis,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (context.get() != null) {
            ((GmrApplication) context.get().getApplicationContext()).getRequestQueue().add(jsArrRequest);
        }
    }

    /**
     * Sends the map as form fields and returns the raw string body; the listener is called
     * directly, so there is no Fragment availability check and no view visibility update here.
     */
    public void httpPostHashMapRequest(final WeakReference<Context> context, final String url,
                                       final HashMap<String, String> hashMap, final String requestID,
                                       String tagPrefix, final Object... extraParams) {

        StringRequest jsObjRequest = new GzipStringRequest(
                Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (iResponseUIListener != null && iResponseUIListener.get() != null)
                    iResponseUIListener.get().setUI(response, requestID, extraParams);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                raiseAnalyticsOnErrorEvent(volleyError, url, context, "");
                if (iResponseUIListener != null && iResponseUIListener.get() != null)
                    iResponseUIListener.get().onError(volleyError, requestID, extraParams);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley encodes this map into the POST body, so the map should not be changed
                // after the request is queued.
                return hashMap;
            }
        };

        jsObjRequest.setTag(requestID + tagPrefix);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constants.NETWORK_TIMEOUT_DURATION,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (context.get() != null) {
            ((GmrApplication) context.get().getApplicationContext()).getRequestQueue().add(jsObjRequest);
        }
    }


    public interface ResponseListner<T> {
        void onResponse(T t);
    }

    public interface ErrorListner {
        void onNetworkError(VolleyError volleyError);
    }

    // Treats a 4xx/5xx "status" field in the response body as a server error
    VolleyError checkForError(JSONObject response) {
        VolleyError volleyError = null;
        try {
            int statusCode = response.optInt("status", -100);
            if (statusCode >= HTTP_ERROR_CODE_MIN_VALUE && statusCode < HTTP_ERROR_CODE_MAX_VALUE) {
                // Only the status code is meaningful in this synthetic response; data and headers
                // are null.
                NetworkResponse networkResponse
                        = new NetworkResponse(statusCode, null, null, false);

                volleyError = new ServerError(networkResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volleyError;
    }

    /**
     * Called on every failure path before UI handling, with the reason text or an empty string;
     * the body is empty, so subclasses can override it to record the event.
     */
    public void raiseAnalyticsOnErrorEvent(VolleyError error, String url, WeakReference<Context> context,
                                           String textError) {

    }

    public void onError(VolleyError volleyError, String requestID,
                        List<WeakReference<View>> showViews,
                        List<WeakReference<View>> errorViews,
                        List<WeakReference<View>> hideViews, Object... params) {
        // The caller has already checked the reference, but it is checked again because it can be
        // cleared at any point.
        if (iResponseUIListener != null && iResponseUIListener.get() != null) {
            if (iResponseUIListener.get() instanceof Fragment) {
                // A Fragment whose view is gone gets neither the error callback nor the visibility
                // update.
                if (iResponseUIListener.get().isViewAvailableAfterNetworkCallForFragment() == false) {
                    return;
                }
            }
            // The error callback runs before the visibility change, so the listener sees the error
            // before its views switch.
            iResponseUIListener.get().onError(volleyError, requestID, params);
            iResponseUIListener.get().setViewsVisibilityOnError(volleyError,
                    showViews, errorViews, hideViews);
        }
    }

    public void onSuccess(T response, String requestId, List<WeakReference<View>> showViews,
                          List<WeakReference<View>> errorViews,
                          List<WeakReference<View>> hideViews, Object... params) {
        if (iResponseUIListener != null && iResponseUIListener.get() != null) {
            if (iResponseUIListener.get() instanceof Fragment) {
                if (iResponseUIListener.get().isViewAvailableAfterNetworkCallForFragment() == false) {
                    return;
                }
            }
            // A response that is neither JSONObject nor JSONArray gets no setUI call but still
            // reaches setViewsVisibilityOnResponse below.
            if (response instanceof JSONObject)
                iResponseUIListener.get().setUI((JSONObject) response, requestId, params);
            else if (response instanceof JSONArray)
                iResponseUIListener.get().setUI((JSONArray) response, requestId, params);
            iResponseUIListener.get().setViewsVisibilityOnResponse(
                    showViews, errorViews, hideViews);
        }
    }

}
