/*
 * Shows a selectable list of airports, with an optional nearest-airport header and a toolbar
 * search that narrows the list. newInstance packs the nearest airport and the full list into the
 * arguments, and onCreate reads them back. onViewCreated then injects the presenter, wires the
 * search view and builds the list. The adapter is built on filteredList, which the fragment
 * refills in place: with the full list when the query is empty, or with presenter results
 * delivered through onPreAPIRequest, onAPISuccess and onAPIError. Taps go to the host activity
 * captured in onAttach and cleared in onDetach.
 */
package com.ralbelor.android.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.AirportListAdapter;
import com.ralbelor.android.homepage.AirportListFragmentModule;
import com.ralbelor.android.homepage.AirportListOrganizer;
import com.ralbelor.android.homepage.AirportListPresenterImpl;
import com.ralbelor.android.homepage.DaggerAirportListFragmentComponent;
import com.ralbelor.android.pojoentities.AirportData;
import com.ralbelor.android.pojoentities.AllAirport;
import com.ralbelor.android.pojoentities.AllAirportResult;
import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AirportListFragment extends BaseFragmentWithToolBar implements AirportListOrganizer.AirportListView {
    private static final String ARG_NEAREST_AIRPORT = "param1";
    private static final String ARG_LIST_AIRPORTS = "param2";

    /**
     * Nearest airport from the arguments; null hides the nearest-airport header and switches the
     * heading to the select-airport text.
     */
    private AirportData airportData;
    private RecyclerView mRecyclerView;
    private AirportListAdapter mAirportListAdapter;
    private TextView mNoDataTextView;
    private ProgressBar mProgressBar;
    /**
     * Full airport list from the arguments; it becomes null if the argument is absent, and both
     * readers below check for that.
     */
    private List<AllAirport> mAllAirports = new ArrayList<>();
    /**
     * Rows currently shown. It is refilled in place and never reassigned, because setRecyclerView
     * hands this list to the adapter and later code only notifies the adapter after changing it.
     */
    private List<AllAirport> filteredList = new ArrayList<>();
    /**
     * Host activity used as the selection callback; set in onAttach and cleared in onDetach.
     */
    private AirportListAdapter.AirportSelectListener airportSelectListener;

    private AirportListAdapter airportListAdapter;
    @Inject
    AirportListPresenterImpl mAirportListPresenter;

    public AirportListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AirportListFragment.
     */
    public static AirportListFragment newInstance(AirportData airportData, List<AllAirport> allAirports) {
        AirportListFragment fragment = new AirportListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_NEAREST_AIRPORT, airportData);
        // The cast needs the passed list to be Serializable at runtime, such as an ArrayList; any
        // other List type throws ClassCastException here.
        args.putSerializable(ARG_LIST_AIRPORTS, (Serializable) allAirports);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            airportData = (AirportData) getArguments().getSerializable(ARG_NEAREST_AIRPORT);
            mAllAirports = (List<AllAirport>) getArguments().getSerializable(ARG_LIST_AIRPORTS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_airport_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first: the presenter is null until this builder runs, and both the
        // next line and the search listener call it. The activity's application must be a
        // GmrApplication or the cast fails.
        DaggerAirportListFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .airportListFragmentModule(new AirportListFragmentModule(getContext()))
                .build().inject(this);
        mAirportListPresenter.setView(this);
        view.setBackgroundColor(getColor(R.color.mwhite));
        setHasOptionsMenu(true);
        getToolbar().inflateMenu(R.menu.toolbar_menu_gmr);
        // The menu is inflated onto the fragment's own toolbar and set up here directly, as well
        // as on the onCreateOptionsMenu path.
        setToolbarItems(getToolbar().getMenu());

        View nearestAirportView = view.findViewById(R.id.fragment_airport_list_nearest_airport_view);
        final TextView tvAirportCity = view.findViewById(R.id.tvAirportCity);
        TextView tvAirportName = view.findViewById(R.id.tvAirportName);
        TextView tvPreorder = view.findViewById(R.id.tvPreorder);
        mNoDataTextView = (TextView) view.findViewById(R.id.fragment_airport_no_data_text_view);
        TextView fragment_airport_nearby_other_airports = (TextView) view.findViewById(R.id.fragment_airport_nearby_other_airports);

        setRecyclerView(view);

        mProgressBar = (ProgressBar)view.findViewById(R.id.fragment_airport_list_progress_bar);

        if (airportData != null) {
            // For example, code ABC, city Foo and country Bar give ABC - Foo, Bar.
            tvAirportCity.setText(airportData.code + " - " + (airportData.city + ", " + airportData.country));
            tvAirportName.setText(airportData.name);
            // Only the value 1 shows the pre-order label; any other value hides it.
            tvPreorder.setVisibility(airportData.preOrderEnabled == 1 ? View.VISIBLE : View.GONE);
            // The header is clickable only if the host was captured in onAttach, which runs before
            // this method.
            if (airportSelectListener != null) {
                nearestAirportView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        airportSelectListener.nearestAirportClicked(airportData);
                    }
                });
            }
        } else {
            // Without a nearest airport, the header texts, the nearby label and the divider are
            // hidden, and the heading asks the user to select an airport.
            tvAirportCity.setVisibility(View.GONE);
            tvAirportName.setVisibility(View.GONE);
            fragment_airport_nearby_other_airports.setText(getResources().getString(R.string.select_airport));
            view.findViewById(R.id.fragment_airport_nearby_text_view).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_airport_nearby_divider).setVisibility(View.GONE);
        }
    }

    /**
     * Copies the full list into filteredList, allowing for a null argument, then attaches the
     * adapter, a vertical linear layout and a divider decoration.
     */
    private void setRecyclerView(View view) {
        mRecyclerView = (RecyclerView)view.findViewById(R.id.rvAirpots);
        filteredList.clear();
        if(mAllAirports != null) {
            filteredList.addAll(mAllAirports);
        }
        mAirportListAdapter = new AirportListAdapter(filteredList, airportSelectListener);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, android.view.View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // hide the divider for the last child
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.setEmpty();
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAirportListAdapter);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener or attaching fails with a
        // RuntimeException; the host is then stored as the adapter's selection listener.
        if (context instanceof OnFragmentInteractionListener) {
            airportSelectListener = (AirportListAdapter.AirportSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference releases the detached activity.
        airportSelectListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setToolbarItems(menu);
    }

    /**
     * Shows the search item and connects its SearchView to the activity's searchable configuration
     * and to the query listener. It does nothing until both an activity and a view exist, and it
     * is called from both onViewCreated and onCreateOptionsMenu.
     */
    private void setToolbarItems(Menu menu) {
        if (getActivity() == null || getView() == null) {
            return;
        }
        MenuItem search = menu.findItem(R.id.action_search);
        search.setVisible(true);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setQueryHint(getResources().getString(R.string.enter_aiport_hint));
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submission to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // filters the list
                if (newText.length() > 0) {
                    mAirportListPresenter.getAutoCompleteItemList(newText);
                } else {
                    filteredList.clear();
                    if (mAllAirports != null) {
                        filteredList.addAll(mAllAirports);
                    }
                    mNoDataTextView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mAirportListAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(AllAirportResult respJson) {
        mProgressBar.setVisibility(View.GONE);
        // A null or empty result shows the no-data text and hides the list without touching
        // filteredList, so clearing the query later still restores the full list.
        if(Util.notNullOrEmpty(respJson.airlineAutoCompleteResult)) {
            mRecyclerView.setVisibility(View.VISIBLE);
            filteredList.clear();
            filteredList.addAll(respJson.airlineAutoCompleteResult);
            mNoDataTextView.setVisibility(View.GONE);
            mAirportListAdapter.notifyDataSetChanged();
        }else {
            mNoDataTextView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAPIError() {
        // An error only hides the spinner; the list keeps its previous rows.
        mProgressBar.setVisibility(View.GONE);
    }
}
