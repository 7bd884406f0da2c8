// Stand-in for play-services-location (see LocationServices): settings check status codes.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public class LocationSettingsStatusCodes extends CommonStatusCodes {

    /**
     * The device has no location settings that the user could change.
     */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
}
