/*
 * Shows a flight summary card built from a FlightDetails object passed in through the fragment
 * arguments. onCreate reads the object back from the Bundle, and onViewCreated looks up every view
 * in the card layout and fills it from the airline and the origin and destination airport data.
 * Timestamps arrive as text and are parsed with one pattern, then shown as a date and as
 * hour:minute times. A failure while loading the logo or parsing a date is caught and printed, so
 * the rest of the card is still filled in.
 */
package com.ralbelor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.FlightDetails;
import com.ralbelor.android.entities.FlightState;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainBannerFragmentNew extends Fragment {

    /**
     * The single Bundle key under which newInstance stores the flight and onCreate reads it.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onCreate; onViewCreated depends on it being non-null.
     */
    private FlightDetails flightDetails;
    TextView txtAirlineName;
    TextView txtFlightId;
    TextView txtDate;
    TextView txtSourceAirportCode;
    TextView txtDestAirportCode;
    TextView txtSourceCityName;
    TextView txtDestCityName;
    TextView txtDepartureTime;
    TextView txtArrivalTime;
    TextView txtSourceTerminal;
    TextView txtSourceGate;
    TextView txtDestTerminal;
    TextView txtDestGate;
    TextView txtTripDuration;
    TextView txtStatus;
    ImageView imgAirlineLogo;

    public MainBannerFragmentNew() {
        // Required empty public constructor
    }

    public static MainBannerFragmentNew newInstance(FlightDetails flightDetails) {
        MainBannerFragmentNew fragment = new MainBannerFragmentNew();
        Bundle args = new Bundle();
        // FlightDetails is stored as a Serializable, so it must implement Serializable for the
        // Bundle to hold it.
        args.putSerializable(ARG_PARAM2, flightDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            flightDetails = (FlightDetails) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_flight_card, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgAirlineLogo = view.findViewById(R.id.imgAirlineLogo);
        txtAirlineName = view.findViewById(R.id.txtAirlineName);
        txtFlightId = view.findViewById(R.id.txtFlightId);
        txtDate = view.findViewById(R.id.txtDate);
        txtSourceAirportCode = view.findViewById(R.id.txtSourceAirportCode);
        txtDestAirportCode = view.findViewById(R.id.txtDestAirportCode);
        txtSourceCityName = view.findViewById(R.id.txtSourceCityName);
        txtDestCityName = view.findViewById(R.id.txtDestCityName);
        txtDepartureTime = view.findViewById(R.id.txtDepartureTime);
        txtArrivalTime = view.findViewById(R.id.txtArrivalTime);
        txtSourceTerminal = view.findViewById(R.id.txtSourceTerminal);
        txtSourceGate = view.findViewById(R.id.txtSourceGate);
        txtDestTerminal = view.findViewById(R.id.txtDestTerminal);
        txtDestGate = view.findViewById(R.id.txtDestGate);
        txtTripDuration = view.findViewById(R.id.txtTripDuration);
        txtStatus = view.findViewById(R.id.txtStatus);

        // A fragment created without arguments leaves flightDetails null, and this line then
        // throws; instances should be created through newInstance.
        FlightState flightState = flightDetails.getFlightState();
        String airlineLogoPath = flightDetails.getAirline().getAirline_logo();
        // The logo is requested only when a path is present; otherwise the layout's default image
        // stays. The placeholder shows while loading and also replaces a failed load.
        if (Util.notNullOrEmpty(airlineLogoPath)) {
            try {
                PicassoCache.getPicassoInstance(getContext())
                        .load(airlineLogoPath)
                        .placeholder(R.drawable.airport_logo_placeholder_image)
                        .error(R.drawable.airport_logo_placeholder_image)
                        .into(imgAirlineLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        txtAirlineName.setText(flightDetails.getAirline().getAirline_name());
        txtFlightId.setText(flightDetails.getFlightId());
        try {
            SimpleDateFormat defaultDateFormat = new SimpleDateFormat("MMM dd,  yyyy", Locale.getDefault());
            // The scheduled departure is expected as "yyyy-MM-dd HH:mm:ss.SSS"; the shown date is
            // an abbreviated month, a two-digit day, two spaces and the year, with month names in
            // the device locale. If parsing fails, txtDate keeps whatever text the layout gave it.
            Date flightDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                    .parse(flightState.getFlightOriginAirport().getScheduled_dep());
            String decodedDate = defaultDateFormat.format(flightDate);
            txtDate.setText(decodedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtSourceAirportCode.setText(flightState.getFlightOriginAirport().getOrigin());
        txtDestAirportCode.setText(flightState.getFlightDestinationAirport().getDest());
        txtSourceCityName.setText(flightState.getFlightOriginAirport().getCity());
        txtDestCityName.setText(flightState.getFlightDestinationAirport().getCity());

        String OUTPUT_DATE_FORMAT = "HH:mm";
        String INPUT_FORMAT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
        // One parser and one formatter serve both the departure and the arrival times below.
        SimpleDateFormat inputSimpleDateFormat = new SimpleDateFormat(INPUT_FORMAT_DATE_FORMAT, Locale.getDefault());
        SimpleDateFormat defaultDateFormat = new SimpleDateFormat(OUTPUT_DATE_FORMAT, Locale.getDefault());

        Date dateFormatOut;
        String decodedDate;
        try {
            // For example, "…14:30:00.000" becomes "14:30". Each time has its own try block, so a
            // bad departure value does not stop the arrival time from being shown.
            dateFormatOut = inputSimpleDateFormat.parse(flightState.getFlightOriginAirport().getScheduled_dep());
            decodedDate = defaultDateFormat.format(dateFormatOut);
            txtDepartureTime.setText(decodedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dateFormatOut = inputSimpleDateFormat.parse(flightState.getFlightDestinationAirport().getScheduled_arr());
            decodedDate = defaultDateFormat.format(dateFormatOut);
            txtArrivalTime.setText(decodedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtSourceTerminal.setText(flightState.getFlightOriginAirport().getTerminal());
        txtSourceGate.setText(flightState.getFlightOriginAirport().getGate());
        txtDestTerminal.setText(flightState.getFlightDestinationAirport().getTerminal());
        // The destination gate field is filled from the destination airport's belt value, not from
        // a gate value.
        txtDestGate.setText(flightState.getFlightDestinationAirport().getBelt());
        // The duration is shown as the raw number followed by " min"; for example, 95 becomes "95
        // min" with no conversion to hours.
        txtTripDuration.setText(flightState.getFlightDuration() + " min");
        // The status shown comes from the destination airport object.
        txtStatus.setText(flightState.getFlightDestinationAirport().getStatus());
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * A callback contract for reporting which flight's card was tapped, passing the full
     * FlightDetails.
     */
    public interface CarouselClickListener {
        void carouselClicked(FlightDetails flightDetails);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
