/*
 * Shows one day's flights for either a route search (source, destination and an optional airline)
 * or a flight-id search, fetched page by page through the injected presenter. The presenter
 * answers through onAPISuccess, onAPIError and onTrackUntrackSuccess. onViewCreated injects the
 * presenter, binds this view to it, wires a horizontal list of time-interval chips and a vertical
 * flight list, then sends the first request. Scrolling, retry, the day arrows and the chips all
 * resend the same query from the shared fields mCurrentPage, mFlightDate and mCurrentSetTimeId.
 * Tapping a row opens its detail screen, and its add button tracks or untracks the flight.
 */
package com.ralbelor.android.flightsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.SelectedFlightItem;
import com.ralbelor.android.flightdetailpage.FlightDetailFragment;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.FlightSearchResult;
import com.ralbelor.android.pojoentities.FlightState;
import com.ralbelor.android.pojoentities.TimeInterval;
import com.ralbelor.android.pojoentities.TrackedFlight;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.EndlessRecyclerViewScrollListener;
import com.ralbelor.android.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Acts as the presenter's view, as the flight-row click listener and as the time-chip click
 * listener, so every callback lands in this one object and works on the same fields.
 */
public class SearchedFlightFragment extends BaseFragmentWithToolBar implements SearchFlightPageOrganizer.SearchFlightPageView, SearchFlightRecyclerViewAdapter.SearchedFlightClickListener, TimeDurationRecyclerViewAdapter.TimeDurationClickListener {

    private static final String FLIGHT_AIRLINE_CODE = "FLIGHT_AIRLINE_CODE";
    /**
     * Assigned by the injector in onViewCreated and null before that, so no request can be made
     * earlier in the lifecycle.
     */
    @Inject
    SearchFlightPagePresenterImpl mSearchFlightPagePresenter;

    public static final String TAG = "SearchedFlightFragment";
    /**
     * Argument keys: each newInstance writes a subset of them, and onCreate reads every one with
     * "" as the default.
     */
    private static final String FLIGHT_SOURCE = "FLIGHT_SOURCE";
    private static final String FLIGHT_DEST = "FLIGHT_DEST";
    private static final String FLIGHT_AIRLINE = "FLIGHT_AIRLINE";
    private static final String FLIGHT_DATE = "FLIGHT_DATE";
    private static final String FLIGHT_ID = "FLIGHT_ID";
    /**
     * Start as "" so that isEmpty checks and the toolbar title work even when an argument was
     * never set.
     */
    private String mFlightSource = "";
    private String mFlightDest = "";
    private String mFlightAirline = "";
    private String mFlightAirlineCode = "";
    private String mFlightDate = "";
    /**
     * Any non-empty value selects getFlightById in every request branch; otherwise the route
     * search getFlights is used.
     */
    private String mFlightId = "";

    private Toolbar mToolbar;
    private RecyclerView mFlightListRecyclerView;
    private SearchFlightRecyclerViewAdapter mSearchFlightRecyclerAdapter;
    private TextView mNoFlightFoundTextView;
    private ProgressBar mProgressBar;
    /**
     * The same list object is handed to the flight adapter, so it is changed in place and the
     * adapter is then notified; it is cleared on page-1 responses and after a track change.
     */
    private List<FlightState> mSearchedFlightList = new ArrayList<>();
    /**
     * One-based page of the current query; onAPISuccess uses it to choose between replacing the
     * list and appending to it.
     */
    private int mCurrentPage = 1;
    private Calendar mCalendar;
    /**
     * The day on screen; both day arrows step one day from this value rather than from the
     * calendar's current state.
     */
    private Date mComingDate;
    private RecyclerView mTimeRecyclerView;
    private TimeDurationRecyclerViewAdapter mTimeDurationRecyclerViewAdapter;
    /**
     * Shared with the chip adapter and filled once from the first response that carries intervals.
     */
    private List<TimeInterval> mTimeIntervalList = new ArrayList<>();
    /**
     * Zero means no time filter; otherwise it holds the id of the selected chip and is sent with
     * every request.
     */
    private long mCurrentSetTimeId = 0;
    private int mCurrentSelectedPosition = -1;
    /**
     * Error panel holding the retry button; shown by onAPIError and hidden again whenever a
     * request is sent.
     */
    private View llNoConnection;

