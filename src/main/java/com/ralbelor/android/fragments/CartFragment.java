/*
 * Shows two cart sections as tabs over a ViewPager and raises an analytics event each time the
 * user selects a tab. CartSectionsPagerAdapter supplies the pages, and the toolbar title is set
 * once the view exists.
 */
package com.ralbelor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.CartSectionsPagerAdapter;
import com.ralbelor.android.utils.AnalyticsHelper;

public class CartFragment extends BaseFragmentWithToolBar {


    public static CartFragment newInstance() {
        Bundle args = new Bundle();
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_combined_cart, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.fragment_combined_cart_view_pager);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.fragment_combined_cart_tab_layout);
        // The TabLayout is linked before the adapter is set; it listens for adapter changes and
        // builds its tabs once the adapter is attached.
        tabLayout.setupWithViewPager(viewPager);


        // The child fragment manager makes the page fragments belong to this fragment.
        CartSectionsPagerAdapter cartSectionsPagerAdapter = new CartSectionsPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(cartSectionsPagerAdapter);
        // One bundle is reused for every event, and only "title" is overwritten: position 0 gives
        // "Food", 1 gives "Retail", and any other position keeps the previous title.
        final Bundle bundle=getAnalyticsBundle();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                switch(position){
                    case 0:
                        bundle.putString("title","Food");
                        break;
                    case 1:
                        bundle.putString("title","Retail");
                        break;
                }

                // Analytics errors are printed and swallowed, so switching tabs still works.
                try {
                    AnalyticsHelper.raiseEvent("mycart_tab", bundle, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolbar().setTitle(getResources().getString(R.string.my_cart));

    }
}
