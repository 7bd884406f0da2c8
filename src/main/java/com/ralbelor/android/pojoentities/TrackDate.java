package com.ralbelor.android.pojoentities;

/**
 * The "trackDate" object of FlightObj; no member of it is read.
 */
public class TrackDate {
}
