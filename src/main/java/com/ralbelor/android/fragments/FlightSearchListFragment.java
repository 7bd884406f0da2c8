/*
 * Lists each leg of a looked-up flight and lets the user track or untrack a leg or open its
 * detail. onCreate copies track ids from the tracked-leg list onto the matching legs, and the
 * adapter is built on the object holding those same legs. A track toggle sends a GET request
 * tagged with its kind and position, and keeps the leg under that tag. setUI takes the leg back
 * out by tag and, on a reply whose status is "0", stores or clears its track id and redraws the
 * list. Whether a leg has a track id decides both what a card tap opens and what the toggle sends.
 */
package com.ralbelor.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.activities.TrackTempActivity;
import com.ralbelor.android.adapters.FlightSearchResultRecyclerAdapter;
import com.ralbelor.android.entities.FlightDetails;
import com.ralbelor.android.entities.FlightState;
import com.ralbelor.android.entities.TrackedFlight;
import com.ralbelor.android.flightdetailpage.FlightDetailFragment;
import com.ralbelor.android.utils.Util;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;

/**
 * The legs that the flight status lookup found for one flight number and date. A leg the device
 * tracks offers to stop tracking and opens its tracked detail in TrackTempActivity; any other leg
 * offers to start tracking and opens its detail on top of this list.
 */
public class FlightSearchListFragment extends BaseFragmentWithToolBar implements FlightSearchResultRecyclerAdapter.ClickHandler {

    /**
     * Keys of the arguments bundle; both values are read back in onCreate.
     */
    private static final String ARG_FLIGHT_DETAILS = "ARG_FLIGHT_DETAILS";
    private static final String ARG_DATE = "ARG_DATE";
    /**
     * Prefixes of request tags. A tag is the prefix followed by the leg's position, so
     * "REQ_TRACK2" is a track request for the third leg, and setUI tells the two kinds apart by
     * the prefix.
     */
    private static final String REQ_TRACK = "REQ_TRACK";
    private static final String REQ_UNTRACK = "REQ_UNTRACK";

    /**
     * Holds the legs and their track ids. The adapter is built on this object, so changes to its
     * legs show once the adapter is notified.
     */
    private FlightDetails mFlightDetails;
    private Date mDate;
    private RecyclerView mRecyclerView;
    /**
     * The leg whose track or untrack request is on its way.
     */
    private FlightState mPendingFlightState;
    /**
     * The legs whose track or untrack requests are on their way, by request tag.
     */
    private final HashMap<String, FlightState> mPendingFlightStates = new HashMap<>();

