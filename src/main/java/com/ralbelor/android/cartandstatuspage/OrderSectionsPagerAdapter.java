/*
 * Builds the my-orders pager from a context held at construction: getItem returns a new orders
 * fragment for position 0 or 1, getPageTitle reads that tab's title string from the context's
 * resources, and getCount keeps the pager's positions within those two cases.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralbelor.android.R;
import com.ralbelor.android.food.order.MyOrderFoodFragment;

/**
 * Two fixed tabs of my orders: the food orders at position 0 and the retail orders at position 1.
 */
public class OrderSectionsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Read only by getPageTitle, to look up the tab title strings.
     */
    private Context mContext;

    public OrderSectionsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MyOrderFoodFragment.newInstance();
            case 1:
                return MyOrderRetailFragment.newInstance();
            // Any position other than 0 or 1 returns null; the pager stays clear of such positions
            // while getCount returns 2.
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mContext.getResources().getString(R.string.food_tab);
            case 1:
                return mContext.getResources().getString(R.string.retail_tab);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem and getPageTitle, or the extra pages would
        // come back null.
        return 2;
    }
}
