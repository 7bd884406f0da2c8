/*
 * Lists the flight states of one FlightDetails as result cards, one row per state. The airline,
 * flight id and the date passed in are the same on every row, while airports, times, duration,
 * status and tracking label come from the row's own state. onCreateViewHolder stores the parent's
 * context, and onBindViewHolder later uses it to load the airline logo through PicassoCache. The
 * caller's ClickHandler supplies card and tracking listeners per position, and the tracking label
 * reads the state's track id.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.FlightDetails;
import com.ralbelor.android.entities.FlightState;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FlightSearchResultRecyclerAdapter extends RecyclerView.Adapter<FlightSearchResultRecyclerAdapter.FlightCardViewHolder> {
    private FlightDetails flightDetails;
    /**
     * Printed as the date on every row, whatever each state's own times are.
     */
    private Date flightDate;
    /**
     * Set only in onCreateViewHolder, so it is null until the first holder is created.
     * RecyclerView creates a holder before binding it.
     */
    private Context context;
    private ClickHandler clickHandler;

    public FlightSearchResultRecyclerAdapter(FlightDetails flightDetails, Date flightDate, ClickHandler clickHandler) {
        this.flightDetails = flightDetails;
        this.flightDate = flightDate;
        this.clickHandler = clickHandler;
    }

    @NonNull
    @Override
    public FlightCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.flight_search_result_list_item_layout, parent, false);

        return new FlightCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlightCardViewHolder holder, int position) {
        // getItemCount uses the same list, so positions given by RecyclerView stay within it while
        // the list is unchanged.
        FlightState flightState = flightDetails.getFlightStatesList().get(position);
        String airlineLogoUrl = flightDetails.getAirline().getAirline_logo();

        // Every row shares one airline, so each bind requests the same URL. With an empty URL no
        // request is made and the image view keeps its current drawable.
        if (Util.notNullOrEmpty(airlineLogoUrl)) {
            try {
                // The placeholder shows while loading and again if the load fails. Exceptions
                // raised while building the request are printed and the row still binds.
                PicassoCache.getPicassoInstance(context)
                        .load(airlineLogoUrl)
                        .placeholder(R.drawable.airport_logo_placeholder_image)
                        .error(R.drawable.airport_logo_placeholder_image)
                        .into(holder.imgAirlineLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.txtAirlineName.setText(flightDetails.getAirline().getAirline_name());
        holder.txtFlightId.setText(flightDetails.getFlightId());
        try {
            // Month names follow the default locale, and the pattern puts two spaces between the
            // comma and the year.
            String timeformatCurrent = "MMM dd,  yyyy";
            SimpleDateFormat formatter = new SimpleDateFormat(timeformatCurrent, Locale.getDefault());
            String printableDate = formatter.format(flightDate);
            holder.txtDate.setText(printableDate);
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.txtSourceAirportCode.setText(flightState.getFlightOriginAirport().getOrigin());
        holder.txtDestAirportCode.setText(flightState.getFlightDestinationAirport().getDest());

        holder.txtSourceAirportName.setText(flightState.getFlightOriginAirport().getCity());
        holder.txtDestAirportName.setText(flightState.getFlightDestinationAirport().getCity());

        // Times are parsed from "yyyy-MM-dd HH:mm:ss" and shown as "hh:mm a", so a time part of
        // 09:30:00 prints as "09:30 AM" in an English locale.
        String timeformatRev = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter2 = new SimpleDateFormat(timeformatRev);

        SimpleDateFormat formatterPrintable = new SimpleDateFormat("hh:mm a");

        try {
            Date schedDept = formatter2.parse(flightState.getFlightOriginAirport().getScheduled_dep());
            String departureTime = formatterPrintable.format(schedDept);
            holder.txtDepartureTime.setText(departureTime);
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the text on failure stops a recycled holder from showing the previous row's
            // departure time.
            holder.txtDepartureTime.setText("");
        }

        try {
            Date schedArr = formatter2.parse(flightState.getFlightDestinationAirport().getScheduled_arr());
            String arrivalTime = formatterPrintable.format(schedArr);
            holder.txtArrivalTime.setText(arrivalTime);
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the text on failure stops a recycled holder from showing the previous row's
            // arrival time.
            holder.txtArrivalTime.setText("");
        }

        holder.txtSourceTerminal.setText(flightState.getFlightOriginAirport().getTerminal());
        holder.txtSourceGate.setText(flightState.getFlightOriginAirport().getGate());
        holder.txtDestTerminal.setText(flightState.getFlightDestinationAirport().getTerminal());
        // The destination's second field shows the belt value, not a gate.
        holder.txtDestGate.setText(flightState.getFlightDestinationAirport().getBelt());

        // The cast drops any fraction of a minute. For example, "135.0" gives "2h 15m", "120"
        // gives "2h " and "45" gives "45m". Zero or negative values give empty text. Null or
        // non-numeric input throws, and the catch clears the view's text.
        try {
            // flight duration is given in minutes
            int hours = ((int) Double.parseDouble(flightState.getFlightDuration())) / 60;
            int minutes = ((int) Double.parseDouble(flightState.getFlightDuration())) % 60;
            String durationTimeText = "";

            if (hours > 0) {
                durationTimeText = durationTimeText + hours + "h ";
            }

            if (minutes > 0) {
                durationTimeText = durationTimeText + minutes + "m";
            }

            holder.txtTripDuration.setText(durationTimeText);
        } catch (Exception e) {
            e.printStackTrace();
            holder.txtTripDuration.setText("");
        }

        // The row's status text is read from the destination airport.
        holder.txtStatus.setText(flightState.getFlightDestinationAirport().getStatus());

        holder.txtTrackFlight.setOnClickListener(clickHandler.onTrackFlightClick(position));
        // A tap anywhere on the card goes to the handler's card listener for this position.
        holder.itemView.setOnClickListener(clickHandler.onCardClick(position));

        // A non-empty track id means the flight is already tracked, so the button offers to stop;
        // otherwise it offers to start.
        if (Util.notNullOrEmpty(flightState.getTrackId())) {
            holder.txtTrackFlight.setText("STOP TRACKING");
        } else {
            holder.txtTrackFlight.setText("START TRACKING");
        }
        holder.txtTrackFlight.setOnClickListener(clickHandler.onTrackFlightClick(position));
    }

    @Override
    public int getItemCount() {
        return flightDetails.getFlightStatesList().size();
    }

    /**
     * Gives callers the same handler that builds the row listeners.
     */
    public ClickHandler getClickHandler() {
        return clickHandler;
    }

    /**
     * Each method returns the listener for the adapter position captured at bind time.
     */
    public interface ClickHandler {
        View.OnClickListener onCardClick(int position);

        View.OnClickListener onTrackFlightClick(int position);
    }

    /**
     * Looks up every row view once per holder, so binds only set text, images and listeners.
     */
    public class FlightCardViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAirlineLogo;
        TextView txtAirlineName;
        TextView txtFlightId;
        TextView txtDate;
        TextView txtSourceAirportCode;
        TextView txtDestAirportCode;
        TextView txtSourceAirportName;
        TextView txtDestAirportName;
        TextView txtDepartureTime;
        TextView txtArrivalTime;
        TextView txtSourceTerminal;
        TextView txtSourceGate;
        TextView txtDestTerminal;
        TextView txtDestGate;
        TextView txtTripDuration;
        TextView txtStatus;
        TextView txtTrackFlight;

        public FlightCardViewHolder(@NonNull View itemView) {
            super(itemView);
            imgAirlineLogo = itemView.findViewById(R.id.imgAirlineLogo);
            txtAirlineName = itemView.findViewById(R.id.txtAirlineName);
            txtFlightId = itemView.findViewById(R.id.txtFlightId);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtSourceAirportCode = itemView.findViewById(R.id.txtSourceAirportCode);
            txtDestAirportCode = itemView.findViewById(R.id.txtDestAirportCode);
            txtSourceAirportName = itemView.findViewById(R.id.txtSourceAirportName);
            txtDestAirportName = itemView.findViewById(R.id.txtDestAirportName);
            txtDepartureTime = itemView.findViewById(R.id.txtDepartureTime);
            txtArrivalTime = itemView.findViewById(R.id.txtArrivalTime);
            txtSourceTerminal = itemView.findViewById(R.id.txtSourceTerminal);
            txtSourceGate = itemView.findViewById(R.id.txtSourceGate);
            txtDestTerminal = itemView.findViewById(R.id.txtDestTerminal);
            txtDestGate = itemView.findViewById(R.id.txtDestGate);
            txtTripDuration = itemView.findViewById(R.id.txtTripDuration);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtTrackFlight = itemView.findViewById(R.id.txtTrackFlight);
        }
    }
}
