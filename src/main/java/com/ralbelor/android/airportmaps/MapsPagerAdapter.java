/*
 * Pages through airport map groups. It creates a MapDetailFragment for the entry at each index and
 * titles the page with that entry's type. The page count is the list size, and the state-saving
 * base class may destroy off-screen pages and call getItem again.
 */
package com.ralbelor.android.airportmaps;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralbelor.android.pojoentities.AirportMapsResult;

import java.util.ArrayList;

public class MapsPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<AirportMapsResult> gmrMaps;

    public MapsPagerAdapter(FragmentManager fm, ArrayList<AirportMapsResult> gmrMaps) {
        super(fm);
        this.gmrMaps = gmrMaps;
    }

    @Override
    public Fragment getItem(int i) {
        return MapDetailFragment.newInstance(gmrMaps.get(i));
    }

    @Override
    public int getCount() {
        return gmrMaps.size();
    }

    @Override public CharSequence getPageTitle(int position) {
        return gmrMaps.get(position).getType();
    }
}
