/*
 * Shows the stores that hold the user's coupons, one row per store, loaded page by page. On view
 * creation it injects a presenter and registers itself as the presenter's view. Every resume
 * clears all state and requests page 1. Later pages come from the endless scroll listener, and the
 * retry button re-requests the current page. Each successful page is appended to a flat list and
 * grouped by store id. Tapping a store opens MyCouponsActivity with a copy of that store's
 * coupons.
 */
package com.ralbelor.android.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.Coupon;
import com.ralbelor.android.pojoentities.MyCouponResult;
import com.ralbelor.android.utils.EndlessRecyclerViewScrollListener;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MyCouponStoreFragment extends BaseFragmentWithToolBar implements MyCouponsPageOrganizer.MyCouponsPageView, StoreRecyclerViewAdapter.StoreItemClickListener {
    private TextView mNoStoresTextView;
    private ProgressBar mProgressBar;
    private View mNoConnection;
    private StoreRecyclerViewAdapter mStoreRecyclerViewAdapter;
    /**
     * Last requested page. Retry asks for it again, and refresh resets it to 1.
     */
    private int mPageCount = 1;

    @Inject
    MyCouponsPresenterImpl myCouponsPresenter;

    /**
     * Store id mapped to all loaded coupons of that store. The first coupon in each list is also
     * that store's row in mStoreList.
     */
    private HashMap<String, List<Coupon>> mStoreCouponHashMap = new HashMap<>();
    private List<Coupon> mCoupons = new ArrayList<>();
    /**
     * One coupon per store, used as the store row. The adapter is given this list, so it is
     * changed in place before each notify call.
     */
    private List<Coupon> mStoreList = new ArrayList<>();

    public static MyCouponStoreFragment newInstance(int index) {
        MyCouponStoreFragment fragment = new MyCouponStoreFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_coupon_store, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Setting Toolbar
        getToolbar().setTitle(getResources().getString(R.string.my_coupons));
        // Must run before setView below, because it assigns myCouponsPresenter. The application
        // context has to be a GmrApplication or the cast throws.
        DaggerMyCouponsFragmentComponent.builder().netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent()).myCouponsFragmentModule(new MyCouponsFragmentModule(getContext())).build().inject(this);
        // Routes the presenter's request, success and error callbacks to this fragment.
        myCouponsPresenter.setView(this);

        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mNoConnection = view.findViewById(R.id.llNoConnection);
        mNoStoresTextView = (TextView) view.findViewById(R.id.fragment_my_coupons_stores_no_stores_text_view);
        Button mRetry = (Button) view.findViewById(R.id.btnRetry);
        RecyclerView myCouponsRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_my_coupons_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        myCouponsRecyclerView.setLayoutManager(mLayoutManager);
        mStoreRecyclerViewAdapter = new StoreRecyclerViewAdapter(mStoreList, this);
        myCouponsRecyclerView.setAdapter(mStoreRecyclerViewAdapter);
        //button listener
        mRetry.setOnClickListener(v -> myCouponsPresenter.getCoupons(mPageCount, getGmrApplication().getCurrAirportId()));
        //pagination
        myCouponsRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                //retrieve more data
                if (totalItemsCount >= 3) {
                    mPageCount = page;
                    myCouponsPresenter.getCoupons(mPageCount, getGmrApplication().getCurrAirportId());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("gmr_log", "On Resume My coupon Stores");
        // Runs on every resume, including the return from MyCouponsActivity, so the list is always
        // reloaded from page 1.
        refreshCouponList();
    }

    private void refreshCouponList() {
        mCoupons.clear();
        mStoreList.clear();
        // Notified right after the list is emptied so the adapter never binds positions that no
        // longer exist.
        mStoreRecyclerViewAdapter.notifyDataSetChanged();
        mStoreCouponHashMap.clear();
        mPageCount = 1;
        myCouponsPresenter.getCoupons(1, getGmrApplication().getCurrAirportId());
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
        mNoConnection.setVisibility(View.GONE);
    }

    @Override
    public void onAPISuccess(MyCouponResult myCouponResult) {
        //on success hide "No Connection" layout
        mNoConnection.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        //if coupon data is present
        if (myCouponResult != null && Util.notNullOrEmpty(myCouponResult.getCoupons())) {
            //hide "No Stores" Text
            mNoStoresTextView.setVisibility(View.GONE);
            //add Coupons to mStoreCouponHashMap, one Store Hash key against multiple coupons
            mCoupons.addAll(myCouponResult.getCoupons());
            // Adds the new page's coupons to the store map and the store rows.
            sortCouponsForStore(myCouponResult.getCoupons());
            // A full rebind, because a page can add new store rows and also raise the counts on
            // existing ones.
            mStoreRecyclerViewAdapter.notifyDataSetChanged();
        } else if (myCouponResult != null && mCoupons.isEmpty()) {
            //if no coupon data then show "No Stores" text
            mNoStoresTextView.setVisibility(View.VISIBLE);
            //clear list
            mStoreList.clear();
            mStoreRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAPIError() {
        //on error hide progress bar
        mNoConnection.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        // Shows the retry layout; rows already loaded stay in the list.
        mNoConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStoreItemClick(String storeId) {
        openCouponsListAssociatedToStore(storeId);
    }

    private void openCouponsListAssociatedToStore(String storeId) {
        // Ids not in the map are ignored, so nothing opens.
        if (mStoreCouponHashMap.containsKey(storeId)) {
            FragmentActivity mActivity = getActivity();
            Intent intent = new Intent(mActivity, MyCouponsActivity.class);
            intent.putExtra("ARG_STORE_ID", storeId);
            // Sends a new ArrayList copy of that store's coupons.
            intent.putExtra("ARG_COUPON_LIST", new ArrayList<>(mStoreCouponHashMap.get(storeId)));
            startActivity(intent);
        }
    }

    /**
     * Groups the loaded coupons by store id and keeps one entry per store
     * in the store list, counting the coupons of each store.
     */
    private void sortCouponsForStore(List<Coupon> page) {
        // Example: coupons A(s1), B(s1) and C(s2) on empty state give map {s1:[A,B], s2:[C]} and
        // rows [A, C], and A's coupon count is raised once for B.
        for (Coupon coupon : page) {
            //check if current coupon store id exists in Store Hash key and is not null
            if (mStoreCouponHashMap.containsKey(coupon.getStoreId()) && mStoreCouponHashMap.get(coupon.getStoreId()) != null) {
                //add coupon in Hash
                mStoreCouponHashMap.get(coupon.getStoreId()).add(coupon);
                //Update Store count in List
                for (Coupon store : mStoreList) {
                    if (store.getStoreId().equalsIgnoreCase(coupon.getStoreId())) {
                        // The count is raised on the row coupon itself, which is also the first
                        // entry in the map's list for that store.
                        store.setCouponCount(store.getCouponCount() + 1);
                    }
                }
            } else {
                // The first coupon seen for a store starts its map list and becomes its row.
                List<Coupon> coupons = new ArrayList<>();
                coupons.add(coupon);
                mStoreList.add(coupon);
                mStoreCouponHashMap.put(coupon.getStoreId(), coupons);
            }
        }
    }
}
