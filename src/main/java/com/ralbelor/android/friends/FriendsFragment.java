/*
 * Hosts the friends screen: a toolbar with a search item and a two-tab ViewPager of accepted and
 * actionable friends. The starting tab comes from the fragment arguments, and each tab change is
 * sent as an analytics event. The search item or a child callback opens a search screen on top.
 * The pager is rebuilt when a broadcast arrives through the activity or when a child page reports
 * an action. The receiver is registered in onViewCreated and unregistered in onDestroy.
 */
package com.ralbelor.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.utils.AnalyticsHelper;

public class FriendsFragment extends BaseFragmentWithToolBar implements
        ActionableFriendsFragment.FriendsActionsClickListener,
          AddedFriendsFragment.FriendsActionsClickListener {

    private ViewPager mViewPager;
    private FriendsPagerAdapter mFriendsPagerAdapter;
    private int mTabIndex = 0;

    private static final String PARAM_INDEX = "PARAM_INDEX";

    Menu menu;

    /**
     * Stores the start tab in the arguments so it survives fragment recreation; onViewCreated
     * reads it back.
     */
    public static FriendsFragment newInstance(int tabIndex) {
        FriendsFragment fragment = new FriendsFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_INDEX, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public FriendsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, group, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the start tab stays 0.
        if (getArguments() != null) {
            mTabIndex = getArguments().getInt(PARAM_INDEX, 0);
        }

        getToolbar().setTitle(getResources().getString(R.string.toolbar_friends_title));
        // The screen's own toolbar carries the search-friend item.
        getToolbar().inflateMenu(R.menu.menu_main);
        // Called by hand with the toolbar's menu, since that menu is not the activity's options
        // menu; it marks the search item visible and keeps a reference in menu.
        onCreateOptionsMenu(getToolbar().getMenu(), getActivity().getMenuInflater());
        getToolbar().setOnMenuItemClickListener(this::onOptionsItemSelected);
        mViewPager = view.findViewById(R.id.fragment_friends_view_pager);
        TabLayout tabLayout = view.findViewById(R.id.fragment_friends_tab_layout);
        tabLayout.setupWithViewPager(mViewPager);
        mFriendsPagerAdapter = new FriendsPagerAdapter(getChildFragmentManager(), getContext());
        mViewPager.setAdapter(mFriendsPagerAdapter);
        // The pager has two pages, so an index of 2 or more is ignored and the pager opens on its
        // first page.
        if (mTabIndex < 2) {
            mViewPager.setCurrentItem(mTabIndex);
        }
        // One bundle is reused for every tab change; only its title key is overwritten each time.
        final Bundle bundle  = getAnalyticsBundle();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i){
                    case 0:
                        bundle.putString("title","All friends");
                        break;
                    case 1:
                        bundle.putString("title","Actionable");
                        break;
                }

                // Analytics failures are printed and swallowed so a tab change never fails on
                // them.
                try {
                    AnalyticsHelper.raiseEvent("friends_tab", bundle, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The receiver is registered on the activity, so onDestroy must unregister it; both steps
        // check for a missing activity.
        if(getActivity()!=null){
            IntentFilter filter = new IntentFilter("in.gmr.android.actionable.change");
            getActivity().registerReceiver(actionableChangeReceiver,filter);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getActivity()!=null) {
            getActivity().unregisterReceiver(actionableChangeReceiver);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
        menu.findItem(R.id.action_friend).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_friend) {
            openSearchFriendsFragment();
        }
        return super.onOptionsItemSelected(item);
    }

    private void openSearchFriendsFragment(){
        try {
            AnalyticsHelper.raiseEvent("open_search_friend", new Bundle(), getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes the current tab index to the search screen.
        SearchFriendsFragment searchFriendsFragment = SearchFriendsFragment.newInstance(mViewPager.getCurrentItem());
        FragmentManager fragmentManager = getFragmentManager();
        // Added over the activity's main_content container rather than replacing it, and put on
        // the back stack so Back returns to this screen.
        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, searchFriendsFragment, "MyOrdersFragment")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .commit();
    }

    private BroadcastReceiver actionableChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null && intent.getAction()!=null && intent.getAction().equals("in.gmr.android.actionable.change")){
                // Reattaching the adapter makes the pager set up its pages again; an index extra
                // above 0 then selects the actionable tab.
                mViewPager.setAdapter(mFriendsPagerAdapter);
                int type = intent.getIntExtra(PARAM_INDEX,0);
                if(type>0){
                    mViewPager.setCurrentItem(1);
                }
            }
        }
    };

    @Override
    public void onActionableAction() {
        // A new adapter instance, then tab 1, so the actionable page shows after a child reports
        // an action there.
        mFriendsPagerAdapter = new FriendsPagerAdapter(getChildFragmentManager(), getContext());
        mViewPager.setAdapter(mFriendsPagerAdapter);
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onAddedAction() {
        // Same rebuild as onActionableAction, but it selects the accepted-friends tab.
        mFriendsPagerAdapter = new FriendsPagerAdapter(getChildFragmentManager(), getContext());
        mViewPager.setAdapter(mFriendsPagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onOpenSearchPage() {
        openSearchFriendsFragment();
    }
}
