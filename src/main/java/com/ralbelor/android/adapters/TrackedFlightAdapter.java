/*
 * Shows tracked flights as rows with origin, destination, flight number and a reformatted date,
 * and hands a row's flight to a FlightSelectListener when its button is tapped. onCreateViewHolder
 * creates a TrackedFlightHolder, whose constructor wires the button once. onBindViewHolder then
 * fills in the text for a position from the shared trackedFlights list. Binding and the click
 * handler both index that same list, so it must not change without the adapter being notified.
 */
package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.TrackedFlight;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class TrackedFlightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    FlightSelectListener flightSelectListener;
    List<TrackedFlight> trackedFlights;

    public TrackedFlightAdapter(List<TrackedFlight> trackedFlights, FlightSelectListener flightSelectListener) {
        this.trackedFlights = trackedFlights;
        this.flightSelectListener = flightSelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracked_flight_layout, parent, false);
        return new TrackedFlightHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TrackedFlight trackedFlight = trackedFlights.get(position);
        // The cast holds because onCreateViewHolder only ever creates TrackedFlightHolder.
        TrackedFlightHolder trackedFlightHolder = (TrackedFlightHolder)holder;


        trackedFlightHolder.txtOrigin.setText(trackedFlight.getSrc());
        trackedFlightHolder.txtDest.setText(trackedFlight.getDest());
        trackedFlightHolder.txtFlightId.setText(trackedFlight.getFlightNo());


        // Parsing uses the stored layout with seconds and formatting drops the seconds, so a value
        // ending in 14:05:30 is shown ending in 14:05. Both formats use the default time zone, so
        // the hour is not shifted between them.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // On a parse failure the exception is logged and the raw date text is shown instead.
        try {
            trackedFlightHolder.txtFlightDate.setText(dateFormat.format(simpleDateFormat.parse(trackedFlight.getFlightDateTime())));
        } catch (ParseException e) {
            e.printStackTrace();
            trackedFlightHolder.txtFlightDate.setText(trackedFlight.getFlightDateTime());
        }


    }

    @Override
    public int getItemCount() {
        return trackedFlights.size();
    }

    /**
     * It is an inner, non-static class so that its click handler can reach the adapter's list and
     * listener.
     */
    public class TrackedFlightHolder extends RecyclerView.ViewHolder {

        TextView txtOrigin, txtDest, txtFlightId, txtFlightDate;
        Button btnAdd;

        public TrackedFlightHolder(View view) {
            super(view);

            txtOrigin = view.findViewById(R.id.txtOrigin);
            txtDest = view.findViewById(R.id.txtDest);
            txtFlightId = view.findViewById(R.id.txtFlightId);
            txtFlightDate = view.findViewById(R.id.txtFlightDate);
            btnAdd = view.findViewById(R.id.btnAdd);

            // The button is relabelled with the select string, and its listener is set once here
            // rather than on every bind. getAdapterPosition decides at click time which flight is
            // reported.
            btnAdd.setText(view.getContext().getString(R.string.select));
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (flightSelectListener != null) {
                        flightSelectListener.flightSelected(trackedFlights.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public interface FlightSelectListener {

        void flightSelected(TrackedFlight trackedFlight);
    }
}
