package com.ralbelor.android.interfaces;

/**
 * The drop point chosen in the place search, handed to the cab booking screen.
 */
public interface CabPlaceAutoCompleteSelectListener {
    void onPlaceSelected(String placeName, double latitude, double longitude);
}
