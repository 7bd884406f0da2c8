package com.ralbelor.android.pojoentities;

/**
 * The "flightDatetime" object of FlightObj; no member of it is read.
 */
public class FlightDatetime {
}
