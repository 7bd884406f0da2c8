/*
 * Supplies the product detail ViewPager with one fragment per Tab. Tabs whose type is Comments get
 * a comments fragment, and every other tab gets the general pager fragment. Titles and page count
 * come from the same tab list. FragmentStatePagerAdapter can destroy pages and rebuild them
 * through getItem, so each page must be rebuildable from the stored fields alone.
 */
package com.ralbelor.android.proddetailpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralbelor.android.pojoentities.Tab;

import java.util.List;

public class ProdDetailVPAdapter extends FragmentStatePagerAdapter {
    static final String TAB_REVIEW = "Reviews";
    private static final String TAB_ABOUT = "About";
    private static final String TAB_COMMENT = "Comments";
    private List<Tab> mTabs;
    private String mProdId;
    private String mAirportId;
    int type;
    private List<String> mStoreImageList;

    ProdDetailVPAdapter(FragmentManager supportFragmentManager, List<Tab> productDetailPagerTabs, int type, List<String>mStoreImageList,String mProdId,String mAirportId) {
        super(supportFragmentManager);
        this.mTabs = productDetailPagerTabs;
        this.mStoreImageList =mStoreImageList;
        this.mProdId =mProdId;
        this.mAirportId =mAirportId;
        this.type = type;
    }

    @Override
    public Fragment getItem(int i) {

        // The match ignores case. With tabs [About, comments], position 0 gives the general
        // fragment and position 1 the comments fragment. Only the comments fragment receives the
        // position and the airport id.
        if(mTabs.get(i).getType().equalsIgnoreCase(TAB_COMMENT))
        return ProdDetailViewPagerCommentsFragment.newInstance(i, mTabs.get(i),type,mStoreImageList,mProdId,mAirportId);
        else
            return ProdDetailViewPagerFragment.newInstance( mTabs.get(i),type,mStoreImageList,mProdId);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return mTabs.get(i).getDisplayName();
    }

    @Override
    public int getCount() {
        // The list is the one passed to the constructor, held by reference. After changing it, the
        // caller must call notifyDataSetChanged so the pager sees the new count.
        return mTabs.size();
    }
}
