package com.ralbelor.android.fragments;

import com.ralbelor.android.adapters.AirportListAdapter;

/**
 * Implemented by the activity that hosts AirportListFragment. The fragment checks for this type
 * and then uses the host as its AirportListAdapter.AirportSelectListener, so it is one.
 */
public interface OnFragmentInteractionListener extends AirportListAdapter.AirportSelectListener {
}
