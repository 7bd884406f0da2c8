/*
 * Callback contract that NetworkHandler drives after a request finishes: the setUI overloads
 * receive parsed bodies, onError receives failures, and the two visibility methods let the
 * implementer show, hide or flag the views passed in with the request. Fragments are asked for
 * view availability first, so late replies can be dropped.
 */
package com.ralbelor.android.NetworkUtils;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IResponseUIListener {

    void setUI(JSONObject jsonObject, String identifier, Object... extraParams);

    void setUI(JSONArray jsonArray, String identifier, Object... extraParams);

    void setUI(String string, String identifier, Object... extraParams);

    void onPreSereverRequest(String identifier, Object... extraParams);

    void onError(VolleyError volleyError, String identifier, Object... extraParams);

    void checkForSavedInstance(Bundle savedInstanceState);

    /**
     * Called by NetworkHandler right after onError, with the same three view lists the request was
     * started with.
     */
    void setViewsVisibilityOnError(VolleyError volleyError, List<WeakReference<View>> showViews,
                                   List<WeakReference<View>> errorViews,
                                   List<WeakReference<View>> hideViews);

    /**
     * Called after a setUI overload on a successful JSON reply.
     */
    void setViewsVisibilityOnResponse(List<WeakReference<View>> showViews,
                                      List<WeakReference<View>> errorViews,
                                      List<WeakReference<View>> hideViews);

    /**
     * Consulted only when the listener is a Fragment; returning false makes NetworkHandler drop
     * both the data and the visibility callbacks.
     */
    boolean isViewAvailableAfterNetworkCallForFragment();

}