    /**
     * The third argument is the page the lookup came from; no request of this screen carries it.
     */
    public static FlightSearchListFragment newInstance(FlightDetails flightDetails, Date date, String refPage) {
        FlightSearchListFragment fragment = new FlightSearchListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FLIGHT_DETAILS, flightDetails);
        args.putSerializable(ARG_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come only from the arguments, so the fragment must be made through
        // newInstance; without arguments this line throws.
        mFlightDetails = (FlightDetails) getArguments().getSerializable(ARG_FLIGHT_DETAILS);
        mDate = (Date) getArguments().getSerializable(ARG_DATE);
        // The lookup lists the device's tracked legs apart; each leg takes its track id from there.
        for (FlightState flightState : mFlightDetails.getFlightStatesList()) {
            // For each leg, every tracked entry is checked, with leg ids compared without regard
            // to case. If two entries match, the later one's track id wins, and a leg with no
            // match keeps whatever track id it already had.
            for (TrackedFlight trackedFlight : mFlightDetails.getTrackedFlightList()) {
                if (flightState.getFlightLegId().equalsIgnoreCase(trackedFlight.getFlightLegId())) {
                    flightState.setTrackId(trackedFlight.getTrackid());
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flight_search_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolbar().setTitle(mFlightDetails.getFlightId());
        mRecyclerView = view.findViewById(R.id.fragment_flight_search_list_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new FlightSearchResultRecyclerAdapter(mFlightDetails, mDate, this));
    }

    @Override
    public View.OnClickListener onCardClick(int position) {
        // The leg is looked up when the card is tapped, using the position given when the listener
        // was made.
        return v -> {
            FlightState flightState = mFlightDetails.getFlightStatesList().get(position);
            // A non-empty track id means the device tracks this leg.
            if (Util.notNullOrEmpty(flightState.getTrackId())) {
                // The flight object carries the leg's track id into TrackTempActivity, so it is
                // set before being put in the intent.
                mFlightDetails.setTrackid(flightState.getTrackId());
                Intent intent = new Intent(getContext(), TrackTempActivity.class);
                intent.putExtra("flightDetails", mFlightDetails);
                intent.putExtra("flightState", flightState);
                intent.putExtra("date", mDate);
                startActivity(intent);
            } else {
                // add, not replace, keeps this list under the detail page, and the back-stack
                // entry lets Back remove the detail and show the list again.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                                android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .add(R.id.main_content, FlightDetailFragment.newInstance(FlightDetailFragment.TYPE_FROM_SEARCH_RESULT, mFlightDetails, flightState, mDate), "FlightDetailFragment")
                        .addToBackStack("zzz")
                        .commit();
            }
        };
    }

    @Override
    public View.OnClickListener onTrackFlightClick(int position) {
        return v -> {
            // Also stored in mPendingFlightStates below, which is the map setUI reads.
            mPendingFlightState = mFlightDetails.getFlightStatesList().get(position);
            HashMap<String, String> params = Util.getDefaultParams(getContext());
            params.put("device", Util.getDeviceUniqueID(getActivity()));
            // A tracked leg is untracked by its track id alone. An untracked leg sends its flight
            // id, leg id, route and scheduled times instead.
            if (Util.notNullOrEmpty(mPendingFlightState.getTrackId())) {
                params.put("trackid", mPendingFlightState.getTrackId());
                String tag = REQ_UNTRACK + position;
                mPendingFlightStates.put(tag, mPendingFlightState);
                // Parameters travel in the query string of a GET request, and the tag comes back
                // in setUI to find the leg.
                makeServerGetRequestForJSONObject("https://api.flights.example/api/stopFlightTrack" + Util.getQueryStringFromHashMap(params),
                        null, null, null, tag);
            } else {
                String departure = mPendingFlightState.getFlightOriginAirport().getScheduled_dep();
                params.put("flightid", mFlightDetails.getFlightId());
                // ondate is derived from the scheduled departure by Util.getOndate, while datetime
                // sends the departure itself.
                params.put("ondate", Util.getOndate(departure));
                params.put("datetime", departure);
                params.put("legno", mPendingFlightState.getFlightLegId());
                params.put("source", mPendingFlightState.getFlightOriginAirport().getOrigin());
                params.put("dest", mPendingFlightState.getFlightDestinationAirport().getDest());
                params.put("arrivaldatetime", mPendingFlightState.getFlightDestinationAirport().getScheduled_arr());
                String tag = REQ_TRACK + position;
                mPendingFlightStates.put(tag, mPendingFlightState);
                makeServerGetRequestForJSONObject("https://api.flights.example/api/saveTrackFlight" + Util.getQueryStringFromHashMap(params),
                        null, null, null, tag);
            }
        };
    }

    @Override
    public void setUI(JSONObject response, String requestTag, Object... values) {
        super.setUI(response, requestTag, values);
        // remove rather than get, so each tag is handled once. A tag not in the map leaves
        // flightState null and changes nothing.
        FlightState flightState = mPendingFlightStates.remove(requestTag);
        if (flightState != null && "0".equals(response.optString("status"))) {
            // Only a reply with status "0" is applied. A track reply stores the returned trackid,
            // and an untrack reply clears it to an empty string, so the toggle and a card tap
            // treat the leg as untracked again.
            flightState.setTrackId(requestTag.startsWith(REQ_TRACK) ? response.optString("trackid") : "");
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
