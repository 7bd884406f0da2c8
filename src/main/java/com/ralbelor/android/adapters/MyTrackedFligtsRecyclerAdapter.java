/*
 * Binds a list of tracked flights to card rows in a RecyclerView. Each card gets its airline,
 * airports, times, terminals, status and duration from a FlightDetails and its FlightState.
 * onCreateViewHolder inflates a card, and its holder looks up the views and wires the click
 * listeners once. onBindViewHolder then refills those views for whatever position the holder is
 * reused at. Card taps, and accept or deny taps on a pending card, read the list at the holder's
 * current adapter position and pass that item to the FlightCardListClickHandler given at
 * construction.
 */
package com.ralbelor.android.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.FlightDetails;
import com.ralbelor.android.entities.FlightState;
import com.ralbelor.android.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyTrackedFligtsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read by binding, getItemCount and every click listener, so
     * RecyclerView positions index straight into whatever it holds at that moment.
     */
    private List<FlightDetails> flightDetailsList;
    /**
     * May be null; every click path checks it before calling out.
     */
    private FlightCardListClickHandler flightCardListClickHandler;
    /**
     * Parse format for the airport timestamp strings used by getFormattedTime, shared across all
     * binds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Output format for the card's date line: short weekday name, day of month, short month name
     * and four-digit year.
     */
    private SimpleDateFormat sdfDisplayDay = new SimpleDateFormat("EEE, d MMM yyyy");


    public MyTrackedFligtsRecyclerAdapter(List<FlightDetails> flightDetailsList, FlightCardListClickHandler flightCardListClickHandler) {
        this.flightDetailsList = flightDetailsList;
        this.flightCardListClickHandler = flightCardListClickHandler;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_flight_card, parent, false);
        return new MyTrackedFligtsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Holders are reused across flights, so each view whose look depends on the flight is set
        // on both branches of every choice below.
        FlightDetails flightDetails = flightDetailsList.get(position);
        FlightState flightState = flightDetails.getFlightState();

        String airline_logo = flightDetails.getAirline().getAirline_logo();
        Context context = holder.itemView.getContext();

        // The cast holds because onCreateViewHolder only ever creates MyTrackedFligtsViewHolder.
        MyTrackedFligtsViewHolder myFlightsViewHolder = (MyTrackedFligtsViewHolder) holder;
        myFlightsViewHolder.txtAirlineName.setText(flightDetails.getAirline().getAirline_name());
        myFlightsViewHolder.txtAirlineName.setText(Html.fromHtml(flightDetails.getAirline().getAirline_name() + " - <b>" + flightDetails.getFlightId() + "</b>"));


        // The expected departure wins when it is non-empty, otherwise the scheduled one is used;
        // an unparsable value becomes "--:--" inside getFormattedTime.
        if (!flightState.getFlightOriginAirport().getExpected_dep().isEmpty())
            myFlightsViewHolder.txtDate.setText(getFormattedTime(flightState.getFlightOriginAirport().getExpected_dep(), sdfDisplayDay));
        else
            myFlightsViewHolder.txtDate.setText(getFormattedTime(flightState.getFlightOriginAirport().getScheduled_dep(), sdfDisplayDay));


        // set pending or past text
        if (flightDetails.getIsPending() == 1) {
            // A pending flight (isPending 1) shows the red pending label and the accept/deny row.
            myFlightsViewHolder.mPastOrUpcomingTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.red_shade_1));
            myFlightsViewHolder.mPastOrUpcomingTextView.setText(context.getString(R.string.pending_approval_status));
            myFlightsViewHolder.mPendingView.setVisibility(View.VISIBLE);
        } else {
            myFlightsViewHolder.mPendingView.setVisibility(View.GONE);
            // When not pending, isExpired 1 picks the grey past label and any other value picks
            // the teal upcoming one.
            myFlightsViewHolder.mPastOrUpcomingTextView.setBackgroundColor(ContextCompat.getColor(context, (flightDetails.getIsExpired() == 1) ? R.color.disabled_grey2 : R.color.color_status_teal));
            myFlightsViewHolder.mPastOrUpcomingTextView.setText(context.getString((flightDetails.getIsExpired() == 1) ? R.string.past_status : R.string.upcoming_status));
        }


        myFlightsViewHolder.txtSourceAirportCode.setText(flightState.getFlightOriginAirport().getOrigin());
        myFlightsViewHolder.txtDestAirportCode.setText(flightState.getFlightDestinationAirport().getDest());


        myFlightsViewHolder.txtSourceCityName.setText(flightState.getFlightOriginAirport().getCity());
        myFlightsViewHolder.txtDestCityName.setText(flightState.getFlightDestinationAirport().getCity());


        // Times show hour and minute only, so a value whose time part is 14:05:00 shows as 14:05.
        // As on the date line, the expected value is used when non-empty and the scheduled one
        // otherwise.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm");
        // If parsing fails, the exception is logged and the departure text shows "--:--".
        try {
            Date date = inputFormat.parse(!flightState.getFlightOriginAirport().getExpected_dep().isEmpty() ? flightState.getFlightOriginAirport().getExpected_dep() : flightState.getFlightOriginAirport().getScheduled_dep());
            String outDate = outputFormat.format(date);
            myFlightsViewHolder.txtDepartureTime.setText(outDate);

        } catch (Exception e) {
            e.printStackTrace();
            myFlightsViewHolder.txtDepartureTime.setText("--:--");
        }


        // Arrival follows the same rule: expected arrival if non-empty, else scheduled, and
        // "--:--" when parsing throws.
        try {
            Date date = inputFormat.parse(!flightState.getFlightDestinationAirport().getExpected_arr().isEmpty() ? flightState.getFlightDestinationAirport().getExpected_arr() : flightState.getFlightDestinationAirport().getScheduled_arr());
            String outDate = outputFormat.format(date);
            myFlightsViewHolder.txtArrivalTime.setText(outDate);

        } catch (Exception e) {
            e.printStackTrace();
            myFlightsViewHolder.txtArrivalTime.setText("--:--");
        }


        myFlightsViewHolder.txtSourceTerminal.setText(flightState.getFlightOriginAirport().getTerminal());
        myFlightsViewHolder.txtSourceGate.setText(flightState.getFlightOriginAirport().getGate());

        myFlightsViewHolder.txtDestTerminal.setText(flightState.getFlightDestinationAirport().getTerminal());
        // The destination's second field is filled from the arrival belt, not from a gate.
        myFlightsViewHolder.txtDestGate.setText(flightState.getFlightDestinationAirport().getBelt());

        // Util.setStatusColor maps the status text to a color resource. If it or the lookup
        // throws, the text set just before stays, but the color is left as the recycled view had
        // it.
        try {
            myFlightsViewHolder.tvStatus.setText(flightState.getFlightDestinationAirport().getStatus());
            myFlightsViewHolder.tvStatus.setTextColor(ContextCompat.getColor(myFlightsViewHolder.itemView.getContext(), Util.setStatusColor(flightState.getFlightDestinationAirport().getStatus())));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The duration string is read as whole minutes. When it is null or empty the line is
        // hidden, so a recycled card does not keep an old value.
        if (Util.notNullOrEmpty(flightState.getFlightDuration())) {
            myFlightsViewHolder.tvDuration.setVisibility(View.VISIBLE);
            myFlightsViewHolder.tvDuration.setText(context.getResources().getString(R.string.duration) + " " + handleSettingFlightDuration(Long.parseLong(flightState.getFlightDuration())));
        } else {
            myFlightsViewHolder.tvDuration.setVisibility(View.GONE);
        }
    }

    /**
     * Parses an airport timestamp with sdf and re-formats it with the given format. It returns
     * "--:--" when parsing throws, such as on a string not in year-month-day hour:minute:second
     * form.
     */
    private String getFormattedTime(String depatureTime, SimpleDateFormat outputFormat) {
        try {
            Date date = sdf.parse(depatureTime);
            return outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "--:--";
    }


    @SuppressLint("SetTextI18n")
    private String handleSettingFlightDuration(long flightTime) {
        try {
            String durationText;

            long Hours = flightTime / 60;
            long Mins = flightTime % 60;
            durationText = Hours > 0 ? Hours + "h" + " " : "";
            durationText = durationText + (Mins > 0 ? Mins + "m" : "");
            return durationText;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return flightDetailsList.size();
    }

    /**
     * Looks up the card's views once and wires three click paths: the whole card, plus accept and
     * deny on the pending row. Each path resolves its item from the adapter position at click
     * time, not from the position the card was bound at.
     */
    class MyTrackedFligtsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtAirlineName, txtDate, txtSourceAirportCode, txtDestAirportCode, txtSourceCityName, txtDestCityName, txtDepartureTime, txtArrivalTime, txtSourceTerminal, txtSourceGate, txtDestTerminal, txtDestGate, tvStatus, tvDuration, tvtimeLeft;
        private View mPendingView;
        private TextView mPastOrUpcomingTextView;


        MyTrackedFligtsViewHolder(View itemView) {
            super(itemView);

            txtAirlineName = (TextView) itemView.findViewById(R.id.txtAirlineName);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtSourceAirportCode = (TextView) itemView.findViewById(R.id.txtSourceAirportCode);
            txtDestAirportCode = (TextView) itemView.findViewById(R.id.txtDestAirportCode);
            txtSourceCityName = (TextView) itemView.findViewById(R.id.txtSourceCityName);
            txtDestCityName = (TextView) itemView.findViewById(R.id.txtDestCityName);
            txtDepartureTime = (TextView) itemView.findViewById(R.id.txtDepartureTime);
            txtArrivalTime = (TextView) itemView.findViewById(R.id.txtArrivalTime);
            txtSourceTerminal = (TextView) itemView.findViewById(R.id.txtSourceTerminal);
            txtSourceGate = (TextView) itemView.findViewById(R.id.txtSourceGate);
            txtDestTerminal = (TextView) itemView.findViewById(R.id.txtDestTerminal);
            txtDestGate = (TextView) itemView.findViewById(R.id.txtDestGate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvDuration = itemView.findViewById(R.id.txtDuration);

            mPendingView = itemView.findViewById(R.id.row_layout_home_flight_cart_pending_view);
            TextView acceptTextView = itemView.findViewById(R.id.row_layout_home_flight_cart_pending_accept_text_view);
            TextView denyTextView = itemView.findViewById(R.id.row_layout_home_flight_cart_pending_deny_text_view);
            mPastOrUpcomingTextView = itemView.findViewById(R.id.row_layout_home_flight_cart_past_text_view);

            // The callback is skipped when there is no handler, the list is empty, or the position
            // is unknown or past the end of the list.
            acceptTextView.setOnClickListener((view) -> {
                if (flightCardListClickHandler != null && Util.notNullOrEmpty(flightDetailsList) && getAdapterPosition() != RecyclerView.NO_POSITION && flightDetailsList.size() > getAdapterPosition()) {
                    flightCardListClickHandler.onAcceptClick(flightDetailsList.get(getAdapterPosition()));
                }
            });

            denyTextView.setOnClickListener((view) -> {
                if (flightCardListClickHandler != null && Util.notNullOrEmpty(flightDetailsList) && getAdapterPosition() != RecyclerView.NO_POSITION && flightDetailsList.size() > getAdapterPosition()) {
                    flightCardListClickHandler.onDenyClick(flightDetailsList.get(getAdapterPosition()));
                }
            });

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Unlike accept and deny, this checks only the handler and a known position before
            // reading the list.
            if (flightCardListClickHandler != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                flightCardListClickHandler.onCardClick(flightDetailsList.get(getAdapterPosition()));
            }

        }

    }

    /**
     * Each method receives the FlightDetails of the tapped card, looked up at its current adapter
     * position.
     */
    public interface FlightCardListClickHandler {

        void onCardClick(FlightDetails flightDetails);

        void onAcceptClick(FlightDetails flightDetails);

        void onDenyClick(FlightDetails flightDetails);

    }
}
