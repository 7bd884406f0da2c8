package com.ralbelor.android.pojoentities;

/**
 * The "utcFlightDatetime" object of FlightObj; no member of it is read.
 */
public class UtcFlightDatetime {
}
