/*
 * Shows flight details for a flight passed in the launching intent. It reads the serializable
 * extras "flightDetails", "flightState" and "date", builds a FlightDetailFragment in search-result
 * mode with a final true flag, and places it in main_content under its simple class name.
 */
package com.ralbelor.android.activities;

import android.content.Intent;
import android.os.Bundle;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.FlightDetails;
import com.ralbelor.android.entities.FlightState;
import com.ralbelor.android.flightdetailpage.FlightDetailFragment;

import java.util.Date;

public class TrackTempActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flight);

        Intent intent = getIntent();

        // A missing extra is passed to the fragment as null, because getSerializableExtra returns
        // null and casting null succeeds.
        FlightDetailFragment flightDetailFragment = FlightDetailFragment.newInstance(
                FlightDetailFragment.TYPE_FROM_SEARCH_RESULT,
                (FlightDetails) intent.getSerializableExtra("flightDetails"),
                (FlightState) intent.getSerializableExtra("flightState"),
                (Date) intent.getSerializableExtra("date"), true);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, flightDetailFragment, FlightDetailFragment.class.getSimpleName()).commit();
    }
}
