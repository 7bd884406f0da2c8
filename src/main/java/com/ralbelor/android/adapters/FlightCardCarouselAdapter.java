/*
 * Builds one flight card page per FlightDetails entry for a pager carousel. instantiateItemObject
 * inflates the card, attaches it to the container and fills it from the flight's origin and
 * destination airport data, turning "yyyy-MM-dd HH:mm:ss" strings into 12-hour times. It returns
 * the view itself as the page key, which isViewFromObject matches by identity and
 * destroyItemObject removes. The caller's click handler supplies each card's listener, and the
 * time band list decides the status label. getCount returns 0 unless Util.notNullOrEmpty accepts
 * the list.
 */
package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbelor.android.R;
import com.ralbelor.android.custom.ObjectAtPositionPagerAdapter;
import com.ralbelor.android.entities.FlightDetails;
import com.ralbelor.android.entities.FlightState;
import com.ralbelor.android.entities.TimeBandItem;
import com.ralbelor.android.entities.TimeBandStatusItem;
import com.ralbelor.android.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightCardCarouselAdapter extends ObjectAtPositionPagerAdapter {
    private List<FlightDetails> flightDetailsList;

    /**
     * Supplied by the caller. It turns a container and position into the listener attached to each
     * card.
     */
    private FlightCardCarouselClickHandler flightCardCarouselClickHandler;

    /**
     * The constructor always replaces this empty list with the one passed in, so the initial value
     * is only there before construction finishes.
     */
    private ArrayList<TimeBandItem> timeBandItems = new ArrayList<>();

    /**
     * These view fields are reassigned on every instantiateItemObject call, so they refer to the
     * most recently built card. Each call sets all of them before writing any text.
     */
    private TextView txtAirlineName;
    private TextView txtFlightId;
    private TextView txtDate;
    private TextView txtSourceAirportCode;
    private TextView txtDestAirportCode;
    private TextView txtSourceCityName;
    private TextView txtDestCityName;
    private TextView txtDepartureTime;
    private TextView txtArrivalTime;
    private TextView txtSourceTerminal;
    private TextView txtSourceGate;
    private TextView txtDestTerminal;
    private TextView txtDestGate;
    private TextView txtStatus;
    private TextView tvStatus;


    public FlightCardCarouselAdapter(List<FlightDetails> flightDetailsList,
                                     ArrayList<TimeBandItem> timeBandItems,
                                     FlightCardCarouselClickHandler flightCardCarouselClickHandler) {

        this.flightDetailsList = flightDetailsList;
        this.flightCardCarouselClickHandler = flightCardCarouselClickHandler;
        this.timeBandItems = timeBandItems;
    }

    @Override
    public Object instantiateItemObject(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // The card is inflated without a parent and then attached at index 0. The same view is
        // returned so the pager can match and later remove it.
        View layout = inflater.inflate(R.layout.home_flight_card, null);
        container.addView(layout, 0);

        txtAirlineName = layout.findViewById(R.id.txtAirlineName);
        txtFlightId = layout.findViewById(R.id.txtFlightId);
        txtDate = layout.findViewById(R.id.txtDate);
        txtSourceAirportCode = layout.findViewById(R.id.txtSourceAirportCode);
        txtDestAirportCode = layout.findViewById(R.id.txtDestAirportCode);
        txtSourceCityName = layout.findViewById(R.id.txtSourceCityName);
        txtDestCityName = layout.findViewById(R.id.txtDestCityName);
        txtDepartureTime = layout.findViewById(R.id.txtDepartureTime);
        txtArrivalTime = layout.findViewById(R.id.txtArrivalTime);
        txtSourceTerminal = layout.findViewById(R.id.txtSourceTerminal);
        txtSourceGate = layout.findViewById(R.id.txtSourceGate);
        txtDestTerminal = layout.findViewById(R.id.txtDestTerminal);
        txtDestGate = layout.findViewById(R.id.txtDestGate);
        txtStatus = layout.findViewById(R.id.txtStatus);
        tvStatus = layout.findViewById(R.id.tvStatus);


        // Position indexes straight into the list, so it must stay below getCount, which is the
        // list size.
        FlightDetails flightDetailsList1 = flightDetailsList.get(position);
        FlightState flightState = flightDetailsList1.getFlightState();
        String airlineLogoUrl = flightDetailsList1.getAirline().getAirline_logo();

        txtAirlineName.setText(flightDetailsList1.getAirline().getAirline_name());

        txtFlightId.setText(flightDetailsList1.getFlightId());
        // The card's date line is built from the destination airport's scheduled departure through
        // Util, while the departure time further down reads the origin airport's scheduled
        // departure.
        txtDate.setText(Util.getPrintableTimeStringFormat3(flightState.getFlightDestinationAirport().getScheduled_dep()));
        txtSourceAirportCode.setText(flightState.getFlightOriginAirport().getOrigin());
        txtDestAirportCode.setText(flightState.getFlightDestinationAirport().getDest());
        txtSourceCityName.setText(flightState.getFlightOriginAirport().getCity());
        txtDestCityName.setText(flightState.getFlightDestinationAirport().getCity());
        // Both the parse and print patterns use the default locale. A value whose time part is
        // 14:05:00 prints as "02:05 PM" in an English locale.
        String timeformatRev = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter2 = new SimpleDateFormat(timeformatRev);

        SimpleDateFormat formatterPrintable = new SimpleDateFormat("hh:mm a");

        // If the string is missing or not in the parse pattern, the stack trace is printed and the
        // view keeps the text it had from the layout.
        try {
            Date schedDept = formatter2.parse(flightState.getFlightOriginAirport().getScheduled_dep());
            String departureTime = formatterPrintable.format(schedDept);
            txtDepartureTime.setText(departureTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Date schedArr = formatter2.parse(flightState.getFlightDestinationAirport().getScheduled_arr());
            String arrivalTime = formatterPrintable.format(schedArr);
            txtArrivalTime.setText(arrivalTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtSourceTerminal.setText(flightState.getFlightOriginAirport().getTerminal());
        txtSourceGate.setText(flightState.getFlightOriginAirport().getGate());
        txtDestTerminal.setText(flightState.getFlightDestinationAirport().getTerminal());
        // The destination's second field shows the belt value, not a gate.
        txtDestGate.setText(flightState.getFlightDestinationAirport().getBelt());
        txtStatus.setText(flightState.getFlightDestinationAirport().getStatus());

        // The listener comes from the caller for this container and position, so click behaviour
        // is defined outside the adapter.
        layout.setOnClickListener(flightCardCarouselClickHandler.onCardClick(container, position));

        // The status item is derived from the time bands, the origin's scheduled departure and the
        // record's update time. A departed flight shows "Departed"; otherwise the item's message
        // is followed by ": ".
        TimeBandStatusItem timeBandStatusItem = Util.getTimeBandStatusItem(timeBandItems, flightState.getFlightOriginAirport().getScheduled_dep(), flightDetailsList1.getUpdatedAt());
        if (timeBandStatusItem.isFlightDeparted()) {
            tvStatus.setText("Departed");
        } else {
            tvStatus.setText(timeBandStatusItem.getStausMessage() + ": ");
        }

        return layout;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list also keeps instantiateItemObject from ever being asked for a
        // position.
        return Util.notNullOrEmpty(flightDetailsList) ? flightDetailsList.size() : 0;
    }

    @Override
    public void destroyItemObject(ViewGroup container, int position, Object object) {
        // The object here is the view returned by instantiateItemObject, so the cast always holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == (View) object;
    }


    /**
     * Callers build listeners from the pager container and page position.
     */
    public interface FlightCardCarouselClickHandler {
        View.OnClickListener onCardClick(ViewGroup container, int position);

        View.OnClickListener onRefreshClick(ViewGroup container, int position);
    }
}
