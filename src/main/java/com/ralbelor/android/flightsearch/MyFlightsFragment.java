/*
 * Drives a flight lookup screen where a user searches either by flight number or by a source and
 * destination route with an optional airline, for a date picked once and shared by both modes.
 * Clicks go through onClick, and executeSearch picks the search path from mFlightIdSelected. Route
 * data arrives only through the airport and airline listener callbacks, which store the codes and
 * set the selected flags that the route search checks. The flight-status lookup is sent through
 * the base fragment's request helper under the REQUEST_FLIGHT_STATUS tag, and its reply comes back
 * in setUI or onError. Calendar import checks the calendar permission first, then runs a unique
 * WorkManager job whose progress is observed on screen.
 */
package com.ralbelor.android.flightsearch;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.WorkManagers.CalenderSyncWorker;
import com.ralbelor.android.activities.SimpleScannerActivity;
import com.ralbelor.android.entities.FlightDetails;
import com.ralbelor.android.flightdetailpage.FlightDetailFragment;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.fragments.FlightSearchListFragment;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Listens to its own views and to the airport and airline picker dialogs, and keeps the search
 * inputs in fields until a search opens a result fragment.
 */
public class MyFlightsFragment extends BaseFragment implements View.OnClickListener,
        FlightFilterFragment.OnFlightSourceDestChangeListener,
        AirlineFilterFragment.OnAirlineNameChangeListener {
    static final String FLIGHT_FROM = "FLIGHT_FROM";
    static final String FLIGHT_TO = "FLIGHT_TO";
    public static final String REQUEST_FLIGHT_STATUS = "REQUEST_FLIGHT_STATUS";
    private SimpleDateFormat sdf, sdfId;
    private TextView txtSetDate, txtSetDay, mFlightFromTextView, mFlightToTextView;
    private TextView mFlightFromFullNameTextView, mFlightToFullNameTextView, mFlightIdDateTextView;
    private EditText mFlightIdEditText;
    private ImageView mImportCalendarArrowImageView;
    /**
     * Holds the single selected date for both search modes; it starts at the current date and
     * moment, and only the date picker listener changes it.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * Starts true, so the flight-number search runs until the route radio button is checked.
     */
    private boolean mFlightIdSelected = true;
    /**
     * Both start empty, so a route search with no airline chosen still passes non-null strings to
     * SearchedFlightFragment.
     */
    private String mAirlineName = "", mAirlineCode = "";
    /**
     * Filled only by onFlightSourceChange and onFlightDestChange; they stay null until the
     * matching selected flag becomes true.
     */
    private String mDestAirportCode, mSourceAirportCode;
    /**
     * The date sent to the server and to result screens, kept as year-month-day with a one-based
     * month and no zero padding.
     */
    private String mOnDate;
    private View mFlightIdView, mFlightRouteView;
    View btnScanBoardingPass;
    private ProgressDialog progress;
    /**
     * The route search proceeds only when both are true, and nothing in this class sets them back
     * to false.
     */
    private boolean mIsSourceSelected, mIsDestSelected;
    private View mImportCalendarExpandedView;
    private ProgressBar mCalendarSyncProgressBar;
    /**
     * Request code shared by requestPermissions, onRequestPermissionsResult and permissionsDenied,
     * so only the calendar request is acted on.
     */
    private static final int REQUEST_CALENDER = 101;
    private String[] permissions = {Manifest.permission.READ_CALENDAR};

    private String specialCharacters = "~#^|$%&*!";

    public MyFlightsFragment() {
    }

    /**
     * Attaches an empty argument bundle; no arguments are read back by this class.
     */
    public static MyFlightsFragment newInstance() {
        MyFlightsFragment fragment = new MyFlightsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_flights, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View trackFlightView, fromView, toView;

        txtSetDate = (TextView) view.findViewById(R.id.txtSetDate);
        txtSetDay = (TextView) view.findViewById(R.id.txtSetDay);

        trackFlightView = view.findViewById(R.id.btnTrackFlight);
        btnScanBoardingPass = view.findViewById(R.id.btnScanBoardingPass);


        fromView = view.findViewById(R.id.fragment_my_flight_from_view);
        toView = view.findViewById(R.id.fragment_my_flight_to_view);
        mFlightToTextView = (TextView) view.findViewById(R.id.txtFlightTo);
        mFlightToFullNameTextView = (TextView) view.findViewById(R.id.txtFlightToFullName);
        mFlightFromFullNameTextView = (TextView) view.findViewById(R.id.txtFlightFromFullName);

        mImportCalendarArrowImageView = view.findViewById(R.id.image_view_import_calendar);
        View importCalendarView = view.findViewById(R.id.btn_import_calendar);

        mFlightFromTextView = (TextView) view.findViewById(R.id.txtFlightFrom);
        mFlightIdEditText = (EditText) view.findViewById(R.id.txtFlight_id);
        mCalendarSyncProgressBar = view.findViewById(R.id.fragment_my_flights_progress_bar);
        mImportCalendarExpandedView = view.findViewById(R.id.import_calendar_expanded_view);
        View importGoogleCalendarView = view.findViewById(R.id.import_calendar_google_calendar_sync_view);

        // Pressing Enter or the Done action in the flight-number box runs the same search as the
        // track button.
        mFlightIdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || (actionId == EditorInfo.IME_ACTION_DONE )) {
                    executeSearch();

                }
                // Returning false leaves the event unconsumed, so the keyboard still does its
                // default handling for the action.
                return false;
            }
        });

        importGoogleCalendarView.setOnClickListener(v -> {
            executeAnalyticsEvents("calendar_google_selected");
            checkOrAllowCalendarPermission();
        });

        // Clears the whole box when its text begins with a space, so a number can never start with
        // whitespace; the recursive call sees an empty string and does nothing.
        mFlightIdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String firstCharacterStr = mFlightIdEditText.getText().toString();

                if (firstCharacterStr.startsWith(" ")) {
                    mFlightIdEditText.setText("");
                }
            }
        });
        // Must run after mFlightIdEditText is found, because it replaces that box's input filters.
        addFilterToFlightId();
        mFlightIdDateTextView = (TextView) view.findViewById(R.id.fragment_my_flight_id_Date);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.fragment_my_flight_radio_group);
        mFlightRouteView = view.findViewById(R.id.fragment_my_flight_route_active_view);
        mFlightIdView = view.findViewById(R.id.fragment_my_flight_flight_id_active_view);

        // Switching modes swaps which input panel is visible and flips mFlightIdSelected, which
        // executeSearch reads to decide what to validate.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.fragment_my_flight_route_radio_button:
                        mFlightRouteView.setVisibility(View.VISIBLE);
                        mFlightIdSelected = false;
                        mFlightIdView.setVisibility(View.GONE);
                        break;
                    case R.id.fragment_my_flight_number_radio_button:
                        mFlightIdView.setVisibility(View.VISIBLE);
                        mFlightRouteView.setVisibility(View.GONE);
                        mFlightIdSelected = true;
                        break;
                    default:
                        break;
                }
            }
        });

        fromView.setOnClickListener(this);
        toView.setOnClickListener(this);
        trackFlightView.setOnClickListener(this);
        txtSetDate.setOnClickListener(this);
        mFlightIdDateTextView.setOnClickListener(this);
        btnScanBoardingPass.setOnClickListener(this);
        view.findViewById(R.id.fragment_my_flight_airline_view).setOnClickListener(this);
        view.findViewById(R.id.btnFlightStatus).setOnClickListener(this);

        // Calendar.MONTH is zero based, so one is added; a MONTH of 2 with day 5 produces
        // year-3-5.
        int monthOfYear = (cal.get(Calendar.MONTH) + 1);
        mOnDate = cal.get(Calendar.YEAR) + "-" + monthOfYear + "-" + cal.get(Calendar.DAY_OF_MONTH);

        // Both formatters are built here with the device locale and reused by the date picker
        // listener, which therefore depends on this method having run.
        sdf = new SimpleDateFormat("dd MMM", getResources().getConfiguration().locale);
        txtSetDate.setText(sdf.format(cal.getTime()));
        txtSetDay.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, getResources().getConfiguration().locale));
        // The flight-number panel shows day, month and weekday in one label, while the route panel
        // splits the date and the weekday into two views.
        sdfId = new SimpleDateFormat("dd MMM, EEE", getResources().getConfiguration().locale);
        mFlightIdDateTextView.setText(sdfId.format(cal.getTime()));

        ImageView calendarSyncImageView = view.findViewById(R.id.import_calendar_tick_image_view);
        ScrollView scrollView = view.findViewById(R.id.fragment_my_flights_scroll_view);
        // The click only expands the section; a click while it is already visible does nothing,
        // and it also refreshes the sync icon tint.
        importCalendarView.setOnClickListener(v -> {
            if (mImportCalendarExpandedView.getVisibility() == View.GONE) {
                mImportCalendarExpandedView.setVisibility(View.VISIBLE);

                // Posted so the scroll runs after the layout pass has measured the newly visible
                // section; scrolling at once would not reach its bottom.
                scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));

                // Turns the arrow to show that the section is expanded.
                mImportCalendarArrowImageView.setRotation(90);
                setCalendarSyncImageView(calendarSyncImageView);
            }
        });
    }

    /**
     * Tints the sync icon grey while READ_CALENDAR is not granted and in the other colour once it
     * is; it returns quietly when the view or context is missing.
     */
    private void setCalendarSyncImageView(ImageView syncImageView) {
        if (syncImageView != null && getContext() != null) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                syncImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.ripple_gray), PorterDuff.Mode.SRC_IN);
            } else {
                syncImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_home_screen_question), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Combines a character filter with a 12-character length cap on the flight-number box.
     */
    private void addFilterToFlightId() {
        mFlightIdEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                // The whole inserted text must be letters, digits or spaces, so typing "AI 101" is
                // kept but pasting "AI-101" is dropped entirely, not just the dash.
                if (source.toString().matches("[a-zA-Z 0-9]+")) {
                    return source;
                }
                return "";

            }
        }, new InputFilter.LengthFilter(12)});
    }

    /**
     * Routes every registered view click to its action; ids that are not listed fall through with
     * no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnScanBoardingPass:
                // The analytics call is wrapped so that a failure there cannot stop the scanner
                // from opening.
                try {

                    AnalyticsHelper.raiseEvent("flight_scandboardingpass", getAnalyticsBundle(), getContext());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Constants.BARCODE_REQUEST is matched in onActivityResult.
                startActivityForResult(new Intent(getContext(), SimpleScannerActivity.class), Constants.BARCODE_REQUEST);
                break;

            case R.id.fragment_my_flight_from_view:
                openAirportAutoComplete(FLIGHT_FROM);
                break;
            case R.id.fragment_my_flight_to_view:
                openAirportAutoComplete(FLIGHT_TO);
                break;
            case R.id.fragment_my_flight_airline_view:
                openAirlineAutoComplete();
                break;
            case R.id.btnFlightStatus:
                // Queries status with the current box text and mOnDate, whichever search mode is
                // showing.
                getFlightStatus(mOnDate, mFlightIdEditText.getText().toString());
                break;
            case R.id.txtSetDate:
                if (getContext() != null) {
                    DatePickerDialog mdatePicker = new DatePickerDialog(
                            getContext(), getDateSetListener(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    // Sets the minimum one second before now, so today can still be picked but
                    // earlier days cannot.
                    mdatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    mdatePicker.show();
                }
                break;
            case R.id.fragment_my_flight_id_Date:
                if (getContext() != null) {
                    DatePickerDialog mdatePicker = new DatePickerDialog(
                            getContext(), getDateSetListener(), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    // Same picker and listener as txtSetDate, so a date chosen from either panel
                    // updates cal, both labels and mOnDate together.
                    mdatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    mdatePicker.show();
                }
                break;

            case R.id.btnTrackFlight:
               executeSearch();

                break;
        }
    }

    /**
     * In flight-number mode it needs non-empty text; in route mode it needs both airports chosen
     * and different; each failure shows its own snackbar and opens nothing.
     */
    private void executeSearch(){
        if (mFlightIdSelected) {
            if (Util.notNullOrEmpty(mFlightIdEditText.getText().toString())) {

                openFlightSearchScreenForId(mFlightIdEditText.getText().toString());
            } else {
                showSnackBar(getResources().getString(R.string.no_empty_flight_no_msg));
            }
        } else {
            if (mIsDestSelected && mIsSourceSelected) {

                // Compared case-insensitively, so codes such as "del" and "DEL" count as the same
                // airport and are rejected.
                if (mDestAirportCode.equalsIgnoreCase(mSourceAirportCode)) {
                    showSnackBar(getResources().getString(R.string.source_dest_same_error_msg));
                } else {
                    try {

                        // The analytics event carries source, destination, airline and date; an
                        // exception there is logged and the search still opens.
                        Bundle bundle = getAnalyticsBundle();
                        bundle.putString("source", mSourceAirportCode);
                        bundle.putString("dest",mDestAirportCode);
                        bundle.putString("airline",mAirlineName);
                        bundle.putString("date",mOnDate);
                        AnalyticsHelper.raiseEvent("flight_search_button", bundle, getContext());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    openFlightSearchScreen();
                }
            } else {
                showSnackBar(getResources().getString(R.string.empty_airport_msg_text));
            }
        }
    }

    /**
     * Builds query parameters from the app defaults plus date, flight number, device id and
     * current airport, then starts a tagged GET request behind a progress dialog.
     */
    private void getFlightStatus(String date, String flightNum) {
        HashMap<String, String> params = Util.getDefaultParams(getContext());
        params.put("ondate", date);
        params.put("flightid", flightNum);
        params.put("deviceid", Util.getDeviceUniqueID(getActivity()));
        String airportCode = getGmrApplication().getCurrAirportCode();
        params.put("airport", airportCode);


        // The encoded parameters are appended straight after the path, so
        // getQueryStringFromHashMap has to supply the leading separator.
        String requestUrl = "https://api.flightinfo.example/api/flightStatus" + Util.getQueryStringFromHashMap(params);

        // The dialog cannot be cancelled by the user; its cancel listener stops any request still
        // pending under the same tag.
        progress = ProgressDialog.show(getActivity(), "Please wait...",
                "Searching for flight " + flightNum, false,
                false, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface paramDialogInterface) {
                        cancelRequests(REQUEST_FLIGHT_STATUS);
                    }
                });
        // The tag passed last is what setUI and onError switch on through their requestUrl
        // argument.
        makeServerGetRequestForJSONObject(requestUrl, null, null, null, REQUEST_FLIGHT_STATUS);
    }

    /**
     * Handles only the flight-status tag; other tags are left to the base class call above.
     */
    @Override
    public void setUI(JSONObject response, String requestUrl, Object... extras) {
        super.setUI(response, requestUrl, extras);
        switch (requestUrl) {
            case REQUEST_FLIGHT_STATUS:
                progress.dismiss();
                // A result counts only if the response has a non-empty "flightState" array;
                // anything else, including a detached activity, shows "Flight not found".
                if (getActivity() != null && Util.notNullOrEmpty(response.optJSONArray("flightState"))) {
                    // The whole response is wrapped in FlightDetails and passed with the date held
                    // in cal.
                    FlightSearchListFragment flightSearchListFragment = FlightSearchListFragment.newInstance(new FlightDetails(response), cal.getTime(), "");
                    // Adds the list on top of this fragment instead of replacing it, and puts it
                    // on the back stack so Back returns here with inputs intact.
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                            android.R.anim.slide_in_left, android.R.anim.slide_out_right).add(R.id.main_content, flightSearchListFragment, "FlightSearchListFragment").addToBackStack("xxx").commit();
                } else {
                    showSnackBar("Flight not found !!!");
                }
                break;
        }
    }

    /**
     * Dismisses the flight-status dialog on failure and shows the Volley error text only while the
     * fragment is still attached.
     */
    @Override
    public void onError(VolleyError error, String requestUrl, Object... extras) {
        super.onError(error, requestUrl, extras);
        switch (requestUrl) {
            case REQUEST_FLIGHT_STATUS:
                progress.dismiss();
                if (getActivity() != null && isAdded()) {
                    showSnackBar(error.toString() + "\nTry again later!");
                }
                break;
        }
    }

    /**
     * Each picker gets a fresh listener that writes the chosen day into the shared cal and
     * refreshes every date label.
     */
    private DatePickerDialog.OnDateSetListener getDateSetListener() {
        return (view, year, monthOfYear, dayOfMonth) -> {
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            txtSetDate.setText(sdf.format(cal.getTime()));
            txtSetDay.setText(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, getResources().getConfiguration().locale));
            mFlightIdDateTextView.setText(sdfId.format(cal.getTime()));
            // monthOfYear from the picker is zero based, so it is increased by one to match the
            // format built in onViewCreated.
            mOnDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        };
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i("gmr_log", "MyFlightsFragment on resume");
        super.onResume();
        // Recomputes the icon tint on every resume, so a permission granted in the system settings
        // opened by openAppSettings shows on return.
        ImageView calendarSyncImageView = getView().findViewById(R.id.import_calendar_tick_image_view);
        setCalendarSyncImageView(calendarSyncImageView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan (Constants.BARCODE_REQUEST) proceeds; the result carries the scanned text
        // in the "barcode" extra.
        if (requestCode == Constants.BARCODE_REQUEST && resultCode == Activity.RESULT_OK) {
            FlightDetailFragment flightDetailFragment = FlightDetailFragment.newInstance(FlightDetailFragment.TYPE_FROM_BARCODE, data.getStringExtra("barcode"));
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right).add(R.id.main_content, flightDetailFragment, "FlightDetailFragment").addToBackStack("xxx").commit();
        }
    }

    /**
     * Passes FLIGHT_FROM or FLIGHT_TO to the airport picker and shows it as a child dialog of this
     * fragment.
     */
    private void openAirportAutoComplete(String flightType) {
        if (getFragmentManager() != null) {
            FlightFilterFragment.newInstance(flightType).show(getChildFragmentManager(), "FlightFilterFragment");
        }
    }

    private void openAirlineAutoComplete() {
        if (getFragmentManager() != null) {
            // The airline picker reuses the "FlightFilterFragment" tag of the airport picker.
            AirlineFilterFragment.newInstance().show(getChildFragmentManager(), "FlightFilterFragment");
        }
    }

    /**
     * Opens route results with source, destination, airline name and code and date; the airline
     * values may still be empty strings.
     */
    private void openFlightSearchScreen() {
        SearchedFlightFragment searchFlightFragment = SearchedFlightFragment.newInstance(mSourceAirportCode, mDestAirportCode, mAirlineName, mAirlineCode, mOnDate);
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right)
                .add(R.id.main_content, searchFlightFragment, "SearchedFlightFragment")
                .addToBackStack("SearchedFlightFragment")
                .commit();
    }

    /**
     * Opens results for one flight number on mOnDate, with the same animations and back stack name
     * as the route search.
     */
    private void openFlightSearchScreenForId( String flightId) {
        SearchedFlightFragment searchFlightFragment = SearchedFlightFragment.newInstance(flightId, mOnDate);
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right)
                .add(R.id.main_content, searchFlightFragment, "SearchedFlightFragment")
                .addToBackStack("SearchedFlightFragment")
                .commit();
    }

    /**
     * Stores the source airport's display name, full name and code, and marks the source as chosen
     * for executeSearch.
     */
    @Override
    public void onFlightSourceChange(String airportName, String routeCode, String fullName) {
        mFlightFromTextView.setText(airportName);
        mFlightFromFullNameTextView.setText(fullName);
        mSourceAirportCode = routeCode;
        mIsSourceSelected = true;
    }

    /**
     * Destination counterpart of onFlightSourceChange, feeding mDestAirportCode and
     * mIsDestSelected.
     */
    @Override
    public void onFlightDestChange(String airportName, String routeCode, String fullName) {
        mFlightToTextView.setText(airportName);
        mFlightToFullNameTextView.setText(fullName);
        mDestAirportCode = routeCode;

        mIsDestSelected = true;
    }

    /**
     * Keeps the airline for the route search and writes its name onto the airline view, which is
     * cast to a TextView for this.
     */
    @Override
    public void onAirlineNameChange(String airLineName, String airLineCode) {

        mAirlineName = airLineName;
        mAirlineCode = airLineCode;
        ((TextView) getView().findViewById(R.id.fragment_my_flight_airline_view)).setText(airLineName);
    }

    /**
     * Returns without showing anything when the fragment has no context or view, so late callbacks
     * cannot crash here.
     */
    private void showSnackBar(String message) {
        if (getContext() != null && getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);

            // Changing message text color
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            // Restyles the snackbar's own text view with the app font and white text before
            // showing it.
            textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium));
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }


    /**
     * When the permission is missing it asks for it, and the answer arrives in
     * onRequestPermissionsResult; otherwise the sync starts at once.
     */
    private void checkOrAllowCalendarPermission() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions is used, so the result is delivered to this
            // fragment rather than only to the activity.
            requestPermissions(permissions, REQUEST_CALENDER);
        } else {
            initializeCalendarSyncWork();
        }
    }

    /**
     * Only READ_CALENDAR is requested, so checking the first result is enough; a denial is not
     * handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALENDER) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("gmr_log", "PERMISSION_GRANTED MyFlightsFragment");
                initializeCalendarSyncWork();

                // Tints the sync icon straight away instead of waiting for the next onResume.
                ImageView calendarSyncImageView = getView().findViewById(R.id.import_calendar_tick_image_view);
                calendarSyncImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_home_screen_question), PorterDuff.Mode.SRC_IN);

                try {
                    AnalyticsHelper.raiseEvent("calendar_permission_given", null, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overrides a base class hook; for the calendar code it logs the denial and offers a dialog
     * that leads to the app's settings page.
     */
    @Override
    public void permissionsDenied(String[] permissions, int requestCode) {
        super.permissionsDenied(permissions, requestCode);
        if (requestCode == REQUEST_CALENDER) {
            executeAnalyticsEvents("calendar_permission_denied");

            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle(getString(R.string.permission_title));
            alertDialog.setMessage(getString(R.string.permission_msg));

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.take_me_there), (dialog, which) -> {
                openAppSettings();
                executeAnalyticsEvents("calendar_permission_settings");
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> {
                executeAnalyticsEvents("calendar_permission_settings_cancel");
                dialog.dismiss();
            });

            alertDialog.show();
            Log.i("gmr_log", "permissionsDenied MyFlightsFragment");
        }
    }

    /**
     * Opens the system details page for this app's package, where the user can grant the calendar
     * permission by hand.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getGmrApplication().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Enqueues the calendar sync as unique work and shows a progress bar that follows the job's
     * state.
     */
    private void initializeCalendarSyncWork() {
        if (getContext() != null) {
            String WORK_TAG = "APP_MY_FLIGHTS_WORK_REQUEST";
            OneTimeWorkRequest myWorkRequest = new OneTimeWorkRequest.Builder(CalenderSyncWorker.class).build();
            // REPLACE under a fixed name means a second tap cancels any sync still pending and
            // queues a fresh one, so two syncs never run side by side.
            WorkManager.getInstance(getContext()).beginUniqueWork(WORK_TAG, ExistingWorkPolicy.REPLACE, myWorkRequest).enqueue();

            executeAnalyticsEvents("import_calendar");

            mCalendarSyncProgressBar.setVisibility(View.VISIBLE);

            // Observing with the view lifecycle owner stops updates once the view is destroyed, so
            // the progress bar and snackbar are never touched after that.
            WorkManager.getInstance(getContext())
                    .getWorkInfoByIdLiveData(myWorkRequest.getId())
                    .observe(getViewLifecycleOwner(), workInfo -> {
                        if (workInfo != null) {
                            // The bar hides on any finished state; only SUCCEEDED and FAILED show
                            // a message, so a cancelled job ends silently.
                            mCalendarSyncProgressBar.setVisibility(workInfo.getState().isFinished() ? View.GONE : View.VISIBLE);
                            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                showSnackBar(getString(R.string.calendar_sync_success));
                            } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                                showSnackBar("Calendar sync failed\nTry again later!");
                            }
                        }
                    });
        }
    }

    /**
     * Sends an event with no extra data and logs any exception, so analytics never interrupts a
     * click handler.
     */
    private void executeAnalyticsEvents(String event) {
        try {
            AnalyticsHelper.raiseEvent(event, null, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
