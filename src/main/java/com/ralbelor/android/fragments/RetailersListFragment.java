/*
 * Shows one tab's stores in a list, either from stores passed in as an argument or by fetching
 * them. fetchRetailers sends the tab, category, location, sort order and search text to the
 * airport's listing endpoint, passing weak references to a progress view and a no-connection view
 * that has a retry button. setUI flattens the reply's rows into mRetailers, the list the adapter
 * was built on, and then refreshes the adapter. Tapping a store opens its detail page for the same
 * airport.
 */
package com.ralbelor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.RetailStoreListItem;
import com.ralbelor.android.adapters.RetailerAdapter;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.retaildetailpage.RetailDetailPageFragment;
import com.ralbelor.android.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One page of the sliding store list: the stores of a tab of the airport's listing (filtered by
 * category, location and search text), or the stores handed in for the first page. A tapped store
 * opens its page.
 */
public class RetailersListFragment extends BaseFragment implements RetailerAdapter.ClickHandler {

    private static final String REQ_GET_RETAILERS = "REQ_GET_RETAILERS";
    private static final String ARG_AIRPORT_ID = "ARG_AIRPORT_ID";
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_TAB_ID = "ARG_TAB_ID";
    private static final String ARG_SEARCH_TERM = "ARG_SEARCH_TERM";
    private static final String ARG_CATEGORY = "ARG_CATEGORY";
    private static final String ARG_LOCATION = "ARG_LOCATION";
    private static final String ARG_SORT_BY = "ARG_SORT_BY";
    private static final String ARG_RETAILERS = "ARG_RETAILERS";

    /**
     * Always filled in place and never replaced, because the adapter is handed this list in
     * onViewCreated.
     */
    private ArrayList<RetailStoreListItem> mRetailers = new ArrayList<>();

    public static RetailersListFragment newInstance(String airportId, String type, String tabId, String searchTerm, String category,
                                                    String location, String sortBy, ArrayList<RetailStoreListItem> retailers) {
        RetailersListFragment fragment = new RetailersListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AIRPORT_ID, airportId);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TAB_ID, tabId);
        args.putString(ARG_SEARCH_TERM, searchTerm);
        args.putString(ARG_CATEGORY, category);
        args.putString(ARG_LOCATION, location);
        args.putString(ARG_SORT_BY, sortBy);
        args.putSerializable(ARG_RETAILERS, retailers);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_retailers_list, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_retailers_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The search term goes to the adapter as well as to the request.
        recyclerView.setAdapter(new RetailerAdapter(mRetailers, getArguments().getString(ARG_SEARCH_TERM), this, null));
        view.findViewById(R.id.btnRetry).setOnClickListener(v -> fetchRetailers());
        // A passed list, even an empty one, is shown as it is and no request is made; only a
        // missing list triggers a fetch.
        if (getArguments().getSerializable(ARG_RETAILERS) != null) {
            mRetailers.clear();
            mRetailers.addAll((ArrayList<RetailStoreListItem>) getArguments().getSerializable(ARG_RETAILERS));
        } else {
            fetchRetailers();
        }
    }

    /**
     * The stores of the tab, from the airport's listing page.
     */
    private void fetchRetailers() {
        // The airport code comes from the application's current airport, while airportid in the
        // query comes from the arguments.
        HomePageRequestParam param = new HomePageRequestParam().setAirport(getGmrApplication().getCurrAirportCode())
                .setTabId(getArguments().getString(ARG_TAB_ID)).setCategoryName(getArguments().getString(ARG_CATEGORY))
                .setLocation(getArguments().getString(ARG_LOCATION)).setSortBy(getArguments().getString(ARG_SORT_BY));
        param.searchTerm = getArguments().getString(ARG_SEARCH_TERM);
        param.perPage = 50;
        HashMap<String, String> query = Util.getDefaultParams(getContext());
        query.put("airportid", getArguments().getString(ARG_AIRPORT_ID));
        // Every built param is copied into the query string as text; String.valueOf turns a null
        // value into the word null.
        for (Map.Entry<String, Object> entry : param.build().entrySet()) {
            query.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        try {
            // The views are held through weak references, so a pending request does not keep a
            // destroyed view alive. The same param object also goes as the JSON body: Gson writes
            // buildPost() and JSONObject parses it back.
            makeServerVolleyPostRequestForJSONObject("https://api2.ralbelor.ai/api/gethomepage" + Util.getQueryStringFromHashMap(query),
                    Arrays.asList(new WeakReference<>(getView().findViewById(R.id.progress_bar))),
                    Arrays.asList(new WeakReference<>(getView().findViewById(R.id.llNoConnection))), null,
                    REQ_GET_RETAILERS, new JSONObject(new Gson().toJson(param.buildPost())));
        } catch (JSONException e) {
            // If that body fails to parse, the error is only printed and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void setUI(JSONObject jsonObject, String identifier, Object... extraParams) {
        super.setUI(jsonObject, identifier, extraParams);
        JSONArray rows = jsonObject.optJSONArray("selectedTabItems");
        mRetailers.clear();
        // Stores from every row are joined into one list, so rows of 3 and 2 stores give 5 items.
        // A missing selectedTabItems or gmrRetailers array adds nothing, so such a reply leaves
        // the list empty.
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONArray retailers = rows.optJSONObject(i).optJSONArray("gmrRetailers");
            for (int j = 0; retailers != null && j < retailers.length(); j++) {
                mRetailers.add(new RetailStoreListItem(retailers.optJSONObject(j)));
            }
        }
        // The reply can arrive after the view is gone. The list is still updated and only the
        // refresh is skipped.
        if (getView() != null) {
            ((RecyclerView) getView().findViewById(R.id.fragment_retailers_list_recycler_view)).getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onRetailerItemClick(int position) {
        // The store is read from the adapter by position.
        RetailStoreListItem item = ((RetailerAdapter) ((RecyclerView) getView().findViewById(R.id.fragment_retailers_list_recycler_view))
                .getAdapter()).getRetailStoreListItem(position);
        // Opened with the store's retailer id and the airport id from the arguments.
        openScreen(RetailDetailPageFragment.newInstance(item.getRetailer().getId(), getArguments().getString(ARG_AIRPORT_ID)));
    }
}
