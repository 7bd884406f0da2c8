// Stand-in for Google Analytics (play-services-analytics). The only release served here, 8.4.0,
// needs the Play services base of its own age and can't run beside the 17.x one the app uses;
// an analytics service is not rebuilt, so this plain stand-in keeps the app's trackers working
// and logs their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * A tracker set up by the tracker configuration resource.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
