// Stand-in for play-services-location (see LocationServices): whether fixes can be had.
package com.google.android.gms.location;

public class LocationAvailability {
}
