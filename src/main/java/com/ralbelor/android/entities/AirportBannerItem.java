package com.ralbelor.android.entities;

/**
 * The airport's banner as a row of the home list (HomeRecyclerViewItem).
 */
public class AirportBannerItem {
}
