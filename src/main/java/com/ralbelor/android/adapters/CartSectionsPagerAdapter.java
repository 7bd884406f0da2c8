/*
 * Supplies the two cart tabs of a ViewPager: the food cart at position 0 and the retail product
 * cart at position 1, each titled from string resources.
 */
package com.ralbelor.android.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralbelor.android.R;
import com.ralbelor.android.cartandstatuspage.ProductCartFragment;
import com.ralbelor.android.food.cart.FoodCartFragment;

public class CartSectionsPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;

    public CartSectionsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position) {
            case 0:
                return FoodCartFragment.newInstance(false);
            case 1:
                // Both tabs are created with the same false argument to newInstance.
                return ProductCartFragment.newInstance(false);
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
            // Positions outside 0 and 1 get a null title, just as getItem returns null for them;
            // getCount keeps the pager inside that range.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}
