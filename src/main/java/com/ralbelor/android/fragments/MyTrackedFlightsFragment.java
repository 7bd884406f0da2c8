/*
 * Shows a paged list of the user's tracked flights and lets the user accept or reject pending
 * ones. fetchTrackedFlights sends a GET for the page held in mPageCount, and the base class hands
 * the reply back to setUI or onError under a request tag. Each flight in the reply is parsed,
 * given expired and pending flags from the reply's trackedFlights array, and appended to
 * mFlightDetailList, the list the adapter shows. Scrolling moves mPageCount forward, while a
 * successful accept or deny, or a refresh broadcast received while resumed, clears the list and
 * reloads from page 1.
 */
package com.ralbelor.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.MyTrackedFligtsRecyclerAdapter;
import com.ralbelor.android.entities.FlightDetails;
import com.ralbelor.android.entities.TrackedFlight;
import com.ralbelor.android.flightdetailpage.FlightDetailFragment;
import com.ralbelor.android.utils.EndlessRecyclerViewScrollListener;
import com.ralbelor.android.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTrackedFlightsFragment extends BaseFragmentWithToolBar {
    /**
     * Request tags passed with each request and matched again in setUI and onError to tell which
     * reply has arrived.
     */
    private static final String REQ_TRACK_FLIGHT = "REQ_TRACK_FLIGHT";
    private static final String REQ_SAVE_TRACK_FLIGHT = "REQ_SAVE_TRACK_FLIGHT";
    /**
     * The adapter is built on this exact instance, so it is changed in place (cleared, appended)
     * and never replaced, and each change is followed by a notify call.
     */
    List<FlightDetails> mFlightDetailList = new ArrayList<>();
    /**
     * 1-based page number sent as "page": reset to 1 whenever the list is cleared, otherwise set
     * from the endless scroll listener.
     */
    int mPageCount = 1;
    private MyTrackedFligtsRecyclerAdapter mTrackedFlightsRecyclerAdapter;
    private RecyclerView myTrackedFligtsRecyclerView;
    /**
     * Refilled from each tracked-flights reply and read by setIsExpiredForFlightDetails; if
     * parsing throws, the previous reply's list stays in place.
     */
    private List<TrackedFlight> trackedFlightList;
    /**
     * Registered in onResume and unregistered in onPause, so refresh broadcasts rebuild the list
     * only while the fragment is resumed.
     */
    private BroadcastReceiver flightTrackingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Rows are cleared and the adapter notified before the reload, so no stale rows stay
            // on screen while page 1 is fetched again.
            mFlightDetailList.clear();
            if (myTrackedFligtsRecyclerView.getAdapter() != null)
                myTrackedFligtsRecyclerView.getAdapter().notifyDataSetChanged();

            mPageCount = 1;
            fetchTrackedFlights();
        }
    };

    public MyTrackedFlightsFragment() {
    }

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static MyTrackedFlightsFragment newInstance() {
        MyTrackedFlightsFragment fragment = new MyTrackedFlightsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_tracked_flights, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        myTrackedFligtsRecyclerView = view.findViewById(R.id.fligtsRecyclerView);
        // The same layout manager is given to the endless scroll listener, which reads its
        // positions to decide when to load more.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        myTrackedFligtsRecyclerView.setLayoutManager(linearLayoutManager);

        //Set on scroll listener to extract more data on scroll
        myTrackedFligtsRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Storing the listener's page number makes the next request ask for that page.
                mPageCount = page;
                fetchTrackedFlights();
            }
        });

        mTrackedFlightsRecyclerAdapter = new MyTrackedFligtsRecyclerAdapter(mFlightDetailList, getFlightCardListClickHandler());
        myTrackedFligtsRecyclerView.setAdapter(mTrackedFlightsRecyclerAdapter);
        // Retry refetches whatever page mPageCount currently holds, not page 1.
        view.findViewById(R.id.btnRetry).setOnClickListener(v -> fetchTrackedFlights());

        getToolbar().setTitle(getString(R.string.my_flights));

        fetchTrackedFlights();
    }

    private MyTrackedFligtsRecyclerAdapter.FlightCardListClickHandler getFlightCardListClickHandler() {
        return new MyTrackedFligtsRecyclerAdapter.FlightCardListClickHandler() {
            @Override
            public void onAcceptClick(FlightDetails flightDetails) {
                // Accept and deny differ only in the action code passed to the save request.
                executePendingFlightAPI(flightDetails, "1");
            }

            @Override
            public void onDenyClick(FlightDetails flightDetails) {
                executePendingFlightAPI(flightDetails, "2");
            }

            @Override
            public void onCardClick(FlightDetails flightDetails) {
                // The detail screen is added on top of main_content rather than replacing it and
                // is pushed on the back stack, so Back returns to this list with its rows intact.
                FlightDetailFragment trackedFlightsDetailActivity = FlightDetailFragment.newInstance(FlightDetailFragment.TYPE_FROM_SEARCH_RESULT, flightDetails, flightDetails.getFlightState(), new Date(), true);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .add(R.id.main_content, trackedFlightsDetailActivity, "FlightDetailFragment")
                        .addToBackStack("HomeFragmentBackState").commit();
            }
        };
    }

    private void showSnackBar(String message) {

        // Returns without showing anything once the fragment is detached or its view is gone,
        // since the Snackbar needs a view to anchor to.
        if (getContext() == null || getView() == null)
            return;

        Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        // Reaches into the Snackbar's own text view by the Material id to override its font and
        // colour.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium));
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    private void fetchTrackedFlights() {
        // The empty-state text is hidden while loading; setUI shows it again if the list is still
        // empty after the reply.
        getView().findViewById(R.id.txtNoFlights).setVisibility(View.GONE);
        HashMap<String, String> paramsHashMap = Util.getDefaultParams(getContext());
        paramsHashMap.put("deviceid", Util.getDeviceUniqueID(getActivity()));
        paramsHashMap.put("session_id", String.valueOf(getGmrApplication().getSessionId()));
        paramsHashMap.put("page", String.valueOf(mPageCount));
        paramsHashMap.put("version", "3");
        paramsHashMap.put("ignorepastflight", "0");
        // Each page asks for 10 flights, so the scroll listener's page numbers step through the
        // results ten at a time.
        paramsHashMap.put("count", "10");

        String baseUrl = "https://api.flights.example/api/trackFlight";
        String url = baseUrl + Util.getQueryStringFromHashMap(paramsHashMap);
        // The query string carries the session id, so only the endpoint is logged
        Log.i("gmr_log", "Request: " + baseUrl);
        // The progress bar and no-connection layout go to the base request helper as weak
        // references, so a pending request does not keep this view alive; the tag routes the reply
        // to the REQ_TRACK_FLIGHT branch.
        makeServerGetRequestForJSONObject(url,
                Arrays.asList(new WeakReference<>(getView().findViewById(R.id.progBar))),
                Arrays.asList(new WeakReference<>(getView().findViewById(R.id.llNoConnection))),
                null, REQ_TRACK_FLIGHT);
    }

    @Override
    public void setUI(JSONObject response, String requestTag, Object... values) {
        super.setUI(response, requestTag, values);

        switch (requestTag) {
            case REQ_TRACK_FLIGHT:
                // Guarded because the reply can arrive after the view has been destroyed.
                if (getView() != null) getView().findViewById(R.id.progBar).setVisibility(View.GONE);
                Log.i("gmr_log", "Response: " + response.toString());
                JSONArray flightsArray = response.optJSONArray("flights_tracking");
                try {
                    // Parsed before the loop because setIsExpiredForFlightDetails reads
                    // trackedFlightList for every flight built below.
                    trackedFlightList = TrackedFlight.getTrackedFlightList(response.optJSONArray("trackedFlights"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Util.notNullOrEmpty(flightsArray)) {
                    List<FlightDetails> flightDetailList = new ArrayList<>();
                    JSONObject flightJObject;
                    // Entries that are not objects or lack a non-empty "data" object are skipped:
                    // for example 10 entries with 2 missing data give 8 rows.
                    for (int i = 0; i < flightsArray.length(); i++) {
                        flightJObject = flightsArray.optJSONObject(i);
                        if (Util.notNullOrEmpty(flightJObject)) {
                            JSONObject dataJObject = flightJObject.optJSONObject("data");
                            if (Util.notNullOrEmpty(dataJObject)) {
                                FlightDetails flightDetails = new FlightDetails(dataJObject, flightJObject.optString("trackid"), flightJObject.optLong("updatedAt"));
                                setIsExpiredForFlightDetails(flightDetails);
                                flightDetailList.add(flightDetails);
                            }
                        }
                    }
                    // Made visible again here because a successful save hides the list before
                    // reloading.
                    myTrackedFligtsRecyclerView.setVisibility(View.VISIBLE);
                    mFlightDetailList.addAll(flightDetailList);
                    // The insert position is the count after addAll minus the new rows: with 10
                    // rows shown and 8 added, a count of 18 gives insertion at 10 for 8 items,
                    // provided the adapter's count matches the list size.
                    mTrackedFlightsRecyclerAdapter.notifyItemRangeInserted(mTrackedFlightsRecyclerAdapter.getItemCount() - flightDetailList.size(), flightDetailList.size());
                }

                // The empty text appears only when no rows exist across all loaded pages, not when
                // a later page comes back empty.
                if (mFlightDetailList.size() == 0 && getView() != null)
                    getView().findViewById(R.id.txtNoFlights).setVisibility(View.VISIBLE);

                break;

            case REQ_SAVE_TRACK_FLIGHT:
                Log.i("gmr_log", "Response: " + response.toString());
                if (getContext() == null)
                    break;

                // Only a status of "0" counts as success; a missing status defaults to "-1" and
                // takes the failure branch.
                if (response.optString("status", "-1").equalsIgnoreCase("0")) {
                    showSnackBar(getContext().getString(R.string.req_submitted_successfully));
                    // After a successful save the whole list is reloaded from page 1 so the
                    // changed pending state is fetched again; the recycler stays hidden until a
                    // page with flights arrives.
                    mFlightDetailList.clear();
                    mPageCount = 1;
                    if (myTrackedFligtsRecyclerView.getAdapter() != null)
                        myTrackedFligtsRecyclerView.getAdapter().notifyDataSetChanged();
                    myTrackedFligtsRecyclerView.setVisibility(View.GONE);
                    fetchTrackedFlights();
                } else {
                    showSnackBar(getContext().getString(R.string.something_went_wrong_error2));
                }
                break;
        }
    }

    private void setIsExpiredForFlightDetails(FlightDetails flightDetails) {
        // Copies the expired and pending flags from the tracked entry whose trackid matches,
        // ignoring case; if several match, the last one wins, and with no match the flags are left
        // as they were.
        if (flightDetails != null && Util.notNullOrEmpty(flightDetails.getTrackid()) && Util.notNullOrEmpty(trackedFlightList)) {
            for (TrackedFlight trackedFlight : trackedFlightList) {
                if (flightDetails.getTrackid().equalsIgnoreCase(trackedFlight.getTrackid())) {
                    flightDetails.setIsExpired(trackedFlight.getIsExpired());
                    flightDetails.setIsPending(trackedFlight.getIsPending());
                }
            }
        }
    }

    @Override
    public void onError(VolleyError volleyError, String requestTag, Object... values) {
        super.onError(volleyError, requestTag, values);
        // The progress bar is hidden for every failed request, but only a failed save shows a
        // Snackbar.
        if (getView() != null) getView().findViewById(R.id.progBar).setVisibility(View.GONE);
        switch (requestTag) {
            case REQ_SAVE_TRACK_FLIGHT:
                if (getContext() != null)
                    showSnackBar(getContext().getString(R.string.something_went_wrong_error));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for a single action string; this must stay paired with the unregister in
        // onPause.
        getContext().registerReceiver(flightTrackingReceiver, new IntentFilter("in.gmr.android.refreshPage.nonhomepage"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(flightTrackingReceiver);
    }

    /**
     * Builds the save request from the flight's state, preferring expected times and falling back
     * to scheduled ones when the expected time is empty; a missing state or airport leaves that
     * field as an empty string in the request.
     */
    private void executePendingFlightAPI(FlightDetails flightDetails, String action) {

        String source = "";
        String date = "";
        String expectedDepartureTime = "";
        String legNo = "";

        String destination = "";
        String expectedArrivalDateTime = "";

        if (flightDetails.getFlightState() != null) {

            if (flightDetails.getFlightState().getFlightDestinationAirport() != null) {
                destination = flightDetails.getFlightState().getFlightDestinationAirport().getDest();
                expectedArrivalDateTime = Util.notNullOrEmpty(flightDetails.getFlightState().getFlightDestinationAirport().getExpected_arr()) ?
                        flightDetails.getFlightState().getFlightDestinationAirport().getExpected_arr() : flightDetails.getFlightState().getFlightDestinationAirport().getScheduled_arr();
            }
            //Fetching source, date and expected departure
            if (flightDetails.getFlightState().getFlightOriginAirport() != null) {
                source = flightDetails.getFlightState().getFlightOriginAirport().getOrigin();
                if (Util.notNullOrEmpty(flightDetails.getFlightState().getFlightOriginAirport().getExpected_dep())) {
                    expectedDepartureTime = flightDetails.getFlightState().getFlightOriginAirport().getExpected_dep();
                    // The "ondate" value is derived from whichever departure time was chosen, so
                    // it follows the same expected-or-scheduled choice.
                    date = Util.getOndate(expectedDepartureTime);
                } else {
                    expectedDepartureTime = flightDetails.getFlightState().getFlightOriginAirport().getScheduled_dep();
                    date = Util.getOndate(expectedDepartureTime);
                }
            }
            // The leg id is read whenever a state exists, even if both airports are missing.
            legNo = flightDetails.getFlightState().getFlightLegId();
        }

        // Checked after the fields are read but before the request is built, because the request
        // needs the progress bar and no-connection views from this view.
        if (getView() == null)
            return;

        HashMap<String, String> paramsHashMap = Util.getDefaultParams(getContext());
        paramsHashMap.put("flightid", flightDetails.getFlightId());
        paramsHashMap.put("ondate", date);
        paramsHashMap.put("datetime", expectedDepartureTime);
        paramsHashMap.put("legno", legNo);
        paramsHashMap.put("source", source);
        paramsHashMap.put("dest", destination);
        paramsHashMap.put("device", Util.getDeviceUniqueID(getActivity()));
        paramsHashMap.put("platform", "android");
        paramsHashMap.put("arrivaldatetime", expectedArrivalDateTime);
        paramsHashMap.put("action", action); //1 = accept, 2 = reject

        // Uses the same request helper as fetchTrackedFlights; the reply reaches setUI under
        // REQ_SAVE_TRACK_FLIGHT.
        String url = "https://api.flights.example/api/saveTrackFlight" + Util.getQueryStringFromHashMap(paramsHashMap);
        Log.i("gmr_log", "Request: " + url);
        makeServerGetRequestForJSONObject(url,
                Arrays.asList(new WeakReference<>(getView().findViewById(R.id.progBar))),
                Arrays.asList(new WeakReference<>(getView().findViewById(R.id.llNoConnection))),
                null, REQ_SAVE_TRACK_FLIGHT);
    }

}
