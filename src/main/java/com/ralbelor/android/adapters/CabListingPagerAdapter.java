/*
 * Builds one pager page per cab service, with the page count following the size of the list. Each
 * page is a new CabProductListFragment that receives its service along with the pickup and
 * destination coordinates as strings. The same four coordinates go to every page.
 */
package com.ralbelor.android.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralbelor.android.entities.CabSevice;
import com.ralbelor.android.fragments.CabProductListFragment;

import java.util.List;

public class CabListingPagerAdapter extends FragmentStatePagerAdapter {

    List<CabSevice> cabSevices;
    String lat;
    String lon;

    String destLat;
    String destLon;


    /**
     * The list is kept by reference; dlat and dlon become the destination coordinates.
     */
    public CabListingPagerAdapter(FragmentManager fm,List<CabSevice> cabSevices,String lat ,String lon,String dlat,String dlon) {
        super(fm);
        this.cabSevices=cabSevices;

        this.lat=lat;
        this.lon=lon;

        this.destLat=dlat;
        this.destLon=dlon;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes straight into the service list, so pages keep the list's order.
        return CabProductListFragment.newInstance(cabSevices.get(position),lat,lon,destLat,destLon);
    }

    @Override
    public int getCount() {
        return cabSevices.size();
    }
}
