package com.ralbelor.android.entities;

/**
 * One time band of the flight card: minutes range [from, to) before departure with its status,
 * colour and percentage. pojoentities.TimeBand, the "time_band" entries of the tracked-flights
 * answer, is the one implementation.
 */
public interface TimeBandItem {

    int getFrom();

    int getTo();

    String getStatus();

    String getColor();

    int getStatusId();

    int getPercentage();
}
