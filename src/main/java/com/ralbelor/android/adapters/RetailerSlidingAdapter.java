/*
 * Supplies one RetailersListFragment per tab in a swipeable pager, with titles taken from
 * tabTitles and one tab for each entry of tabIds. Each fragment gets the same airport, type,
 * search term, category and location values, plus its own tab id. Only the first tab receives the
 * preloaded retailer list.
 */
package com.ralbelor.android.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralbelor.android.fragments.RetailersListFragment;

import java.util.ArrayList;
import java.util.List;

public class RetailerSlidingAdapter extends FragmentStatePagerAdapter {
    List<String> tabTitles;
    List<RetailStoreListItem> retailers;
    String type;
    String category, loaction,airportID;
    List<String> tabIds;
    String searchTerm;

    public RetailerSlidingAdapter(FragmentManager fm, List<String> tabTitles, List<String> tabIds, List<RetailStoreListItem> retailers,
                                  String type, String searchTerm, String category, String loaction,String airportID) {
        super(fm);
        this.tabIds = tabIds;
        this.retailers = retailers;
        this.tabTitles = tabTitles;
        this.type = type;
        this.searchTerm = searchTerm;
        this.category = category;
        this.loaction = loaction;
        this.airportID = airportID;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 gets the preloaded list, and the cast needs it to be an ArrayList. Other
        // tabs get null, and an empty string fills the seventh argument.
        return RetailersListFragment.newInstance(airportID, type,tabIds.get(position),searchTerm, category,loaction,"",position == 0?(ArrayList<RetailStoreListItem>) retailers:null);
    }

    @Override
    public int getCount() {
        // The tab count comes from tabIds, so tabTitles needs at least as many entries for
        // getPageTitle.
        return tabIds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }


}
