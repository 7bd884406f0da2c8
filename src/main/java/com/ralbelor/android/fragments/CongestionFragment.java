/*
 * Fetches waiting-time data for the current airport and shows it in a list with pull-to-refresh
 * and a retry button. fetchData hides old results and sends the request; setUI reveals the
 * container, stops the refresh spinner, builds the adapter from the "response" array, and picks
 * between the detail header and the no-data text. onError only stops the spinner. A scroll
 * listener allows pull-to-refresh only while the list is at its top.
 */
package com.ralbelor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.CongestionAdapter;
import com.ralbelor.android.entities.congestion.CongestionItem;
import com.ralbelor.android.utils.Util;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class CongestionFragment extends BaseFragmentWithToolBar {

    /**
     * Tag sent with the request and matched in setUI.
     */
    public static final String REQ_GET_CONGESTION_DATA = "REQ_GET_CONGESTION_DATA";
    RecyclerView recyclerView;

    int firstVisibleItem;
    /**
     * Created in onViewCreated but set on the RecyclerView only in setUI; the scroll listener
     * queries it for the first fully visible row.
     */
    LinearLayoutManager linearLayoutManager;


    public static CongestionFragment newInstance() {
        CongestionFragment congestionFragment = new CongestionFragment();
        Bundle args = new Bundle();
        congestionFragment.setArguments(args);
        return congestionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_congestion, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() is the view returned by onCreateView here, so these lookups find the inflated
        // layout.
        getView().findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                Make a request to fetch data
                 */
                fetchData();
            }
        });

        ((SwipeRefreshLayout) getView().findViewById(R.id.swipe))
                .setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        ((SwipeRefreshLayout) getView().findViewById(R.id.swipe)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh and Retry both run fetchData; setUI or onError turns the spinner off
            // again.
            @Override
            public void onRefresh() {
                ((SwipeRefreshLayout) getView().findViewById(R.id.swipe)).setRefreshing(true);
                //call volleyCall to fetch new data
                fetchData();
            }
        });

        recyclerView = (RecyclerView)getView().findViewById(R.id.rvCongestion);

        // use a linear layout manager
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // allow swipe refresh only when the first item is fully visible
                getView().findViewById(R.id.swipe)
                        .setEnabled(linearLayoutManager
                                .findFirstCompletelyVisibleItemPosition() == 0);

            }
        });

        // The toolbar can be null, so the title is set only when it exists.
        if (getToolbar() != null) {
            getToolbar().setTitle(getResources().getString(R.string.waiting_time));
        }
        fetchData();
    }

    private void fetchData() {
        // Old results and the no-data text are hidden before each request; setUI shows them again.
        getView().findViewById(R.id.tvNodata).setVisibility(View.GONE);
        getView().findViewById(R.id.llContainer).setVisibility(View.GONE);
        HashMap<String, String> hashMap = Util.getDefaultParams(getContext());
        // The airport id is read from the application on every fetch, so a refresh uses the
        // current airport.
        hashMap.put("airportid", ((GmrApplication) getActivity().getApplication()).getCurrAirportId());
        // Raw WeakReference objects are cast to the View type the request helper expects; they
        // hold the progress and no-connection views.
        makeServerGetRequestForJSONObject("https://api2.backend.example/api/getCongestionStatus" + Util.getQueryStringFromHashMap(hashMap), Arrays.asList((WeakReference< View >) new WeakReference(getView().findViewById(R.id.progBar))), Arrays.asList((WeakReference< View >) new WeakReference(getView().findViewById(R.id.llNoConnection))), null, REQ_GET_CONGESTION_DATA);
    }

    @Override
    public void setUI(JSONObject response, String REQUEST_TAG, Object... optionalParam) {
        super.setUI(response, REQUEST_TAG, optionalParam);

        switch (REQUEST_TAG) {
            case REQ_GET_CONGESTION_DATA:
                // The container stays hidden from fetchData until a reply arrives.
                getView().findViewById(R.id.llContainer).setVisibility(View.VISIBLE);
                ((SwipeRefreshLayout) getView().findViewById(R.id.swipe)).setRefreshing(false);
                recyclerView.setLayoutManager(linearLayoutManager);
                // Rows come from the "response" array; when the adapter reports zero items,
                // tvDetail is hidden and tvNodata shown, otherwise the reverse.
                recyclerView.setAdapter(new CongestionAdapter(CongestionItem.getCongestionItems(response.optJSONArray("response"))));
                (getView().findViewById(R.id.tvDetail)).setVisibility(recyclerView.getAdapter().getItemCount() == 0 ? View.GONE : View.VISIBLE);
                (getView().findViewById(R.id.tvNodata)).setVisibility(recyclerView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
                break;

        }


    }

    @Override
    public void onError(VolleyError error, String REQUEST_TAG, Object... optionalParam) {
        // Any failed request stops the pull spinner; the container stays hidden as fetchData left
        // it.
        super.onError(error, REQUEST_TAG, optionalParam);
        ((SwipeRefreshLayout) getView().findViewById(R.id.swipe)).setRefreshing(false);
    }
}
