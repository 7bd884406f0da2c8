// Stand-in for play-services-location (see LocationServices): a satisfied settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
