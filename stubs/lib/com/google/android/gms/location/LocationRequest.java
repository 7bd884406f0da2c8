// Stand-in for play-services-location (see LocationServices): how often updates are wanted.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long mInterval = 3600000;
    private long mFastestInterval = 600000;

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    /**
     * The platform's providers give what they give; the priority changes nothing here.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    long getFastestInterval() {
        return Math.min(mInterval, mFastestInterval);
    }
}
