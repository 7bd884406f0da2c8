package com.ralbelor.android.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.analytics.HitBuilders;
import com.ralbelor.android.GmrApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each app event to the analytics SDKs that GmrApplication sets up: CleverTap, with the
 * bundle's values as event properties, and the Google Analytics tracker.
 */
public class AnalyticsHelper {

    public static void raiseEvent(String eventName, @Nullable Bundle params, Context context) {
        Map<String, Object> properties = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                properties.put(key, params.get(key));
            }
        }
        // getDefaultInstance is null when the app carries no CleverTap account.
        CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(context.getApplicationContext());
        if (cleverTapAPI != null) {
            cleverTapAPI.pushEvent(eventName, properties);
        }
        GmrApplication.getApplication(context).getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("app")
                .setAction(eventName)
                .build());
    }
}
