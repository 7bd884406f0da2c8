/*
 * Supplies the two friends tabs: position 0 is the accepted-friends page and position 1 the
 * actionable page, with titles from string resources. The fragment manager calls getItem only for
 * a page it does not already hold. Any other index also yields the accepted page, but its title is
 * null.
 */
package com.ralbelor.android.friends;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralbelor.android.R;

public class FriendsPagerAdapter extends FragmentPagerAdapter{
    private Context mContext;

    public FriendsPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        mContext = context;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return AddedFriendsFragment.newInstance();
            case 1:
                return ActionableFriendsFragment.newInstance();
            default:
                return AddedFriendsFragment.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return mContext.getString(R.string.all_friends);
            case 1:
                return mContext.getString(R.string.actionable);
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
