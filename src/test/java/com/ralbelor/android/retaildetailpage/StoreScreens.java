/*
 * Test helpers that log a user in, open a store's detail page the way its openers do, and find the
 * list of a tab page on a store's or a product's page. Opening a store adds the page to
 * main_content on the back stack and waits until its tabs exist and its progress bar is hidden.
 * tab selects a tab by title and polls until that tab page's list shows rows, while shownTab only
 * idles the looper and returns the current tab page's list. Tests compare one result of shownTab
 * with a later one to tell when the page has rebuilt its tabs after a server answer.
 */
package com.ralbelor.android.retaildetailpage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.pojoentities.GmrRetailer;

import org.robolectric.RuntimeEnvironment;

/**
 * Opens a store's page as its openers do, and finds what its tabs and a product's show.
 */
public final class StoreScreens {

    private StoreScreens() {
    }

    public static void logIn(String profileId, String name) {
        // Both the saved preferences and the application's profile id are set, so the two agree on
        // the user; apply updates the in-memory preferences at once, even though the write to disk
        // happens later.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isRegisteredOtp", true).putString("profileid", profileId).putString("username", name).apply();
        GmrApplication.getApplication().setProfileId(profileId);
    }

    static RetailDetailPageFragment openStore(RalbelorMainActivity activity, String storeId) throws InterruptedException {
        // Only the retailer's id is filled in, so the rest of what the page shows has to come from
        // the server.
        GmrRetailer retailer = new GmrRetailer();
        retailer.id = storeId;
        RetailDetailPageFragment page = RetailDetailPageFragment.newInstance(retailer);
        // Added on the back stack, so a later pop returns to whatever lay beneath.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_content, page).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = page.getView().findViewById(R.id.fragment_prod_detail_tabsHeader);
        // Tabs present and the pbData progress bar no longer visible mean the store's data has
        // loaded.
        ReplacementServerRule.waitFor(() -> tabs.getTabCount() > 0 && page.getView().findViewById(R.id.pbData).getVisibility() != View.VISIBLE);
        return page;
    }

    /**
     * Selects the tab with this title, on a store's or a product's page, and gives its list, once
     * it shows rows.
     */
    public static RecyclerView tab(Fragment page, String title) throws InterruptedException {
        TabLayout tabs = page.getView().findViewById(R.id.fragment_prod_detail_tabsHeader);
        ViewPager pager = page.getView().findViewById(R.id.fragment_prod_detail_viewpager);
        int index = 0;
        // The title must match a tab's text exactly; contentEquals compares it with the
        // CharSequence the tab holds.
        while (!title.contentEquals(tabs.getTabAt(index).getText())) {
            index++;
        }
        // false switches the page at once, with no smooth scroll.
        pager.setCurrentItem(index, false);
        // The lambda needs effectively final values, so the index is copied and the found list is
        // passed out through a one-element array.
        int shown = index;
        RecyclerView[] list = new RecyclerView[1];
        // The page may be made again meanwhile, when the store is loaded again.
        ReplacementServerRule.waitFor(() -> {
            View view = ((Fragment) pager.getAdapter().instantiateItem(pager, shown)).getView();
            list[0] = view != null ? view.findViewById(R.id.fragment_prod_detail_vp_recycler_view) : null;
            // A list with no child views yet is not returned; the poll goes on until rows have
            // been laid out.
            return list[0] != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /** The list of the tab page now shown. */
    static RecyclerView shownTab(RetailDetailPageFragment page) {
        // Idles first so that pending page changes apply, but unlike tab it does not wait for rows
        // to appear.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = page.getView().findViewById(R.id.fragment_prod_detail_viewpager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView()
                .findViewById(R.id.fragment_prod_detail_vp_recycler_view);
    }
}
