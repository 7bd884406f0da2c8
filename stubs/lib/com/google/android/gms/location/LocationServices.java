// Stand-in for Google Play services' fused location (play-services-location): the real library
// only talks to the Play services app, which a device without it (and Robolectric) lacks, so it
// can't run at all there. This one does the same work with the platform's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
