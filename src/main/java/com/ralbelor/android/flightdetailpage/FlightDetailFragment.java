/*
 * Shows one flight's route, times, duration, status, gates, terminals and airline links, and lets
 * the user start or stop tracking it. The newInstance factories store an entry type and its data
 * as arguments, and onCreate copies the matching fields. onViewCreated then either draws data that
 * was passed in (setUI, setUIForFlightState) or asks the injected presenter to fetch details by
 * flight id or barcode. The presenter answers through the page-view callbacks, which store the
 * result in mFlightDetailResult and mFlightState and redraw the page. Click handling and the
 * tracking helpers build analytics events and track requests from whichever of these models is
 * set. A successful track or untrack pops back to the home entry and sends refresh broadcasts.
 */
package com.ralbelor.android.flightdetailpage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.activities.RalbelorNotificationActivity;
import com.ralbelor.android.entities.FlightDetails;
import com.ralbelor.android.entities.FlightState;
import com.ralbelor.android.entities.SelectedFlightItem;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.FlightDetailResult;
import com.ralbelor.android.pojoentities.TrackedFlight;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every tappable view on the page, dispatching on view id in
 * onClick. It is also the page view the presenter reports to, so the presenter must receive this
 * instance through setView before any request is made.
 */
public class FlightDetailFragment extends BaseFragmentWithToolBar
        implements
        View.OnClickListener,
        FlightDetailPageOrganizer.FlightDetailPageView {

    /**
     * Request codes compared against apiNameCode in setUI(JSONObject, ...) and onError. The save
     * and untrack codes share one branch in both methods, and any other code only reaches the
     * superclass handler.
     */
    private static final String REQ_UNTRACK_FLIGHT = "REQ_UNTRACK_FLIGHT";
    private static final String REQ_GET_FLIGHT_DETAILS = "REQ_GET_FLIGHT_DETAILS";
    private static final String REQ_SAVE_TRACK_FLIGHT = "REQ_SAVE_TRACK_FLIGHT";

    /**
     * Loading
     */
    private ProgressBar mProgressBar;

    /**
     * pojo object
     */
    private FlightDetailResult mFlightDetailResult;

    /**
     * Filled by the Dagger component built in onViewCreated, so it stays null until that method
     * has run.
     */
    @Inject
    FlightDetailPagePresenterImpl mFlightDetailPagePresenter;

    /**
     * Keys for the serialized objects that the object-based factories store and that onCreate
     * reads back for TYPE_FROM_SEARCH_RESULT and TYPE_FROM_FLIGHT_SEARCH.
     */
    private static final String FLIGHT_DETAIL_PARAM = "FLIGHT_DETAIL_PARAM";
    private static final String FLIGHT_STATE_PARAM = "FLIGHT_STATE_PARAM";
    private static final String FLIGHT_STATE_PARAM_POJO = "FLIGHT_STATE_PARAM_POJO";
    private static final String FLIGHT_DATE_PARAM = "FLIGHT_DATE_PARAM";

    /**
     * Argument keys used by the string-based factories and read back in onCreate.
     * PARAM_DETAIL_TYPE is written by every factory and decides which of the other keys onCreate
     * looks at.
     */
    public static final String PARAM_DETAIL_TYPE = "PARAM_DETAIL_TYPE";
    public static final String PARAM_ONDATE = "PARAM_ONDATE";
    public static final String PARAM_FLIGHT_ID = "PARAM_FLIGHT_ID";
    public static final String PARAM_AIRPORT_ID = "PARAM_AIRPORT_ID";
    public static final String PARAM_DEST_CITY_ARRIVAL = "PARAM_DEST_CITY_ARRIVAL";
    public static final String PARAM_ORIGIN_CITY_CODE = "PARAM_ORIGIN_CITY_CODE";
    public static final String PARAM_DEST_CITY_CODE = "PARAM_DEST_CITY_CODE";
    public static final String PARAM_TRACK_ID = "PARAM_TRACK_ID";
    public static final String PARAM_BARCODE = "PARAM_BARCODE";
    public static final String PARAM_REFPAGE = "REFPAGE";

    /**
     * Entry types stored under PARAM_DETAIL_TYPE. A missing type reads back as 0, which is
     * TYPE_FROM_SEARCH_RESULT. onViewCreated sends both that value and any unknown one to setUI().
     */
    public static final int TYPE_FROM_SEARCH_RESULT = 0;
    public static final int TYPE_FROM_ID = 1;
    public static final int TYPE_FROM_BARCODE = 2;
    public static final int TYPE_FROM_FLIGHT_SEARCH = 3;

    private int type;
    /**
     * Request parameters. onCreate fills them only for TYPE_FROM_ID; it also sets barcode for
     * TYPE_FROM_BARCODE and onDate for TYPE_FROM_SEARCH_RESULT. Otherwise they stay null, yet they
     * are still passed to getFlightsDetails when retry is tapped.
     */
    private String flightId,onDate,destArrival, origCityCode, destCityCode, barcode;
    private TextView txtAirlineName, txtAirlineName1, txtSourceAirportCode, txtDestAirportCode, txtDepartureTimeExp, txtArrivalTimeExp, txtDuration, txtStatus, txtStatusTime, txtDestCityName, txtSourceCityName, txtTerminalDeparture, txtGateDeparture, txtGateArrival, txtTerminalArrival, tvDate;
    private View viewCheckIn, viewBaggagePolicy, viewCustomerCare, viewWebsite;
    private View llNoConnection, btnRetry;
    /**
     * sdf is the single input pattern getFormattedTime uses to parse every server time string.
     * sdfDisplay turns the result into hours and minutes such as 14:05, and sdfDisplayDay into a
     * short weekday, day, month and year line for tvDate.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdfDisplay = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdfDisplayDay = new SimpleDateFormat("EEE, d MMM yyyy");
    /**
     * Two flight-state models coexist. flightDetails and flightState hold the entities types from
     * search-result arguments or from the REQ_GET_FLIGHT_DETAILS JSON. mFlightState is the pojo
     * type from flight-search arguments or from a presenter result. Whether flightDetails and
     * flightState are both set decides which half of onClick runs.
     */
    private FlightDetails flightDetails;
    private FlightState flightState;
    private com.ralbelor.android.pojoentities.FlightState mFlightState;
    Button btnStartTracking;
    /**
     * Decides whether the tracking button stops or starts tracking, and which label and background
     * it shows. It comes from arguments, from a non-zero trackid, or from inTrackflight being 1 in
     * a fetched result.
     */
    private boolean isBeingTracked = false;
    private String mAirportId;
    private ProgressDialog progress;
    public static final String FLIGHT_IS_BEING_TRACKED = "FLIGHT_IS_BEING_TRACKED";
    /**
     * Starts empty, but for TYPE_FROM_ID onCreate replaces it with the argument value.
     * Bundle.getString returns null for that value when the factory did not store PARAM_TRACK_ID.
     */
    private String mTrackId = "";
    /**
     * Stays empty unless PARAM_REFPAGE was stored, because onCreate reads it only when the key is
     * present. It is passed through to getFlightsDetails.
     */
    private String refPage = "";

    /**
     * Factory for the id-based entry. No airport id, track id or ref page is stored, so for
     * TYPE_FROM_ID onCreate leaves mAirportId and mTrackId null and refPage empty.
     */
    public static FlightDetailFragment newInstance(int type, String ondate, String flightId, String origCityCode, String destCityCode, String destCityArrival) {
        FlightDetailFragment fragment = new FlightDetailFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_DETAIL_TYPE, type);
        args.putString(PARAM_ONDATE, ondate);
        args.putString(PARAM_FLIGHT_ID, flightId);
        args.putString(PARAM_DEST_CITY_ARRIVAL, destCityArrival);
        args.putString(PARAM_ORIGIN_CITY_CODE, origCityCode);
        args.putString(PARAM_DEST_CITY_CODE, destCityCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments as the factory above plus the ref page, which onCreate copies into refPage
     * only for TYPE_FROM_ID.
     */
    public static FlightDetailFragment newInstance(int type, String ondate, String flightId, String origCityCode, String destCityCode, String destCityArrival, String refPage) {
        FlightDetailFragment fragment = new FlightDetailFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_DETAIL_TYPE, type);
        args.putString(PARAM_ONDATE, ondate);
        args.putString(PARAM_FLIGHT_ID, flightId);
        args.putString(PARAM_DEST_CITY_ARRIVAL, destCityArrival);
        args.putString(PARAM_ORIGIN_CITY_CODE, origCityCode);
        args.putString(PARAM_DEST_CITY_CODE, destCityCode);
        args.putString(PARAM_REFPAGE,refPage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Id-based factory carrying the airport id and an existing track id but no destination
     * arrival. destArrival therefore stays null and is passed as null to trackFlight.
     */
    public static FlightDetailFragment newInstance(String airportCode, int type, String ondate, String flightId, String origCityCode, String destCityCode, String trackId) {
        FlightDetailFragment fragment = new FlightDetailFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_DETAIL_TYPE, type);
        args.putString(PARAM_ONDATE, ondate);
        args.putString(PARAM_FLIGHT_ID, flightId);
        args.putString(PARAM_AIRPORT_ID, airportCode);
        args.putString(PARAM_ORIGIN_CITY_CODE, origCityCode);
        args.putString(PARAM_DEST_CITY_CODE, destCityCode);
        args.putString(PARAM_TRACK_ID, trackId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only PARAM_BARCODE is set, so flightId, onDate and the city codes stay null. The retry
     * button requests the details by barcode again.
     */
    public static FlightDetailFragment newInstance(int type, String barcode) {
        FlightDetailFragment fragment = new FlightDetailFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_DETAIL_TYPE, type);
        args.putString(PARAM_BARCODE, barcode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * putSerializable boxes type as an Integer, and Bundle.getInt in onCreate still reads it back.
     * The selected date is later formatted into onDate, and the flight is marked as not tracked.
     */
    public static FlightDetailFragment newInstance(int type, FlightDetails fd, FlightState fs, Date selectedDate) {
        FlightDetailFragment fragment = new FlightDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_DETAIL_TYPE, type);
        args.putSerializable(FLIGHT_DETAIL_PARAM, fd);
        args.putSerializable(FLIGHT_DATE_PARAM, selectedDate);
        args.putSerializable(FLIGHT_STATE_PARAM, fs);
        args.putBoolean(FLIGHT_IS_BEING_TRACKED, false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the factory above, except that the caller supplies the tracking flag setUI() uses
     * for the button's label and background.
     */
    public static FlightDetailFragment newInstance(int type, FlightDetails fd, FlightState fs, Date selectedDate, boolean isBeingTracked) {
        FlightDetailFragment fragment = new FlightDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_DETAIL_TYPE, type);
        args.putSerializable(FLIGHT_DETAIL_PARAM, fd);
        args.putSerializable(FLIGHT_DATE_PARAM, selectedDate);
        args.putSerializable(FLIGHT_STATE_PARAM, fs);
        args.putBoolean(FLIGHT_IS_BEING_TRACKED, isBeingTracked);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Entry from flight search. Only the pojo flight state is stored, and setUIForFlightState
     * derives the tracking flag from its trackid rather than from an argument.
     */
    public static FlightDetailFragment newInstance(int type, com.ralbelor.android.pojoentities.FlightState fs) {
        FlightDetailFragment fragment = new FlightDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_DETAIL_TYPE, type);
        args.putSerializable(FLIGHT_STATE_PARAM_POJO, fs);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies only the arguments that belong to the stored type into fields. Nothing is fetched
     * here, since the presenter is injected later in onViewCreated. With no arguments every field
     * keeps its default and type stays 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(PARAM_DETAIL_TYPE);
            switch (type) {
                case TYPE_FROM_ID:
                    onDate = getArguments().getString(PARAM_ONDATE);
                    flightId = getArguments().getString(PARAM_FLIGHT_ID);
                    mAirportId = getArguments().getString(PARAM_AIRPORT_ID);
                    destArrival = getArguments().getString(PARAM_DEST_CITY_ARRIVAL);
                    origCityCode = getArguments().getString(PARAM_ORIGIN_CITY_CODE);
                    destCityCode = getArguments().getString(PARAM_DEST_CITY_CODE);
                    mTrackId = getArguments().getString(PARAM_TRACK_ID);
                    if (getArguments().containsKey(PARAM_REFPAGE)){
                        refPage = getArguments().getString(PARAM_REFPAGE);
                    }
                    break;
                case TYPE_FROM_BARCODE:
                    barcode = getArguments().getString(PARAM_BARCODE);
                    break;
                case TYPE_FROM_SEARCH_RESULT:
                    flightDetails = (FlightDetails) getArguments().getSerializable(FLIGHT_DETAIL_PARAM);
                    // Util.getPrintableStringFormat2 turns the selected Date into the onDate
                    // string. onDate is used again only when a fetch is retried.
                    onDate = Util.getPrintableStringFormat2((Date) getArguments().getSerializable(FLIGHT_DATE_PARAM));
                    flightState = (FlightState) getArguments().getSerializable(FLIGHT_STATE_PARAM);
                    isBeingTracked = getArguments().getBoolean(FLIGHT_IS_BEING_TRACKED);
                    break;
                case TYPE_FROM_FLIGHT_SEARCH:
                    mFlightState = (com.ralbelor.android.pojoentities.FlightState) getArguments().getSerializable(FLIGHT_STATE_PARAM_POJO);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_flight_detail, container, false);
    }

    /**
     * Order matters here. Views and listeners are bound first, then the presenter is injected and
     * given this view. Only after that does the type switch render passed-in data or start a
     * request, since both need the bound views and the request also needs the presenter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolbar().setTitle(getResources().getString(R.string.flight_details_title));
        txtAirlineName = findTxtById(view, R.id.txtAirlineName);
        txtAirlineName1 = findTxtById(view, R.id.txtAirlineName1);
        txtSourceAirportCode = findTxtById(view, R.id.txtSourceAirportCode);
        txtDestAirportCode = findTxtById(view, R.id.txtDestAirportCode);
        txtDepartureTimeExp = findTxtById(view, R.id.txtDepartureTimeExp);
        txtDuration = findTxtById(view, R.id.txtDuration);
        txtArrivalTimeExp = findTxtById(view, R.id.txtArrivalTimeExp);
        txtStatus = findTxtById(view, R.id.txtStatus);
        txtStatusTime = findTxtById(view, R.id.txtStatusTime);
        txtDestCityName = findTxtById(view, R.id.txtDestCityName);
        txtSourceCityName = findTxtById(view, R.id.txtSourceCityName);
        txtTerminalDeparture = findTxtById(view, R.id.txtTerminalDeparture);
        txtGateDeparture = findTxtById(view, R.id.txtGateDeparture);
        txtGateArrival = findTxtById(view, R.id.txtGateArrival);
        txtTerminalArrival = findTxtById(view, R.id.txtTerminalArrival);
        tvDate = findTxtById(view, R.id.tvDate);

        viewCustomerCare = view.findViewById(R.id.viewCustomerCare);
        viewWebsite = view.findViewById(R.id.viewWebsite);
        viewCheckIn = view.findViewById(R.id.viewCheckIn);
        viewBaggagePolicy = view.findViewById(R.id.viewBaggagePolicy);

        viewCheckIn.setOnClickListener(this);
        viewBaggagePolicy.setOnClickListener(this);
        viewCustomerCare.setOnClickListener(this);
        viewWebsite.setOnClickListener(this);

        btnStartTracking = findBtnById(view, R.id.btnStartTracking);
        btnStartTracking.setOnClickListener(this);

        // Builds the fragment's Dagger component on the application's network component and
        // injects mFlightDetailPagePresenter. The cast assumes the application context is a
        // GmrApplication.
        DaggerFlightDetailPageFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .flightDetailPageFragmentModule(new FlightDetailPageFragmentModule(getContext()))
                .build()
                .inject(this);

        // Registers this fragment so presenter responses arrive in onPreAPIRequest, onAPISuccess,
        // onAPIError and onTrackUntrackSuccess.
        mFlightDetailPagePresenter.setView(this);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progBar);
        llNoConnection = view.findViewById(R.id.llNoConnection);
        // btnRetry is looked up inside the no-connection panel, which onAPIError makes visible
        // when a fetch fails.
        btnRetry = llNoConnection.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);

        switch (type) {
            case TYPE_FROM_ID:
                // The spinner shows and the scroll view hides until onAPISuccess reveals the
                // filled page or onAPIError shows the retry panel.
                mProgressBar.setVisibility(View.VISIBLE);
                if (getView() != null) {
                    getView().findViewById(R.id.scrollView).setVisibility(View.GONE);
                }

                // get the current airport code
                String airportCode = "";
                // The current airport code falls back to an empty string when the application or
                // its code is unavailable.
                if (getGmrApplication() != null && getGmrApplication().getCurrAirportCode() != null) {
                    airportCode = getGmrApplication().getCurrAirportCode();
                }

                // Fetches by flight id. The presenter's answer comes back through the page-view
                // callbacks, not as a return value.
                mFlightDetailPagePresenter.getFlightsDetails(getContext(), flightId, origCityCode, destCityCode, onDate, mAirportId, airportCode, refPage, mTrackId);
                break;

            case TYPE_FROM_BARCODE: // from barcode
                try {
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (getView() != null) {
                        getView().findViewById(R.id.scrollView).setVisibility(View.GONE);
                    }
                    // Barcode lookup. If it throws JSONException, the trace is printed and the
                    // spinner stays visible with the scroll view hidden.
                    mFlightDetailPagePresenter.getFlightDetailsForBarcode(getContext(), barcode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case TYPE_FROM_FLIGHT_SEARCH:
                // Flight-search data was passed in, so the page is drawn straight from
                // mFlightState without a request.
                setUIForFlightState();
                break;
            case TYPE_FROM_SEARCH_RESULT: // from search results
            default:
                // Search-result data was passed in as flightDetails and flightState, so setUI()
                // draws it directly. Unknown types land here too.
                setUI();
                break;
        }
    }

    /**
     * Turns a duration in minutes into hours and minutes, leaving out a zero part. For example,
     * 135 gives 2 and 15, shown as 2h 15m; 120 gives 2h; 45 gives 45m.
     */
    private void handleSettingFlightDuration(long flightDuration) {
        try {
            long hour = flightDuration / 60;
            long minute = flightDuration % 60;
            String durationString = "";
            if (hour > 0) {
                durationString = hour + "h ";
            }
            if (minute > 0) {
                durationString += minute + "m";
            }
            // Zero gives an empty string. So does a negative value, because neither its quotient
            // nor its remainder is positive (-30 gives 0 and -30). In both cases the duration view
            // is hidden instead of showing an empty label.
            if (!durationString.isEmpty()) {
                txtDuration.setText(Html.fromHtml("Dur : <b>" + durationString + "</b>"));
            } else {
                txtDuration.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a presenter result whose nested flightDetails is present, reading every value from
     * that nested object. onAPISuccess calls it after setting isBeingTracked, which this method
     * reads only for the button label.
     */
    private void setUIForFlightDetail(FlightDetailResult detailResult) {
        txtSourceAirportCode.setText(detailResult.flightDetails.originAirport.origin);
        txtDestAirportCode.setText(detailResult.flightDetails.destinationAirport.dest);
        // Expected times win over scheduled ones when set. getFormattedTime shows --:-- for
        // whichever value fails to parse.
        if (Util.notNullOrEmpty(detailResult.flightDetails.originAirport.expectedDep)) {
            txtDepartureTimeExp.setText(getFormattedTime(detailResult.flightDetails.originAirport.expectedDep, sdfDisplay));
        } else {
            txtDepartureTimeExp.setText(getFormattedTime(detailResult.flightDetails.originAirport.scheduledDep, sdfDisplay));
        }
        if (Util.notNullOrEmpty(detailResult.flightDetails.destinationAirport.expectedArr)) {
            txtArrivalTimeExp.setText(getFormattedTime(detailResult.flightDetails.destinationAirport.expectedArr, sdfDisplay));
        } else {
            txtArrivalTimeExp.setText(getFormattedTime(detailResult.flightDetails.destinationAirport.scheduledArr, sdfDisplay));
        }
        handleSettingFlightDuration(detailResult.flightDetails.flightDuration);
        txtStatus.setText(detailResult.flightDetails.originAirport.status);
        if (getContext() != null) {
            // Util.setStatusColor maps the status text to a color resource. The color is skipped
            // when the fragment has no context.
            txtStatus.setTextColor(ContextCompat.getColor(getContext(), Util.setStatusColor(detailResult.flightDetails.originAirport.status)));
        }
        txtDestCityName.setText(detailResult.flightDetails.destinationAirport.city);
        txtSourceCityName.setText(detailResult.flightDetails.originAirport.city);
        // Each empty terminal or gate is shown as a dash, so the row never appears blank.
        if (Util.notNullOrEmpty(detailResult.flightDetails.destinationAirport.terminal))
            txtTerminalDeparture.setText(detailResult.flightDetails.destinationAirport.terminal);
        else
            txtTerminalDeparture.setText("-");
        if (Util.notNullOrEmpty(String.valueOf(detailResult.flightDetails.destinationAirport.gate)))
            txtGateDeparture.setText(String.valueOf(detailResult.flightDetails.destinationAirport.gate));
        else
            txtGateDeparture.setText("-");
        if (Util.notNullOrEmpty(String.valueOf(detailResult.flightDetails.originAirport.gate)))
            txtGateArrival.setText(String.valueOf(detailResult.flightDetails.originAirport.gate));
        else
            txtGateArrival.setText("-");
        if (Util.notNullOrEmpty(detailResult.flightDetails.originAirport.terminal))
            txtTerminalArrival.setText(detailResult.flightDetails.originAirport.terminal);
        else
            txtTerminalArrival.setText("-");

        // This path labels an idle button track_flight, matching onAPISuccess, while setUI() and
        // setUIForFlightState use start_tracking.
        btnStartTracking.setText(isBeingTracked ? getResources().getString(R.string.stop_tracking) : getResources().getString(R.string.track_flight));
        // Without an airline, both airline labels keep whatever text they had.
        if (detailResult.airline != null) {
            txtAirlineName.setText(Html.fromHtml(detailResult.airline.airlineName + " - <b>" + detailResult.flightId + "</b>"));
            txtAirlineName1.setText(getResources().getString(R.string.useful_links_for) + " " + detailResult.airline.airlineName);
        }
        // tvDate uses the scheduled departure even when an expected departure is shown above.
        tvDate.setText(getFormattedTime(detailResult.flightDetails.originAirport.scheduledDep, sdfDisplayDay));
        try {
            // Exceptions from the countdown are printed, so a bad date cannot stop the rest of the
            // page from being drawn.
            handleFlightStatus(detailResult.flightDetails.originAirport.scheduledDep);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws the page from the pojo mFlightState the same way setUIForFlightDetail does. It also
     * derives the tracking state, styles the button, and hides the useful-links label when there
     * is no airline.
     */
    private void setUIForFlightState() {
        txtSourceAirportCode.setText(mFlightState.originAirport.origin);
        txtDestAirportCode.setText(mFlightState.destinationAirport.dest);
        if (Util.notNullOrEmpty(mFlightState.originAirport.expectedDep)) {
            txtDepartureTimeExp.setText(getFormattedTime(mFlightState.originAirport.expectedDep, sdfDisplay));
        } else {
            txtDepartureTimeExp.setText(getFormattedTime(mFlightState.originAirport.scheduledDep, sdfDisplay));
        }
        if (Util.notNullOrEmpty(mFlightState.destinationAirport.expectedArr)) {
            txtArrivalTimeExp.setText(getFormattedTime(mFlightState.destinationAirport.expectedArr, sdfDisplay));
        } else {
            txtArrivalTimeExp.setText(getFormattedTime(mFlightState.destinationAirport.scheduledArr, sdfDisplay));
        }
        handleSettingFlightDuration(mFlightState.flightDuration);
        txtStatus.setText(mFlightState.originAirport.status);
        if (getContext() != null) {
            txtStatus.setTextColor(ContextCompat.getColor(getContext(), Util.setStatusColor(mFlightState.originAirport.status)));
        }
        txtDestCityName.setText(mFlightState.destinationAirport.city);
        txtSourceCityName.setText(mFlightState.originAirport.city);
        // Must be set before the button label and background below, which read it. A trackid of 0
        // means not tracked.
        isBeingTracked = mFlightState.trackid != 0;
        if (Util.notNullOrEmpty(mFlightState.destinationAirport.terminal))
            txtTerminalDeparture.setText(mFlightState.destinationAirport.terminal);
        else
            txtTerminalDeparture.setText("-");
        if (Util.notNullOrEmpty(String.valueOf(mFlightState.destinationAirport.gate)))
            txtGateDeparture.setText(String.valueOf(mFlightState.destinationAirport.gate));
        else
            txtGateDeparture.setText("-");
        if (Util.notNullOrEmpty(String.valueOf(mFlightState.originAirport.gate)))
            txtGateArrival.setText(String.valueOf(mFlightState.originAirport.gate));
        else
            txtGateArrival.setText("-");
        if (Util.notNullOrEmpty(mFlightState.originAirport.terminal))
            txtTerminalArrival.setText(mFlightState.originAirport.terminal);
        else
            txtTerminalArrival.setText("-");
        btnStartTracking.setOnClickListener(this);
        btnStartTracking.setText(isBeingTracked ? getResources().getString(R.string.stop_tracking) : getResources().getString(R.string.start_tracking));

        if (getContext() != null) {
            // The tracked and untracked states use different selector drawables for the button.
            btnStartTracking.setBackground(isBeingTracked ? getContext().getResources().getDrawable(R.drawable.page_all_tab_button_bg_selector) : getContext().getResources().getDrawable(R.drawable.start_track_flight_button_selector));
        }

        if (mFlightState.airline != null) {
            txtAirlineName.setText(Html.fromHtml(mFlightState.airline.airlineName + " - <b>" + mFlightState.flightId + "</b>"));
            txtAirlineName1.setText(getResources().getString(R.string.useful_links_for) + " " + mFlightState.airline.airlineName);
        } else {
            txtAirlineName1.setVisibility(View.GONE);
        }
        tvDate.setText(getFormattedTime(mFlightState.originAirport.scheduledDep, sdfDisplayDay));
        try {
            handleFlightStatus(mFlightState.originAirport.scheduledDep);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes how long remains until the given departure into txtStatusTime. A string longer than
     * 20 characters is parsed with milliseconds: the plain pattern yields 19 characters and the
     * .SSS form 23.
     */
    private void handleFlightStatus(String scheduledDep) {
        String dateFormat;
        Date futureDate = null;
        // With an empty or null argument, futureDate stays null. Joda treats a null instant as
        // now, so the period is zero and the status text comes out empty.
        if (Util.notNullOrEmpty(scheduledDep)) {
            if (scheduledDep.length() > 20) {
                dateFormat = "yyyy-MM-dd HH:mm:ss.SSS";
                futureDate = Util.getDateFromString(scheduledDep, dateFormat);
            } else {
                dateFormat = "yyyy-MM-dd HH:mm:ss";
                futureDate = Util.getDateFromString(scheduledDep, dateFormat);
            }
        }
        DateTime currTime = new DateTime(new Date(System.currentTimeMillis()));
        DateTime fTime = new DateTime(futureDate);

        // fTime is the departure and currTime is now, so every field comes out negative while the
        // departure lies ahead. A day-time Period keeps whole weeks and months in getDays(): a
        // departure 10 days and 2 hours away gives days -10, hours -2.
        Period period = new Period(fTime, currTime, PeriodType.dayTime());
        int days = period.getDays();
        int hours = period.getHours();
        int minutes = period.getMinutes();
        String statusText = "";
        // Only negative fields are printed, so a departure that has already passed (positive
        // fields) leaves the text empty. For example, a departure 1 day, 3 hours and 20 minutes
        // ahead prints 1 day(s) 3 hour(s) 20 minute(s) with a trailing space.
        if (days < 0) {
            statusText = "" + Math.abs(days) + " day(s) ";
        }
        if (hours < 0) {
            statusText += Math.abs(hours) + " hour(s) ";
        }
        if (minutes < 0) {
            statusText += Math.abs(minutes) + " minute(s) ";
        }
        txtStatusTime.setText(statusText);
    }

    /**
     * Draws the page from the entities flightDetails and flightState, which must both be set. It
     * serves search-result arguments and the REQ_GET_FLIGHT_DETAILS JSON response.
     */
    public void setUI() {
        flightDetails.getAirline();

        txtSourceAirportCode.setText(flightState.getFlightOriginAirport().getOrigin());
        txtDestAirportCode.setText(flightState.getFlightDestinationAirport().getDest());
        if (Util.notNullOrEmpty(flightState.getFlightOriginAirport().getExpected_dep()))
            txtDepartureTimeExp.setText(getFormattedTime(flightState.getFlightOriginAirport().getExpected_dep(), sdfDisplay));
        else
            txtDepartureTimeExp.setText(getFormattedTime(flightState.getFlightOriginAirport().getScheduled_dep(), sdfDisplay));
        if (Util.notNullOrEmpty(flightState.getFlightDestinationAirport().getExpected_arr()))
            txtArrivalTimeExp.setText(getFormattedTime(flightState.getFlightDestinationAirport().getExpected_arr(), sdfDisplay));
        else
            txtArrivalTimeExp.setText(getFormattedTime(flightState.getFlightDestinationAirport().getScheduled_arr(), sdfDisplay));
        try {
            // The cast binds before the division, so the duration string is parsed, truncated to
            // whole minutes, then split: 135.9 gives 135, hence 2 and 15. A value that does not
            // parse throws and is caught, leaving the duration view unchanged.
            int hour = (int) Double.parseDouble(flightState.getFlightDuration()) / 60;
            int minute = (int) Double.parseDouble(flightState.getFlightDuration()) % 60;
            String durationString = "";
            if (hour > 0) {
                durationString = hour + "h ";
            }
            if (minute > 0) {
                durationString += minute + "m";
            }
            if (!durationString.isEmpty()) {
                txtDuration.setText(Html.fromHtml("Dur : <b>" + durationString + "</b>"));
            } else {
                txtDuration.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtStatus.setText(flightState.getFlightOriginAirport().getStatus());
        if (getContext() != null) {
            txtStatus.setTextColor(ContextCompat.getColor(getContext(), Util.setStatusColor(flightState.getFlightOriginAirport().getStatus())));
        }
        txtDestCityName.setText(flightState.getFlightDestinationAirport().getCity());
        txtSourceCityName.setText(flightState.getFlightOriginAirport().getCity());
        if (Util.notNullOrEmpty(flightState.getFlightDestinationAirport().getTerminal()))
            txtTerminalDeparture.setText(flightState.getFlightDestinationAirport().getTerminal());
        else
            txtTerminalDeparture.setText("-");
        if (Util.notNullOrEmpty(flightState.getFlightDestinationAirport().getGate()))
            txtGateDeparture.setText(flightState.getFlightDestinationAirport().getGate());
        else
            txtGateDeparture.setText("-");
        if (Util.notNullOrEmpty(flightState.getFlightOriginAirport().getGate()))
            txtGateArrival.setText(flightState.getFlightOriginAirport().getGate());
        else
            txtGateArrival.setText("-");
        if (Util.notNullOrEmpty(flightState.getFlightOriginAirport().getTerminal()))
            txtTerminalArrival.setText(flightState.getFlightOriginAirport().getTerminal());
        else
            txtTerminalArrival.setText("-");

        btnStartTracking.setOnClickListener(this);
        // Unlike in setUIForFlightState, the tracking flag here comes from arguments or from the
        // JSON response, and it is set before this method is called.
        btnStartTracking.setText(isBeingTracked ? getResources().getString(R.string.stop_tracking) : getResources().getString(R.string.start_tracking));

        if (getContext() != null) {
            btnStartTracking.setBackground(isBeingTracked ? getContext().getResources().getDrawable(R.drawable.page_all_tab_button_bg_selector) : getContext().getResources().getDrawable(R.drawable.start_track_flight_button_selector));
        }

        // Shows the airline name with the flight id in bold, and repeats the name after the
        // useful-links prefix.
        txtAirlineName.setText(Html.fromHtml(flightDetails.getAirline().getAirline_name() + " - <b>" + flightDetails.getFlightId() + "</b>"));
        txtAirlineName1.setText(getResources().getString(R.string.useful_links_for) + " " + flightDetails.getAirline().getAirline_name());
        tvDate.setText(getFormattedTime(flightState.getFlightOriginAirport().getScheduled_dep(), sdfDisplayDay));
        try {
            // This path counts down to the expected departure rather than the scheduled one. When
            // the expected value is empty, the countdown text is left empty.
            handleFlightStatus(flightState.getFlightOriginAirport().getExpected_dep());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses with sdf and reformats with the given pattern, so 14:05:00 on any day becomes 14:05
     * with sdfDisplay. Parsing stops after the seconds, so a trailing .SSS part does not fail. A
     * null or unparsable string returns --:--.
     */
    public String getFormattedTime(String origDate, SimpleDateFormat displayFormat) {
        String formattedTime = "--:--";
        try {
            formattedTime = displayFormat.format(sdf.parse(origDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedTime;
    }

    /**
     * Two handlers share the view ids. The first runs when flightDetails and flightState are both
     * set (search-result arguments or the JSON fetch); the second runs otherwise (id, barcode and
     * flight-search entries). They differ in spinner, analytics and finishing steps, so a change
     * for one id usually needs both halves.
     */
    @Override
    public void onClick(View v) {
        Log.i("gmr_log", "Inside clicked");
        if (this.flightDetails != null && flightState != null) {
            switch (v.getId()) {
                case R.id.btnStartTracking:
                    Log.i("gmr_log", "R.id.btnStartTracking clicked");
                    // The spinner stays visible until onTrackUntrackSuccess hides it.
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (isBeingTracked) {
                        if (mFlightDetailResult != null) {
                            // Untracking needs the track id of the tracked entry whose leg id
                            // matches the shown flight, compared ignoring case. The loop stops at
                            // the first match and sends nothing when no entry matches.
                            for (TrackedFlight trackedFlight : mFlightDetailResult.trackedFlights) {
                                if (mFlightDetailResult.flightDetails.flightLegId.equalsIgnoreCase(trackedFlight.flightLegId)) {
                                    try {
                                        Bundle bundle = getAnalyticsBundle();
                                        bundle.putString("flight_id", mFlightDetailResult.flightId);
                                        bundle.putString("source", mFlightDetailResult.originAirport.origin);
                                        bundle.putString("dest", mFlightDetailResult.destinationAirport.dest);
                                        if (Util.notNullOrEmpty(mFlightDetailResult.originAirport.expectedDep)) {
                                            bundle.putString("date", mFlightDetailResult.originAirport.expectedDep);
                                        } else {
                                            bundle.putString("date", mFlightDetailResult.originAirport.scheduledDep);
                                        }
                                        if (mFlightDetailResult.airline != null) {
                                            bundle.putString("airline", mFlightDetailResult.airline.airlineCode);
                                        }
                                        AnalyticsHelper.raiseEvent("flight_detail_untrack", bundle, getContext());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mFlightDetailPagePresenter.stopTrackingFlight(getContext(), String.valueOf(trackedFlight.trackid));
                                    break;
                                }
                            }
                        } else {
                            // Without a presenter result, the track id comes from mFlightState
                            // when it is present, else from flightDetails.
                            if (mFlightState != null) {
                                mFlightDetailPagePresenter.stopTrackingFlight(getContext(), String.valueOf(mFlightState.trackid));
                            } else {
                                mFlightDetailPagePresenter.stopTrackingFlight(getContext(), flightDetails.getTrackid());
                            }
                            try {
                                Bundle bundle = getAnalyticsBundle();
                                bundle.putString("flight_id", flightDetails.getFlightId());
                                bundle.putString("source", flightState.getFlightOriginAirport().getOrigin());
                                bundle.putString("dest", flightState.getFlightDestinationAirport().getDest());
                                if (Util.notNullOrEmpty(flightState.getFlightOriginAirport().getExpected_dep())) {
                                    bundle.putString("date", flightState.getFlightOriginAirport().getExpected_dep());
                                } else {
                                    bundle.putString("date", flightState.getFlightOriginAirport().getScheduled_dep());
                                }
                                if (flightDetails.getAirline() != null) {
                                    bundle.putString("airline", flightDetails.getAirline().getAirline_code());
                                }
                                AnalyticsHelper.raiseEvent("flight_detail_untrack", bundle, getContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // With no presenter result, the track request is built from the entities
                        // models. The date sent is the on-date Util.getOndate derives from the
                        // scheduled departure.
                        if (mFlightDetailResult == null) {
                            // hit api
                            try {
                                Bundle bundle = getAnalyticsBundle();
                                bundle.putString("id", flightDetails.getFlightId());
                                bundle.putString("source", flightState.getFlightOriginAirport().getAirport_name());
                                bundle.putString("dest", flightState.getFlightDestinationAirport().getAirport_name());
                                if (Util.notNullOrEmpty(flightState.getFlightOriginAirport().getExpected_dep())) {
                                    bundle.putString("date", flightState.getFlightOriginAirport().getExpected_dep());
                                } else {
                                    bundle.putString("date", flightState.getFlightOriginAirport().getScheduled_dep());
                                }
                                if (flightDetails.getAirline() != null) {
                                    bundle.putString("airline", flightDetails.getAirline().getAirline_code());
                                }
                                AnalyticsHelper.raiseEvent("flight_detail_track", bundle, getContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Arguments go in the order flight id, scheduled departure, leg id,
                            // origin, destination, on-date and destination arrival, the same order
                            // used by every trackFlight call in this class.
                            mFlightDetailPagePresenter.trackFlight(
                                    getContext(),
                                    flightDetails.getFlightId(),
                                    flightState.getFlightOriginAirport().getScheduled_dep(),
                                    flightState.getFlightLegId(),
                                    flightState.getFlightOriginAirport().getOrigin(),
                                    flightState.getFlightDestinationAirport().getDest(),
                                    Util.getOndate(flightState.getFlightOriginAirport().getScheduled_dep()),
                                    destArrival
                            );
                        } else {
                            // Both top-level airports are required; otherwise no event is raised
                            // and no request is sent.
                            if (mFlightDetailResult.originAirport != null && mFlightDetailResult.destinationAirport != null) {
                                try {
                                    Bundle bundle = getAnalyticsBundle();
                                    bundle.putString("flight_id", mFlightDetailResult.flightId);
                                    bundle.putString("source", mFlightDetailResult.originAirport.origin);
                                    bundle.putString("dest", mFlightDetailResult.destinationAirport.dest);
                                    if (Util.notNullOrEmpty(mFlightDetailResult.originAirport.expectedDep)) {
                                        bundle.putString("date", mFlightDetailResult.originAirport.expectedDep);
                                    } else {
                                        bundle.putString("date", mFlightDetailResult.originAirport.scheduledDep);
                                    }
                                    if (mFlightDetailResult.airline != null) {
                                        bundle.putString("airline", mFlightDetailResult.airline.airlineCode);
                                    }
                                    AnalyticsHelper.raiseEvent("flight_detail_track", bundle, getContext());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                mFlightDetailPagePresenter.trackFlight(
                                        getContext(),
                                        mFlightDetailResult.flightId,
                                        mFlightDetailResult.originAirport.scheduledDep,
                                        mFlightDetailResult.flightDetails.flightLegId,
                                        mFlightDetailResult.originAirport.origin,
                                        mFlightDetailResult.destinationAirport.dest,
                                        Util.getOndate(mFlightDetailResult.originAirport.scheduledDep),
                                        destArrival
                                );
                            }
                        }
                    }

                    // NEED TO FINISH ACTIVITY
                    if (getActivity() != null && getActivity() instanceof RalbelorNotificationActivity) {
                        // The activity finishes whichever request, if any, was sent above.
                        getActivity().finish();
                    }

                    break;
                case R.id.viewCheckIn:
                    // In this half the airline links open without an analytics event and without
                    // checking the URL here; openPageInBrowser itself skips empty URLs.
                    openPageInBrowser(this.flightDetails.getAirline().getAirline_checkingUrl());
                    break;
                case R.id.viewBaggagePolicy:
                    openPageInBrowser(this.flightDetails.getAirline().getAirline_baggage());
                    break;
                case R.id.viewCustomerCare:
                    openPageInBrowser(this.flightDetails.getAirline().getAirline_customerCare());
                    break;
                case R.id.viewWebsite:
                    openPageInBrowser(this.flightDetails.getAirline().getAirline_website());
                    break;
                case R.id.btnRetry:
                    // This half always refetches by flight id. The second half also handles the
                    // barcode entry.
                    getView().findViewById(R.id.scrollView).setVisibility(View.GONE);
                    llNoConnection.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);

                    // get the current airport code
                    String airportCode = "";
                    if (getGmrApplication() != null && getGmrApplication().getCurrAirportCode() != null) {
                        airportCode = getGmrApplication().getCurrAirportCode();
                    }

                    mFlightDetailPagePresenter.getFlightsDetails(getContext(), flightId, origCityCode, destCityCode, onDate, mAirportId, airportCode, refPage, mTrackId);
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.btnStartTracking:
                    Log.i("gmr_log", "R.id.btnStartTracking clicked");
                    try {
                        // Exceptions from either tracking helper are printed, so a failed tap
                        // leaves the page as it was.
                        if (type == TYPE_FROM_FLIGHT_SEARCH) {
                            handleStopAndStartTrackingForFlightSearch();
                        } else {
                            handleStopAndStartTracking();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.viewCheckIn:
                    String checkInUrl = "";
                    // The URL is taken from mFlightState's airline first, then from the presenter
                    // result's. An empty URL means no event and no browser.
                    if (mFlightState != null && mFlightState.airline != null) {
                        checkInUrl = mFlightState.airline.airlineCheckingUrl;
                    } else if (mFlightDetailResult != null && mFlightDetailResult.airline != null) {
                        checkInUrl = mFlightDetailResult.airline.airlineCheckingUrl;
                    }
                    if (Util.notNullOrEmpty(checkInUrl)) {
                        try {
                            Bundle bundle = getAnalyticsBundle();
                            bundle.putString("url", checkInUrl);
                            AnalyticsHelper.raiseEvent("flight_detail_checkin", bundle, getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        openPageInBrowser(checkInUrl);
                    }
                    break;
                case R.id.viewBaggagePolicy:
                    String bgPolicy = "";
                    // Same lookup order and empty-URL rule as the check-in link.
                    if (mFlightState != null && mFlightState.airline != null) {
                        bgPolicy = mFlightState.airline.airlineBaggage;
                    } else if (mFlightDetailResult != null && mFlightDetailResult.airline != null) {
                        bgPolicy = mFlightDetailResult.airline.airlineBaggage;
                    }
                    if (Util.notNullOrEmpty(bgPolicy)) {
                        try {
                            Bundle bundle = getAnalyticsBundle();
                            bundle.putString("url", bgPolicy);
                            AnalyticsHelper.raiseEvent("flight_detail_bagagepolicy", bundle, getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        openPageInBrowser(bgPolicy);
                    }
                    break;
                case R.id.viewCustomerCare:
                    String ccUrl = "";
                    if (mFlightState != null && mFlightState.airline != null) {
                        ccUrl = mFlightState.airline.airlineCustomerCare;
                    } else if (mFlightDetailResult != null && mFlightDetailResult.airline != null) {
                        ccUrl = mFlightDetailResult.airline.airlineCustomerCare;
                    }
                    if (Util.notNullOrEmpty(ccUrl)) {
                        try {
                            Bundle bundle = getAnalyticsBundle();
                            bundle.putString("url", ccUrl);
                            AnalyticsHelper.raiseEvent("flgiht_detail_help", bundle, getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        openPageInBrowser(ccUrl);
                    }
                    break;
                case R.id.viewWebsite:
                    String webSiteUrl = "";
                    if (mFlightState != null && mFlightState.airline != null) {
                        webSiteUrl = mFlightState.airline.airlineWebsite;
                    } else if (mFlightDetailResult != null && mFlightDetailResult.airline != null) {
                        webSiteUrl = mFlightDetailResult.airline.airlineWebsite;
                    }
                    if (Util.notNullOrEmpty(webSiteUrl)) {
                        try {
                            Bundle bundle = getAnalyticsBundle();
                            bundle.putString("url", webSiteUrl);
                            AnalyticsHelper.raiseEvent("flight_detail_website", bundle, getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        openPageInBrowser(webSiteUrl);
                    }
                    break;
                case R.id.btnRetry:
                    getView().findViewById(R.id.scrollView).setVisibility(View.GONE);
                    llNoConnection.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);

                    // get the current airport code
                    String airportCode = "";
                    if (getGmrApplication() != null && getGmrApplication().getCurrAirportCode() != null) {
                        airportCode = getGmrApplication().getCurrAirportCode();
                    }

                    // Retry repeats the kind of request the entry type made first: a barcode
                    // lookup for the barcode entry, a lookup by id for every other type.
                    if (type == TYPE_FROM_BARCODE) {
                        try {
                            mFlightDetailPagePresenter.getFlightDetailsForBarcode(getContext(), barcode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mFlightDetailPagePresenter.getFlightsDetails(getContext(), flightId, origCityCode, destCityCode, onDate, mAirportId, airportCode, refPage, mTrackId);
                    }
                    break;
            }
        }
    }

    /**
     * To handle Start and Stop tracking flights
     */
    private void handleStopAndStartTracking() {
        // Used by every entry except flight search. Untracking works only through a presenter
        // result whose tracked flights include the shown leg; with no result nothing is sent.
        // Unlike the first half of onClick, it neither shows the spinner nor finishes the
        // activity.
        if (isBeingTracked) {
            if (mFlightDetailResult != null) {
                for (TrackedFlight trackedFlight : mFlightDetailResult.trackedFlights) {
                    if (mFlightDetailResult.flightDetails.flightLegId.equalsIgnoreCase(trackedFlight.flightLegId)) {
                        try {
                            Bundle bundle = getAnalyticsBundle();
                            bundle.putString("flight_id", mFlightDetailResult.flightId);
                            bundle.putString("source", mFlightDetailResult.originAirport.origin);
                            bundle.putString("dest", mFlightDetailResult.destinationAirport.dest);
                            if (Util.notNullOrEmpty(mFlightDetailResult.originAirport.expectedDep)) {
                                bundle.putString("date", mFlightDetailResult.originAirport.expectedDep);
                            } else {
                                bundle.putString("date", mFlightDetailResult.originAirport.scheduledDep);
                            }
                            if (mFlightDetailResult.airline != null) {
                                bundle.putString("airline", mFlightDetailResult.airline.airlineCode);
                            }

                            AnalyticsHelper.raiseEvent("flight_detail_untrack", bundle, getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mFlightDetailPagePresenter.stopTrackingFlight(getContext(), String.valueOf(trackedFlight.trackid));
                        break;
                    }
                }
            }
        } else {
            if (mFlightDetailResult == null) {
                try {
                    Bundle bundle = getAnalyticsBundle();
                    bundle.putString("flight_id", flightDetails.getFlightId());
                    bundle.putString("source", flightState.getFlightOriginAirport().getOrigin());
                    bundle.putString("dest", flightState.getFlightDestinationAirport().getDest());
                    // The date recorded here is Util.getOndate of the expected departure, falling
                    // back to the scheduled departure when that is empty.
                    if (Util.notNullOrEmpty(Util.getOndate(flightState.getFlightOriginAirport().getExpected_dep()))) {
                        bundle.putString("date", Util.getOndate(flightState.getFlightOriginAirport().getExpected_dep()));
                    } else {
                        bundle.putString("date", Util.getOndate(flightState.getFlightOriginAirport().getScheduled_dep()));
                    }
                    if (flightDetails.getAirline() != null) {
                        bundle.putString("airline", flightDetails.getAirline().getAirline_code());
                    }
                    AnalyticsHelper.raiseEvent("flight_detail_track", bundle, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mFlightDetailPagePresenter.trackFlight(
                        getContext(),
                        flightDetails.getFlightId(),
                        flightState.getFlightOriginAirport().getScheduled_dep(),
                        flightState.getFlightLegId(),
                        flightState.getFlightOriginAirport().getOrigin(),
                        flightState.getFlightDestinationAirport().getDest(),
                        Util.getOndate(flightState.getFlightOriginAirport().getScheduled_dep()),
                        destArrival
                );
            } else {
                // Both top-level airports are needed to build the request; otherwise nothing is
                // sent.
                if (mFlightDetailResult.originAirport != null && mFlightDetailResult.destinationAirport != null) {
                    try {
                        Bundle bundle = getAnalyticsBundle();
                        bundle.putString("flight_id", mFlightDetailResult.flightId);
                        bundle.putString("source", mFlightDetailResult.originAirport.origin);
                        bundle.putString("dest", mFlightDetailResult.destinationAirport.dest);
                        if (Util.notNullOrEmpty(mFlightDetailResult.originAirport.expectedDep)) {
                            bundle.putString("date", mFlightDetailResult.originAirport.expectedDep);
                        } else {
                            bundle.putString("date", mFlightDetailResult.originAirport.scheduledDep);
                        }
                        if (mFlightDetailResult.airline != null) {
                            bundle.putString("airline", mFlightDetailResult.airline.airlineCode);
                        }
                        AnalyticsHelper.raiseEvent("flight_detail_track", bundle, getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mFlightDetailPagePresenter.trackFlight(
                            getContext(),
                            mFlightDetailResult.flightId,
                            mFlightDetailResult.originAirport.scheduledDep,
                            mFlightDetailResult.flightDetails.flightLegId,
                            mFlightDetailResult.originAirport.origin,
                            mFlightDetailResult.destinationAirport.dest,
                            Util.getOndate(mFlightDetailResult.originAirport.scheduledDep),
                            destArrival
                    );
                }
            }
        }
    }

    /**
     * Opens a web page in a browser
     */
    private void openPageInBrowser(String url) {
        // ACTION_VIEW lets the system pick an app for the URL. Exceptions such as a missing
        // handler are printed, and empty URLs are skipped.
        try {
            if (Util.notNullOrEmpty(url)) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flight-search counterpart of handleStopAndStartTracking, built from the pojo mFlightState
     * and raising no analytics. Without a presenter result, untracking uses mFlightState.trackid.
     */
    private void handleStopAndStartTrackingForFlightSearch() {
        if (isBeingTracked) {
            if (mFlightDetailResult != null) {
                for (TrackedFlight trackedFlight : mFlightDetailResult.trackedFlights) {
                    if (mFlightDetailResult.flightDetails.flightLegId.equalsIgnoreCase(trackedFlight.flightLegId)) {
                        mFlightDetailPagePresenter.stopTrackingFlight(getContext(), String.valueOf(trackedFlight.trackid));
                        break;
                    }
                }
            } else {
                mFlightDetailPagePresenter.stopTrackingFlight(getContext(), String.valueOf(mFlightState.trackid));
            }
        } else {
            // When no presenter result exists, mFlightState's own flight id, leg id and times feed
            // the request.
            if (mFlightDetailResult == null) {
                mFlightDetailPagePresenter.trackFlight(
                        getContext(),
                        mFlightState.flightId,
                        mFlightState.originAirport.scheduledDep,
                        mFlightState.flightLegId,
                        mFlightState.originAirport.origin,
                        mFlightState.destinationAirport.dest,
                        Util.getOndate(mFlightState.originAirport.scheduledDep),
                        destArrival
                );
            } else {
                if (mFlightDetailResult.originAirport != null && mFlightDetailResult.destinationAirport != null) {
                    mFlightDetailPagePresenter.trackFlight(
                            getContext(),
                            mFlightDetailResult.flightId,
                            mFlightDetailResult.originAirport.scheduledDep,
                            mFlightDetailResult.flightDetails.flightLegId,
                            mFlightDetailResult.originAirport.origin,
                            mFlightDetailResult.destinationAirport.dest,
                            Util.getOndate(mFlightDetailResult.originAirport.scheduledDep),
                            destArrival
                    );
                }
            }
        }
    }

    /**
     * Handles raw JSON responses routed through the superclass by request code. For the save and
     * untrack codes, a status of 0 pops back to the home entry and broadcasts both refresh
     * actions. A fetched-details response rebuilds the entities models and redraws the page.
     */
    @Override
    public void setUI(JSONObject response, String apiNameCode, Object... args) {
        super.setUI(response, apiNameCode, args);
        switch (apiNameCode) {
            case REQ_SAVE_TRACK_FLIGHT:
            case REQ_UNTRACK_FLIGHT:
                progress.dismiss();
                showToastLong(response.toString());
                if (response.optString("status").equals("0")) {
                    Intent intent = new Intent("in.gmr.android.refreshPage");
                    Intent intent1 = new Intent("in.gmr.android.refreshPage.nonhomepage");
                    // The inclusive pop removes the entry named HomeFragmentBackState and
                    // everything above it.
                    getActivity().getSupportFragmentManager().popBackStack("HomeFragmentBackState", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    getContext().sendBroadcast(intent);
                    getContext().sendBroadcast(intent1);
                }
                break;
            case REQ_GET_FLIGHT_DETAILS:
                // inTrackflight defaults to 0 when missing, so only an explicit 1 counts as
                // tracked.
                int inTrackflight = response.optInt("inTrackflight", 0);
                boolean isFlightBeingTracked = inTrackflight == 1 ? true : false;
                btnStartTracking.setBackground(isFlightBeingTracked ? getContext().getResources().getDrawable(R.drawable.page_all_tab_button_bg_selector) : getContext().getResources().getDrawable(R.drawable.start_track_flight_button_selector));
                isBeingTracked = isFlightBeingTracked;
                getView().findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
                // Setting flightDetails here, and flightState below, makes later taps run the
                // first half of onClick.
                flightDetails = new FlightDetails(response);
                if (response.optJSONObject("flightDetails") != null) {
                    flightState = new FlightState(response.optJSONObject("flightDetails"));
                    setUI();
                } else {
                    // Without a flightDetails object, the page shows the no-details message
                    // instead.
                    getView().findViewById(R.id.scrollView).setVisibility(View.GONE);
                    getView().findViewById(R.id.txtNoDetails).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Only the tracking codes get a toast; a failed detail fetch reaches only the superclass here.
     * The early return skips the toast once the fragment is detached.
     */
    @Override
    public void onError(VolleyError error, String apiNameCode, Object... args) {
        super.onError(error, apiNameCode, args);
        switch (apiNameCode) {
            case REQ_SAVE_TRACK_FLIGHT:
            case REQ_UNTRACK_FLIGHT:
                progress.dismiss();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // The error text is shown with a retry hint, and the spinner is left as it is.
                showToastLong(error.toString() + "\nTry again later!");
                break;
        }
    }

    /**
     * Called by the presenter before a request goes out.
     */
    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored once the fragment has no activity. Stores the result and its pojo flight state, then
     * fills airport codes and cities from the top-level airports. The rest goes to
     * setUIForFlightDetail when the nested flightDetails exists; otherwise duration and status
     * come from the top level.
     */
    @Override
    public void onAPISuccess(FlightDetailResult detailResult) {
        if (getActivity() != null) {
            llNoConnection.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mFlightDetailResult = detailResult;
            // mFlightState is replaced even when the result carries no flight state, so the later
            // fallbacks in onClick and onTrackUntrackSuccess then read null.
            mFlightState = detailResult.flightState;
            if (mFlightDetailResult.originAirport != null) {
                txtSourceAirportCode.setText(mFlightDetailResult.originAirport.origin);
                txtSourceCityName.setText(mFlightDetailResult.originAirport.city);
            }
            if (mFlightDetailResult.destinationAirport != null) {
                txtDestAirportCode.setText(mFlightDetailResult.destinationAirport.dest);
                txtDestCityName.setText(mFlightDetailResult.destinationAirport.city);
            }
            if (mFlightDetailResult.flightDetails == null) {
                handleSettingFlightDuration(mFlightDetailResult.flightDuration);
                if (mFlightDetailResult.originAirport != null) {
                    txtStatus.setText(mFlightDetailResult.originAirport.status);
                    if (getContext() != null) {
                        txtStatus.setTextColor(ContextCompat.getColor(getContext(), Util.setStatusColor(mFlightDetailResult.originAirport.status)));
                    }
                }
            }
            // Any inTrackflight other than 1 means not tracked. The button is styled before
            // setUIForFlightDetail runs, and that method only reads the flag for its label.
            isBeingTracked = detailResult.inTrackflight == 1;
            if (getContext() != null) {
                btnStartTracking.setBackground(isBeingTracked ? getContext().getResources().getDrawable(R.drawable.page_all_tab_button_bg_selector) : getContext().getResources().getDrawable(R.drawable.start_track_flight_button_selector));
            }
            btnStartTracking.setText(isBeingTracked ? getResources().getString(R.string.stop_tracking) : getResources().getString(R.string.track_flight));
            if (getView() != null) {
                getView().findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
                if (mFlightDetailResult.flightDetails != null) {
                    setUIForFlightDetail(mFlightDetailResult);
                } else {
                    if (mFlightDetailResult != null && mFlightDetailResult.airline != null) {
                        // With no nested details, only the airline and flight id are shown. With
                        // no airline either, the no-details message replaces the page.
                        txtAirlineName.setText(Html.fromHtml(mFlightDetailResult.airline.airlineName + " - <b>" + mFlightDetailResult.flightId + "</b>"));
                    } else {
                        getView().findViewById(R.id.scrollView).setVisibility(View.GONE);
                        getView().findViewById(R.id.txtNoDetails).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * After a track or untrack succeeds, records the flight as the selected item in the
     * application. The flight id and on-date come from the result's flight state, then its origin
     * airport, then mFlightState. It then refreshes the session id, pops to the home entry and
     * sends both refresh broadcasts.
     */
    @Override
    public void onTrackUntrackSuccess(JSONObject response) {
        if (getContext() != null) {
            mProgressBar.setVisibility(View.GONE);
            showToastLong(response.toString());
            com.ralbelor.android.pojoentities.FlightState fs = null;
            if (mFlightDetailResult != null) {
                if (mFlightDetailResult.flightState != null) {
                    fs = mFlightDetailResult.flightState;
                    getGmrApplication().setSelectedFlightItem(new SelectedFlightItem(fs.flightId , Util.getOndate(fs.originAirport.scheduledDep)));
                } else if (mFlightDetailResult.originAirport != null) {
                    getGmrApplication().setSelectedFlightItem(new SelectedFlightItem(mFlightDetailResult.flightId , Util.getOndate(mFlightDetailResult.originAirport.scheduledDep)));
                }
            } else if (mFlightState != null) {
                fs = mFlightState;
                getGmrApplication().setSelectedFlightItem(new SelectedFlightItem(fs.flightId , Util.getOndate(fs.originAirport.scheduledDep)));
            }
            response.optString("status");
            Intent intent = new Intent("in.gmr.android.refreshPage");
            Intent intent1 = new Intent("in.gmr.android.refreshPage.nonhomepage");

            // The session id is set to the current time in milliseconds.
            if (getActivity() != null && getActivity().getApplication() != null) {
                ((GmrApplication) getActivity().getApplication()).setSessionId(System.currentTimeMillis());
            }

            // popBackStackImmediate runs the pop now, before the broadcasts below are sent.
            getActivity().getSupportFragmentManager().popBackStackImmediate("HomeFragmentBackState", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getContext().sendBroadcast(intent);
            getContext().sendBroadcast(intent1);
        }
    }

    /**
     * Shows the retry panel and hides the spinner. The scroll view stays hidden, as it was set
     * before the request.
     */
    @Override
    public void onAPIError() {
        llNoConnection.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

}
