package com.ralbelor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbelor.android.R;
import com.ralbelor.android.flightsearch.MyFlightsFragment;

/**
 * The flight section: one tab to find a flight (by number or route, by scanning a boarding pass or
 * from the calendar), the current airport's arrivals and departures boards, and the tracked
 * flights. The pager keeps only the tabs next to the one shown, so the tracked flights, away from
 * the first tab, load again each time they are shown after a flight was found. Its openers add it to main_content under the back-stack name
 * "HomeFragmentBackState", which the flight screens pop once a flight is tracked.
 */
public class TrackFlightHomeFragment extends BaseFragment {

    private static final int[] TAB_TITLES = {R.string.track_flight, R.string.arrivals_tab, R.string.departures_tab,
            R.string.my_flights};

    public static TrackFlightHomeFragment newInstance() {
        return new TrackFlightHomeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_track_flight_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return MyFlightsFragment.newInstance();
                    case 1:
                        return ArrivalsFragment.newInstance();
                    case 2:
                        return DeparturesFragment.newInstance();
                    default:
                        return MyTrackedFlightsFragment.newInstance();
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }
        });
        ((TabLayout) view.findViewById(R.id.tab_host)).setupWithViewPager(viewPager);
    }
}
