package com.ralbelor.android.wishlist;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralbelor.android.R;

/**
 * The wishlist's two tabs: the user's own items and the items friends share.
 */
public class WishListPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;

    public WishListPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        mContext = context;
    }

    @Override
    public Fragment getItem(int i) {
        return i == 0 ? MyItemsFragment.newInstance() : FriendsItemFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(position == 0 ? R.string.my_items : R.string.friends_items);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