    public SearchedFlightFragment() {
    }

    /**
     * Route search: FLIGHT_ID is never put here, so onCreate reads "" for it and every request
     * takes the getFlights branch.
     */
    public static SearchedFlightFragment newInstance(String source, String dest, String airline, String airlineCode, String date) {
        SearchedFlightFragment fragment = new SearchedFlightFragment();
        Bundle args = new Bundle();
        args.putString(FLIGHT_SOURCE, source);
        args.putString(FLIGHT_DEST, dest);
        args.putString(FLIGHT_AIRLINE, airline);
        args.putString(FLIGHT_AIRLINE_CODE, airlineCode);
        args.putString(FLIGHT_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Id search: the search text is stored under FLIGHT_ID, which makes every later request go
     * through getFlightById.
     */
    public static SearchedFlightFragment newInstance(String searchText, String date) {
        SearchedFlightFragment fragment = new SearchedFlightFragment();
        Bundle args = new Bundle();
        args.putString(FLIGHT_ID, searchText);
        args.putString(FLIGHT_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field keeps its "" default.
        if (getArguments() != null) {
            mFlightSource = getArguments().getString(FLIGHT_SOURCE, "");
            mFlightDest = getArguments().getString(FLIGHT_DEST, "");
            mFlightAirline = getArguments().getString(FLIGHT_AIRLINE, "");
            mFlightDate = getArguments().getString(FLIGHT_DATE, "");
            mFlightAirlineCode = getArguments().getString(FLIGHT_AIRLINE_CODE, "");
            mFlightId = getArguments().getString(FLIGHT_ID, "");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the component from the application's network component and fills
        // mSearchFlightPagePresenter; this must run before setView and before any request.
        DaggerSearchFlightPageFragmentComponent.builder().netComponent(((GmrApplication) getActivity()
                .getApplicationContext())
                .getNetComponent()).searchFlightPageFragmentModule(new SearchFlightPageFragmentModule(getContext()))
                .build().inject(this);

        // Without this registration the presenter's results would never reach onAPISuccess or the
        // other callbacks.
        mSearchFlightPagePresenter.setView(this);


        mTimeRecyclerView = view.findViewById(R.id.fragment_search_flight_set_time_recycler_view);
        LinearLayoutManager timeLayoutManager = new LinearLayoutManager(getActivity());
        timeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mProgressBar = view.findViewById(R.id.fragment_search_flight_progress_bar);
        llNoConnection = view.findViewById(R.id.llNoConnection);
        mNoFlightFoundTextView = view.findViewById(R.id.fragment_search_flight_not_found_text_view);
        mTimeRecyclerView.setLayoutManager(timeLayoutManager);

        mFlightListRecyclerView = view.findViewById(R.id.fragment_search_flight_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFlightListRecyclerView.setLayoutManager(linearLayoutManager);
        // Both adapters receive the field lists themselves, so a later addAll or clear followed by
        // notifyDataSetChanged is enough to refresh the screen.
        mTimeDurationRecyclerViewAdapter = new TimeDurationRecyclerViewAdapter(getContext(), mTimeIntervalList, this);
        mTimeRecyclerView.setAdapter(mTimeDurationRecyclerViewAdapter);
        mSearchFlightRecyclerAdapter = new SearchFlightRecyclerViewAdapter(getContext(), mSearchedFlightList, this);
        mFlightListRecyclerView.setAdapter(mSearchFlightRecyclerAdapter);
        // The listener calls onLoadMore as the user scrolls toward the end of the flight list.
        mFlightListRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Fetch the next page only once the list holds more than three items
                if (totalItemsCount > 3) {
                    llNoConnection.setVisibility(View.GONE);
                    // The next page of the current query: a new day or time filter starts the
                    // count again at 1, which the listener's own count does not follow. Any page
                    // after the first makes onAPISuccess append instead of clearing.
                    mCurrentPage++;
                    if (Util.notNullOrEmpty(mFlightId)) {
                        mSearchFlightPagePresenter.getFlightById(getContext(), mCurrentPage, mFlightDate, mFlightId, mCurrentSetTimeId);
                    } else {
                        mSearchFlightPagePresenter.getFlights(getContext(), mCurrentPage, mFlightSource, mFlightDest, mFlightDate, mFlightAirlineCode, mCurrentSetTimeId);
                    }
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Retry resends the current query with its current page, date and time filter, and hides
        // the list until an answer arrives.
        view.findViewById(R.id.btnRetry).setOnClickListener(v -> {
            llNoConnection.setVisibility(View.GONE);
            mFlightListRecyclerView.setVisibility(View.GONE);
            if (Util.notNullOrEmpty(mFlightId)) {
                mSearchFlightPagePresenter.getFlightById(getContext(), mCurrentPage, mFlightDate, mFlightId, mCurrentSetTimeId);
            } else {
                mSearchFlightPagePresenter.getFlights(getContext(), mCurrentPage, mFlightSource, mFlightDest, mFlightDate, mFlightAirlineCode, mCurrentSetTimeId);
            }
            mProgressBar.setVisibility(View.VISIBLE);
        });

        TextView fragmentSearchFlightDateTextView = view.findViewById(R.id.fragment_search_flight_date_text_view);
        // Pattern used for the date label and, after any arrow tap, for the date string sent to
        // the presenter.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        mComingDate = Util.getDate(mFlightDate);
        fragmentSearchFlightDateTextView.setText(simpleDateFormat.format(mComingDate));
        ImageView fragmentSearchFlightDateImageView = view.findViewById(R.id.fragment_search_flight_date_next_image_view);
        ImageView fragmentSearchFlightDatePreviousImageView = view.findViewById(R.id.fragment_search_flight_date_previous_image_view);
        // The calendar starts on the incoming day; the toolbar title reads its day of month and
        // month.
        mCalendar = Calendar.getInstance();

        mCalendar.setTime(mComingDate);
        if (getToolbar() != null) {
            getToolbar().setTitle(getToolbarSearchContent());
        }
        // The date helper both moves the day forward and returns the new date string as the
        // request argument; the title is rebuilt afterwards because the helper has moved
        // mCalendar.
        fragmentSearchFlightDateImageView.setOnClickListener(v -> {
            // The other day's list starts again at its first page.
            mCurrentPage = 1;
            mFlightListRecyclerView.setVisibility(View.GONE);
            if (Util.notNullOrEmpty(mFlightId)) {
                mSearchFlightPagePresenter.getFlightById(getContext(), mCurrentPage, returnNextDateAndSetText(mCalendar, fragmentSearchFlightDateTextView, simpleDateFormat), mFlightId, mCurrentSetTimeId);
            } else {
                mSearchFlightPagePresenter.getFlights(getContext(), mCurrentPage, mFlightSource, mFlightDest, returnNextDateAndSetText(mCalendar, fragmentSearchFlightDateTextView, simpleDateFormat), mFlightAirlineCode, mCurrentSetTimeId);
            }
            if (getToolbar() != null) {
                getToolbar().setTitle(getToolbarSearchContent());
            }
            mProgressBar.setVisibility(View.VISIBLE);
        });
        fragmentSearchFlightDatePreviousImageView.setOnClickListener(v -> {
            // The other day's list starts again at its first page.
            mCurrentPage = 1;
            mFlightListRecyclerView.setVisibility(View.GONE);
            if (Util.notNullOrEmpty(mFlightId)) {
                mSearchFlightPagePresenter.getFlightById(getContext(), mCurrentPage, returnPreviousDateAndSetText(mCalendar, fragmentSearchFlightDateTextView, simpleDateFormat), mFlightId, mCurrentSetTimeId);
            } else {
                mSearchFlightPagePresenter.getFlights(getContext(), mCurrentPage, mFlightSource, mFlightDest, returnPreviousDateAndSetText(mCalendar, fragmentSearchFlightDateTextView, simpleDateFormat), mFlightAirlineCode, mCurrentSetTimeId);
            }
            if (getToolbar() != null) {
                getToolbar().setTitle(getToolbarSearchContent());
            }
            mProgressBar.setVisibility(View.VISIBLE);
        });
        // First load: the list stays hidden and the spinner shown until onAPISuccess or
        // onAPIError.
        mFlightListRecyclerView.setVisibility(View.GONE);
        if (Util.notNullOrEmpty(mFlightId)) {
            mSearchFlightPagePresenter.getFlightById(getContext(), mCurrentPage, mFlightDate, mFlightId, mCurrentSetTimeId);
        } else {
            mSearchFlightPagePresenter.getFlights(getContext(), mCurrentPage, mFlightSource, mFlightDest, mFlightDate, mFlightAirlineCode, mCurrentSetTimeId);
        }
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_flight, container, false);
    }

    /**
     * Builds the toolbar title from mCalendar. An id search on day 7 gives "<id> | 7 <month
     * abbreviation>". A route search gives "<airline> | <source> - <destination> | 7 <month
     * abbreviation>", with the airline part left out when it is empty. The day of month is not
     * zero-padded.
     */
    private String getToolbarSearchContent() {
        StringBuilder stringBuilder = new StringBuilder();
        if (Util.notNullOrEmpty(mFlightId)) {
            stringBuilder.append(mFlightId);
            stringBuilder.append(" | ");
            stringBuilder.append(mCalendar.get(Calendar.DAY_OF_MONTH)).append(" ").append(new SimpleDateFormat("MMM").format(mCalendar.getTime()));
            return stringBuilder.toString();
        } else {
            if (!mFlightAirline.isEmpty()) {
                stringBuilder.append(mFlightAirline);
                stringBuilder.append(" | ");
            }

            return stringBuilder.append(mFlightSource).append(" - ").append(mFlightDest).append(" | ").append(mCalendar.get(Calendar.DAY_OF_MONTH)).append(" ").append(new SimpleDateFormat("MMM").format(mCalendar.getTime())).toString();
        }
    }

    /**
     * The mCalendar parameter shadows the field, but callers pass the field itself, so the field
     * is what moves. Resetting to mComingDate first means repeated taps step exactly one day each;
     * Calendar.add carries over, so day 31 of a 31-day month becomes day 1 of the next month.
     */
    private String returnNextDateAndSetText(Calendar mCalendar, TextView fragmentSearchFlightDateTextView, SimpleDateFormat simpleDateFormat) {
        mCalendar.setTime(mComingDate);
        mCalendar.add(Calendar.DATE, 1);
        mComingDate = mCalendar.getTime();
        fragmentSearchFlightDateTextView.setText(simpleDateFormat.format(mComingDate));
        // Paging, retry and the time filter then ask for the day shown.
        mFlightDate = simpleDateFormat.format(mComingDate);
        return mFlightDate;
    }

    /**
     * Mirror of returnNextDateAndSetText, stepping back one day; day 1 becomes the last day of the
     * previous month through Calendar.add.
     */
    private String returnPreviousDateAndSetText(Calendar mCalendar, TextView fragmentSearchFlightDateTextView, SimpleDateFormat simpleDateFormat) {
        mCalendar.setTime(mComingDate);
        mCalendar.add(Calendar.DATE, -1);
        mComingDate = mCalendar.getTime();
        fragmentSearchFlightDateTextView.setText(simpleDateFormat.format(mComingDate));
        // Paging, retry and the time filter then ask for the day shown.
        mFlightDate = simpleDateFormat.format(mComingDate);
        return mFlightDate;
    }

    /**
     * Handles every list response. Page 1 replaces the rows and any later page appends to them, so
     * the page counter must already be set before the response comes back.
     */
    @Override
    public void onAPISuccess(FlightSearchResult flightSearchResult) {
        llNoConnection.setVisibility(View.GONE);
        if (flightSearchResult == null || flightSearchResult.flightState == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        if (mCurrentPage == 1) {
            mSearchedFlightList.clear();
        }
        // Chips are filled only while the chip list is still empty, so later filtered responses
        // never replace the chip set. If no response has carried intervals yet, the chip row is
        // hidden.
        if (Util.notNullOrEmpty(flightSearchResult.timeInterval)) {
            if (mTimeIntervalList.isEmpty()) {
                mTimeIntervalList.addAll(flightSearchResult.timeInterval);
                mTimeDurationRecyclerViewAdapter.notifyDataSetChanged();
            }
        } else if (mTimeIntervalList.isEmpty()) {
            mTimeRecyclerView.setVisibility(View.GONE);
        }

        mFlightListRecyclerView.setVisibility(View.VISIBLE);
        // Tracked ids are merged into the response's rows before they are added, so the new rows
        // show the right track state; this happens only for id searches.
        if (Util.notNullOrEmpty(mFlightId))
            checkForTrackedFlight(flightSearchResult);
        mSearchedFlightList.addAll(flightSearchResult.flightState);
        // An empty result after appending, for example when page 1 returns no flights, swaps the
        // list for the not-found text.
        if (mSearchedFlightList.isEmpty()) {
            mNoFlightFoundTextView.setVisibility(View.VISIBLE);
            mFlightListRecyclerView.setVisibility(View.GONE);
        } else {
            mNoFlightFoundTextView.setVisibility(View.GONE);
            mFlightListRecyclerView.setVisibility(View.VISIBLE);
            mSearchFlightRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Methods checks for tracked flight in search flight result and update it's respective tracked id, so as to show correct track/untrack state
     */
    private void checkForTrackedFlight(FlightSearchResult flightSearchResult) {
        // Runs only when inTrackflight is 1 and both lists are non-empty. Each tracked flight is
        // compared with every row by leg id, ignoring case; a matching row takes that tracked
        // flight's trackid, and rows without a match keep the value they came with.
        if (flightSearchResult != null && flightSearchResult.inTrackflight == 1 && Util.notNullOrEmpty(flightSearchResult.trackedFlights) && Util.notNullOrEmpty(flightSearchResult.flightState)) {
            for (TrackedFlight trackedFlight : flightSearchResult.trackedFlights) {
                for (FlightState flightState : flightSearchResult.flightState) {
                    if (flightState.flightLegId.equalsIgnoreCase(trackedFlight.flightLegId)) {
                        flightState.trackid = trackedFlight.trackid;
                    }
                }
            }
        }
    }

    /**
     * Called after a track or untrack request succeeds. It refreshes the session id with the
     * current time, shows the server's JSON as a toast and records the flight at that position as
     * the selected item. It then empties the list, pops the back stack and broadcasts the two
     * refresh intents.
     */
    @Override
    public void onTrackUntrackSuccess(int position, JSONObject jsonObject) {

        if (getActivity() != null && getActivity().getApplication() != null)
            ((GmrApplication) getActivity().getApplication()).setSessionId(System.currentTimeMillis());
        mProgressBar.setVisibility(View.GONE);
        showToastLong(jsonObject.toString());
        try {
            // The bounds check skips the selected-item update when the position no longer fits the
            // list; any exception from reading the row's fields or date is printed and the refresh
            // still goes ahead.
            if (Util.notNullOrEmpty(mSearchedFlightList) && position < mSearchedFlightList.size()) {
                FlightState flightState = mSearchedFlightList.get(position);
                getGmrApplication().setSelectedFlightItem(new SelectedFlightItem(flightState.flightId, Util.getOndate(flightState.originAirport.scheduledDep)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSearchedFlightList.clear();
        Intent intent = new Intent("in.gmr.android.refreshPage");
        Intent nonHomeFragmentIntent = new Intent("in.gmr.android.refreshPage.nonhomepage");
        // Inclusive pop removes the "HomeFragmentBackState" entry and every entry above it in one
        // step.
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().popBackStack("HomeFragmentBackState", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (getContext() != null) {
            getContext().sendBroadcast(intent);
            getContext().sendBroadcast(nonHomeFragmentIntent);
        }

    }

    /**
     * Shows the retry panel in place of the list; the rows already loaded are kept for the next
     * successful response.
     */
    @Override
    public void onAPIError() {
        mFlightListRecyclerView.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPreAPIRequest() {

    }


    /**
     * A trackid of 0 means the row is not tracked, so the presenter is asked to track it;
     * otherwise it untracks using the trackid as a string. The presenter reports back through
     * onTrackUntrackSuccess with the same position. The request is sent before the analytics
     * block, so an exception there cannot stop it.
     */
    @Override
    public void onSearchedFlightAddItemClicked(int position) {

        FlightState flightState = mSearchedFlightList.get(position);
        if (flightState.trackid == 0) {
            //Call function to track
            mSearchFlightPagePresenter.trackFlight(getContext(), position, flightState.flightId, flightState.originAirport.scheduledDep, flightState.flightLegId, flightState.originAirport.origin, flightState.destinationAirport.dest, Util.getOndate(flightState.originAirport.scheduledDep), flightState.destinationAirport.scheduledArr);
            mProgressBar.setVisibility(View.VISIBLE);
            try {
                Bundle bundle = getAnalyticsBundle();
                bundle.putString("flight_id", flightState.flightId);
                bundle.putString("source", flightState.originAirport.origin);
                bundle.putString("dest", flightState.destinationAirport.dest);
                // The reported date prefers the expected departure and falls back to the scheduled
                // one; the airline is added only when the row carries a code.
                if (Util.notNullOrEmpty(flightState.originAirport.expectedDep))
                    bundle.putString("date", flightState.originAirport.expectedDep);
                else
                    bundle.putString("date", flightState.originAirport.scheduledDep);
                if (flightState.airline != null && Util.notNullOrEmpty(flightState.airline.airlineCode))
                    bundle.putString("airline", flightState.airline.airlineCode);
                AnalyticsHelper.raiseEvent("flight_detail_track", bundle, getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //Call function to untrack
            mSearchFlightPagePresenter.stopTrackingFlight(position, String.valueOf(flightState.trackid), getContext());
            mProgressBar.setVisibility(View.VISIBLE);
            try {
                Bundle bundle = getAnalyticsBundle();
                bundle.putString("flight_id", flightState.flightId);
                bundle.putString("source", flightState.originAirport.origin);
                bundle.putString("dest", flightState.destinationAirport.dest);
                if (Util.notNullOrEmpty(flightState.originAirport.expectedDep))
                    bundle.putString("date", flightState.originAirport.expectedDep);
                else
                    bundle.putString("date", flightState.originAirport.scheduledDep);
                if (flightState.airline != null && Util.notNullOrEmpty(flightState.airline.airlineCode))
                    bundle.putString("airline", flightState.airline.airlineCode);
                AnalyticsHelper.raiseEvent("flight_detail_untrack", bundle, getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSearchFlightItemClicked(int position) {
        openFlightDetailScreen(position);
    }

    /**
     * Positions outside the chip list are ignored. Picking a new chip sets the filter to its id,
     * and picking the active chip again clears the filter to 0: with chips of ids 3 and 7, tapping
     * 3 gives 3, tapping 3 again gives 0, and tapping 7 then gives 7. Each change reloads from
     * page 1.
     */
    @Override
    public void onTimeIntervalItemClicked(int position) {
        if (mTimeIntervalList.size() > position) {
            if (mTimeIntervalList.get(position).id != mCurrentSetTimeId) {
                mCurrentSetTimeId = mTimeIntervalList.get(position).id;
            } else {
                mCurrentSetTimeId = 0;
            }
            mCurrentSelectedPosition = position;
            mFlightListRecyclerView.setVisibility(View.GONE);
            mCurrentPage = 1;
            if (Util.notNullOrEmpty(mFlightId)) {
                mSearchFlightPagePresenter.getFlightById(getContext(), mCurrentPage, mFlightDate, mFlightId, mCurrentSetTimeId);
            } else {
                mSearchFlightPagePresenter.getFlights(getContext(), mCurrentPage, mFlightSource, mFlightDest, mFlightDate, mFlightAirlineCode, mCurrentSetTimeId);
            }
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the detail screen for the row. The date passed on prefers the expected departure over
     * the scheduled one, and the row's trackid goes with it as a string. The detail fragment is
     * added over this one in main_content with a back-stack entry, so Back returns here; any
     * exception, for example from a stale position, is printed and nothing opens.
     */
    private void openFlightDetailScreen(int position) {
        try {
            FlightState flightState = mSearchedFlightList.get(position);
            showToastShort(flightState.originAirport.airportName);
            String dateString = Util.notNullOrEmpty(flightState.originAirport.expectedDep) ? flightState.originAirport.expectedDep : flightState.originAirport.scheduledDep;
            FlightDetailFragment flightDetailFragment = FlightDetailFragment.newInstance(getGmrApplication().getCurrAirportId(), FlightDetailFragment.TYPE_FROM_ID, Util.getOndate(dateString), flightState.flightId, flightState.originAirport.origin, flightState.destinationAirport.dest, String.valueOf(flightState.trackid));
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .add(R.id.main_content, flightDetailFragment, "FlightDetailFragment")
                    .addToBackStack("zzz")
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
