/*
 * Shows the user's orders as a tabbed pager whose pages come from OrderSectionsPagerAdapter and
 * are hosted as child fragments of this one. A caller picks the first tab through newInstance,
 * which stores the index in the arguments. onCreateView reads the index back after the adapter is
 * set, then attaches a listener that reports each later tab change to analytics with a tab title.
 * onViewCreated sets the toolbar title after the base class has handled the view.
 */
package com.ralbelor.android.cartandstatuspage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.utils.AnalyticsHelper;

public class MyOrdersFragment extends BaseFragmentWithToolBar {
    /**
     * Argument key for the starting tab index; newInstance writes it and onCreateView reads it.
     */
    private static String PARAM_TAB_INDEX = "PARAM_TAB_INDEX";


    /**
     * use this method to create an instance of fragment
     *
     * @param pTabIndex index of the tab to show first
     * @return new fragment instance
     */
    public static MyOrdersFragment newInstance(int pTabIndex) {
        MyOrdersFragment myOrdersFragment = new MyOrdersFragment();
        Bundle argumentBundle = new Bundle();
        argumentBundle.putInt(PARAM_TAB_INDEX, pTabIndex);
        myOrdersFragment.setArguments(argumentBundle);
        return myOrdersFragment;
    }

    public MyOrdersFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_orders, container, false);

        ViewPager viewPager = view.findViewById(R.id.fragment_my_order_view_pager);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.fragment_my_order_tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new OrderSectionsPagerAdapter(getChildFragmentManager(), getContext()));

        if (getArguments() != null) {
            // This runs only after setAdapter, because ViewPager ignores setCurrentItem while it
            // has no adapter. A missing key falls back to the first tab. The listener is added
            // further down, so this initial selection raises no analytics event.
            viewPager.setCurrentItem(getArguments().getInt(PARAM_TAB_INDEX, 0));
        }
        // One bundle is reused for every tab change. A position other than 0 or 1 puts no title,
        // so its event carries the title left by the previous change.
        final Bundle bundle=getAnalyticsBundle();
        ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position){
                    case 0:
                        bundle.putString("title","Food");
                        break;
                    case 1:
                        bundle.putString("title","Retail");
                        break;
                }
                // Analytics failures are caught and printed, so reporting cannot break a tab
                // switch.
                try {
                    AnalyticsHelper.raiseEvent("myorder_tab",bundle,getContext());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolbar().setTitle(getResources().getString(R.string.my_orders));
    }

}
