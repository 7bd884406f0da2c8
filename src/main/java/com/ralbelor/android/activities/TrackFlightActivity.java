/*
 * Hosts the flight-tracking home screen: it inflates activity_flight and puts a new
 * TrackFlightHomeFragment into main_content, tagged with the fragment's simple class name.
 */
package com.ralbelor.android.activities;

import android.os.Bundle;

import com.ralbelor.android.R;
import com.ralbelor.android.fragments.TrackFlightHomeFragment;

public class TrackFlightActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flight);
        TrackFlightHomeFragment homeFragment = TrackFlightHomeFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, homeFragment, TrackFlightHomeFragment.class.getSimpleName()).commit();

    }
}
