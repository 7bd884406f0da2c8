package com.ralbelor.android.retaildetailpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralbelor.android.pojoentities.LogParams;
import com.ralbelor.android.pojoentities.Tab;

import java.util.List;

/**
 * One RetailDetailViewPagerFragment per tab of the store, titled by the tab's display name.
 */
public class RetailDetailVPAdapter extends FragmentStatePagerAdapter {
    private List<Tab> mTabs;
    private int type;
    private List<String> mStoreImageList;
    private String mStoreId;
    private List<LogParams> mLogParams;

    RetailDetailVPAdapter(FragmentManager fragmentManager, List<Tab> tabs, int type, List<String> storeImageList,
                          String storeId, List<LogParams> logParams) {
        super(fragmentManager);
        this.mTabs = tabs;
        this.type = type;
        this.mStoreImageList = storeImageList;
        this.mStoreId = storeId;
        this.mLogParams = logParams;
    }

    @Override
    public Fragment getItem(int i) {
        return RetailDetailViewPagerFragment.newInstance(i, mTabs.get(i), type, mStoreImageList, mStoreId, mLogParams);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return mTabs.get(i).getDisplayName();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }
}
