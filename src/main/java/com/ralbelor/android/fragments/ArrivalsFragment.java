/*
 * Shows paged arrival flights for the current airport, loading further pages as the user scrolls
 * and opening a flight detail screen on tap. onViewCreated sets up the views and adapter and calls
 * fetchData for page 1. fetchData builds the query URL and issues the request, tagged as either
 * the first page or a load-more. setUI branches on that tag to parse the flights array and append
 * rows to the adapter. The retry button repeats the first-page request.
 */
package com.ralbelor.android.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.ArrivalDepartureFlightInfoAdapter;
import com.ralbelor.android.entities.FlightInfoItem;
import com.ralbelor.android.flightdetailpage.FlightDetailFragment;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.EndlessRecyclerViewScrollListener;
import com.ralbelor.android.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrivalsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tags that pair each request with its branch in setUI: the first page handles the
     * no-connection panel and the empty state, while later pages only append.
     */
    private static final String REQ_GET_FLIGHTS_ARRIVALS = "REQ_GET_FLIGHTS_ARRIVALS";
    private static final String REQ_GET_MORE_FLIGHTS_ARRIVALS = "REQ_GET_MORE_FLIGHTS_ARRIVALS";

    private String mParam1;
    private String mParam2;

    private ArrivalDepartureFlightInfoAdapter arrivalDepartureFlightInfoAdapter;
    /**
     * List handed to the adapter. The click handler reads rows from it by adapter position, and
     * onViewCreated clears it before the first fetch.
     */
    private List<FlightInfoItem> flightInfoItemList = new ArrayList<>();
    private RecyclerView arrivalsRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    private View llNoConnection;
    private View btnRetry;
    private View progBar;
    private View txtNoData;

    public ArrivalsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ArrivalsFragment.
     */
    public static ArrivalsFragment newInstance() {
        return new ArrivalsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_arrivals_departures, container, false);
    }

    /**
     * Builds the query from the default params plus the current airport, the arrivals type value,
     * the language and the page number, and appends it to the endpoint as a query string. Needs an
     * attached activity whose application is a GmrApplication.
     */
    private void fetchData(int pageNumber, String tag) {
        HashMap<String, String> queryMap = Util.getDefaultParams(getContext());
        queryMap.put("airport", ((GmrApplication) getActivity().getApplication()).getCurrAirportCode());
        queryMap.put("type", "1");
        queryMap.put("lang", ((GmrApplication) getActivity().getApplication()).getCurrentLanguage());
        queryMap.put("page", String.valueOf(pageNumber));

        String url = "https://api2.flights.example/api/getFlights" + Util.getQueryStringFromHashMap(queryMap);
        Log.i("gmr_log", "Request URL: " + url);

        // Only the first-page request passes the no-connection panel; load-more requests pass just
        // the progress bar.
        if(tag.equals(REQ_GET_FLIGHTS_ARRIVALS)) {
            makeServerGetRequestForJSONObject(url, Arrays.asList(new WeakReference<View>(progBar)),
                    Arrays.asList(new WeakReference<View>(llNoConnection)),
                    null, tag);
        } else {
            makeServerGetRequestForJSONObject(url, Arrays.asList(new WeakReference<View>(progBar)),
                    null,
                    null, tag);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llNoConnection = view.findViewById(R.id.llNoConnection);
        btnRetry = llNoConnection.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);

        progBar = view.findViewById(R.id.progBar);
        txtNoData = view.findViewById(R.id.txtNoData);

        arrivalsRecyclerView = (RecyclerView) view.findViewById(R.id.arrivalsRecyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        arrivalsRecyclerView.setLayoutManager(linearLayoutManager);
        arrivalDepartureFlightInfoAdapter = new ArrivalDepartureFlightInfoAdapter(ArrivalDepartureFlightInfoAdapter.FLIGHT_TYPE.ARRIVALS, flightInfoItemList, getFlightItemClickHandler());
        arrivalsRecyclerView.setAdapter(arrivalDepartureFlightInfoAdapter);

        // EndlessRecyclerViewScrollListener supplies the next page number. A request is made only
        // when more than 5 rows are loaded, so with 5 or fewer rows no further page is fetched,
        // while 20 rows would request the given page.
        arrivalsRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (totalItemsCount > 5) {
                    fetchData(page, REQ_GET_MORE_FLIGHTS_ARRIVALS);
                }
            }
        });

        // Clearing before the first fetch stops rows from an earlier view of this fragment
        // instance from doubling up with the reloaded page 1.
        flightInfoItemList.clear();

        ((TextView) view.findViewById(R.id.fragment_arr_dep_text_view)).setText(getContext().getString(R.string.arrives_header));
        ((TextView) view.findViewById(R.id.fragment_arr_dep_to_from_text_view)).setText(getContext().getString(R.string.from_arrives));

        fetchData(1, REQ_GET_FLIGHTS_ARRIVALS);
    }

    @Override
    public void setUI(JSONObject respJson, String respTag, Object... parameters) {
        super.setUI(respJson, respTag, parameters);

        Log.i("gmr_log", "Response : " + respJson.toString());
        // Only status 0 is handled; any other status leaves the list and the empty state
        // unchanged.
        String status = respJson.optString("status");

         switch (respTag) {
             case REQ_GET_FLIGHTS_ARRIVALS:
                 if ("0".equals(status)) {
                     List<FlightInfoItem> flightInfoItems = new ArrayList<FlightInfoItem>();
                     final JSONArray flightsJsonArray = respJson.optJSONArray("flights");
                     // Null or empty entries are skipped, so a page can add fewer rows than the
                     // array holds.
                     if (Util.notNullOrEmpty(flightsJsonArray)) {
                         JSONObject flightJsonObject;
                         FlightInfoItem flightInfoItem;
                         for (int i = 0; i < flightsJsonArray.length(); i++) {
                             flightJsonObject = flightsJsonArray.optJSONObject(i);
                             if(Util.notNullOrEmpty(flightJsonObject)) {
                                 flightInfoItem = new FlightInfoItem(flightJsonObject);
                                 flightInfoItems.add(flightInfoItem);
                             }
                         }
                         arrivalDepartureFlightInfoAdapter.addItems(flightInfoItems);
                         // The inserted range starts at the new count minus the batch size: 30
                         // rows after adding 10 gives positions 20 to 29.
                         arrivalDepartureFlightInfoAdapter.notifyItemRangeInserted(arrivalDepartureFlightInfoAdapter.getItemCount() - flightInfoItems.size(), flightInfoItems.size());
                         runLayoutAnimation(arrivalsRecyclerView, R.anim.layout_animation_recycler_slide_short);
                     }
                     // An empty or missing flights array on the first page shows the no-data text
                     // and hides the list.
                     if (flightInfoItems.size() == 0) {
                         txtNoData.setVisibility(View.VISIBLE);
                         arrivalsRecyclerView.setVisibility(View.GONE);
                     }
                 }
                 break;
                 case REQ_GET_MORE_FLIGHTS_ARRIVALS:
                     if("0".equals(status)) {
                         // Later pages only append; an empty page changes nothing and shows no
                         // empty state.
                         final JSONArray flightsJsonArray = respJson.optJSONArray("flights");
                         if(Util.notNullOrEmpty(flightsJsonArray)) {
                             List<FlightInfoItem> flightInfoItems = new ArrayList<FlightInfoItem>();
                             JSONObject flightJsonObject;
                             FlightInfoItem flightInfoItem;
                             for(int i =0;i<flightsJsonArray.length();i++) {
                                 flightJsonObject = flightsJsonArray.optJSONObject(i);
                                 if(Util.notNullOrEmpty(flightJsonObject)) {
                                     flightInfoItem = new FlightInfoItem(flightJsonObject);
                                     flightInfoItems.add(flightInfoItem);
                                 }
                             }
                             arrivalDepartureFlightInfoAdapter.addItems(flightInfoItems);
                             arrivalDepartureFlightInfoAdapter.notifyItemRangeInserted(arrivalDepartureFlightInfoAdapter.getItemCount() - flightInfoItems.size(), flightInfoItems.size());
                         }
                     }
                     break;
         }
    }

    /**
     * Builds, for each row, a click listener that logs an analytics event and pushes a
     * FlightDetailFragment for the tapped flight.
     */
    private ArrivalDepartureFlightInfoAdapter.FlightItemClickHandler getFlightItemClickHandler() {
        return new ArrivalDepartureFlightInfoAdapter.FlightItemClickHandler() {
            @Override
            public View.OnClickListener onClick(ArrivalDepartureFlightInfoAdapter.FlightViewHolder holder, int position) {
                return v -> {
                    FlightInfoItem flightInfoItem = flightInfoItemList.get(position);
                    // The detail date comes from the scheduled arrival, while the analytics date
                    // below prefers the expected arrival when one is present.
                    String date = Util.getOndate(flightInfoItem.getScheduled_arrival());
                    //Analytics logging
                    try {
                        Bundle bundle = getAnalyticsBundle();
                        bundle.putString("category", "arrival");
                        bundle.putString("airline", flightInfoItem.getAirline());
                        bundle.putString("source", flightInfoItem.getOrigin());
                        bundle.putString("dest", flightInfoItem.getDest());
                        if(Util.notNullOrEmpty(flightInfoItem.getExpected_arrival())){
                            bundle.putString("date", flightInfoItem.getExpected_arrival());
                        }else{
                            bundle.putString("date", flightInfoItem.getScheduled_arrival());
                        }
                        bundle.putString("flight_id", flightInfoItem.getFlight_id());
                        AnalyticsHelper.raiseEvent("arr_dep_click", bundle, getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    FlightDetailFragment flightDetailFragment = FlightDetailFragment.
                            newInstance(1, date,
                                    flightInfoItem.getFlight_id(), flightInfoItem.getOrigin(),
                                    flightInfoItem.getDest(), flightInfoItem.getScheduled_arrival());
                    // The transaction is skipped if the fragment is no longer attached. Otherwise
                    // the detail fragment is added over main_content and put on the back stack, so
                    // pressing back returns to this list.
                    if (ArrivalsFragment.this.getActivity() != null) {
                        ArrivalsFragment.this.getActivity().getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(android.R.anim.slide_in_left,
                                        android.R.anim.slide_out_right,
                                        android.R.anim.slide_in_left,
                                        android.R.anim.slide_out_right)
                                .add(R.id.main_content, flightDetailFragment,
                                        "FlightDetailFragment")
                                .addToBackStack("zzz")
                                .commit();
                    }
                };
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry repeats the first-page request, which brings back the no-connection handling.
            case R.id.btnRetry:
                fetchData(1, REQ_GET_FLIGHTS_ARRIVALS);
                break;
        }
    }
}
