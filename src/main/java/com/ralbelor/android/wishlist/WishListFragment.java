/*
 * Hosts a tabbed pager of wishlist pages, opening on the tab index passed in. It raises a
 * wishlist_tab analytics event whenever the user switches tab. The pages come from
 * WishListPagerAdapter on the child fragment manager, and the toolbar title is set once the view
 * exists.
 */
package com.ralbelor.android.wishlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.utils.AnalyticsHelper;

public class WishListFragment extends BaseFragmentWithToolBar {

  private static String PARAM_TAB_INDEX = "PARAM_TAB_INDEX";

  public static WishListFragment newInstance(int initialTabIndex) {
    WishListFragment fragment = new WishListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(PARAM_TAB_INDEX, initialTabIndex);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_wishlist, container, false);
    //UI
    final ViewPager viewPager = view.findViewById(R.id.fragment_my_order_view_pager);
    TabLayout tabLayout = view.findViewById(R.id.fragment_my_order_tab_layout);
    // Calling setupWithViewPager before setAdapter still fills the tabs, because TabLayout listens
    // for changes to the pager's adapter.
    tabLayout.setupWithViewPager(viewPager);
    viewPager.setAdapter(new WishListPagerAdapter(getChildFragmentManager(), getContext()));
    // The start tab is applied before the page listener is attached, so opening on a tab raises no
    // analytics event. A missing argument means tab 0.
    if (getArguments() != null) {
      viewPager.setCurrentItem(getArguments().getInt(PARAM_TAB_INDEX, 0));
    }

    // One bundle is reused for every event, so the title key is overwritten each time. A position
    // other than 0 or 1 would resend the previous title.
    final Bundle b = getAnalyticsBundle();
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        switch (position){
          case 0:
            b.putString("title","My Items");
            break;
          case 1:
            b.putString("title","Friends Items");
            break;
        }
        // Any exception from analytics is printed and swallowed so it does not escape the page
        // listener.
        try {
          AnalyticsHelper.raiseEvent("wishlist_tab", b,
              getContext());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    return view;
  }


  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The title is set after the base class's onViewCreated has run.
    getToolbar().setTitle(getResources().getString(R.string.wishlist_toolbar_header));
  }
}
