package com.ralbelor.android.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralbelor.android.R;
import com.ralbelor.android.fragments.CabListingFragment;
import com.ralbelor.android.interfaces.CabPlaceAutoCompleteSelectListener;

/**
 * Books a cab: hosts the cab services and fares (CabListingFragment) and the screens it opens over
 * them in R.id.fragmentContainer. Keeps the pick-up and drop addresses that those screens show.
 */
public class CabBookingActivity extends BaseActivity implements CabPlaceAutoCompleteSelectListener {

    private static final String TAG_CAB_LISTING = "CabListingFragment";

    public String source = "";
    public String destination = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_booking);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, CabListingFragment.newInstance(), TAG_CAB_LISTING)
                    .commit();
        }
    }

    @Override
    public void onPlaceSelected(String placeName, double latitude, double longitude) {
        CabListingFragment fragment = (CabListingFragment) getSupportFragmentManager().findFragmentByTag(TAG_CAB_LISTING);
        if (fragment != null) {
            fragment.onPlaceSelected(placeName, latitude, longitude);
        }
    }

    /**
     * The location-settings answer comes to the activity; its fragments asked for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
