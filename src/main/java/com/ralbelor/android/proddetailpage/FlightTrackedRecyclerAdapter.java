/*
 * Shows a list of TrackedFlight entries, one row per list element, and passes a tapped row's
 * flight to an OnFlightSelectListener. The adapter keeps the caller's list by reference and reads
 * it on every bind, so getItemCount and the rows reflect whatever the list holds when RecyclerView
 * next asks. Each view holder looks up its five text views once, and onBindViewHolder fills them
 * from the flight at that position.
 */
package com.ralbelor.android.proddetailpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.TrackedFlight;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class FlightTrackedRecyclerAdapter extends RecyclerView.Adapter<FlightTrackedRecyclerAdapter.FlightTrackedViewHolder> {

    /**
     * The caller's list, kept without copying here; a null element is allowed and gives a blank
     * row that cannot be tapped.
     */
    List<TrackedFlight> mTrackedFlights;

    /**
     * Callback interface to notify which flight has been selected
     */
    interface OnFlightSelectListener {
        void onFlightSelected(TrackedFlight flight);
    }

    /**
     * May be null, in which case row taps are ignored.
     */
    private OnFlightSelectListener mOnFlightSelectListener;

    public FlightTrackedRecyclerAdapter(List<TrackedFlight> trackedFlights, OnFlightSelectListener onFlightSelectListener) {
        mTrackedFlights = trackedFlights;
        mOnFlightSelectListener = onFlightSelectListener;
    }

    @NonNull
    @Override
    public FlightTrackedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.row_layout_tracked_flight_item, parent, false);
        return new FlightTrackedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlightTrackedViewHolder holder, int position) {

        // Both branches set all five texts and the click listener, because holders are reused and
        // any field left unset would still show a previous row's data.
        if (mTrackedFlights.get(position) != null) {
            holder.mSourceTextView.setText(mTrackedFlights.get(position).src);
            holder.mDestTextView.setText(mTrackedFlights.get(position).dest);
            holder.mFlightCodeTextView.setText(mTrackedFlights.get(position).flightNo);
            // The date view shows trackDate and the time view shows flightDateTime, each formatted
            // by its own Util helper.
            holder.mDateTextView.setText(Util.getPrintableTimeStringFormatForDate(mTrackedFlights.get(position).trackDate));
            holder.mTimeTextView.setText(Util.getPrintableTimeStringFormat5(mTrackedFlights.get(position).flightDateTime));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnFlightSelectListener != null) {
                        mOnFlightSelectListener.onFlightSelected(mTrackedFlights.get(position));
                    }
                }
            });
        } else {
            holder.mSourceTextView.setText(null);
            holder.mDestTextView.setText(null);
            holder.mFlightCodeTextView.setText(null);
            holder.mDateTextView.setText(null);
            holder.mTimeTextView.setText(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Null elements are counted too, so each one takes up a row.
        return mTrackedFlights.size();
    }

    class FlightTrackedViewHolder extends RecyclerView.ViewHolder {
        private TextView mSourceTextView,
                mDestTextView,
                mFlightCodeTextView,
                mTimeTextView,
                mDateTextView;

        /**
         * Looks up the row views once, so binding a row needs no findViewById calls.
         */
        FlightTrackedViewHolder(@NonNull View itemView) {
            super(itemView);

            mSourceTextView = itemView.findViewById(R.id.row_layout_tracked_flight_source_text_view);
            mDestTextView = itemView.findViewById(R.id.row_layout_tracked_flight_dest_text_view);
            mFlightCodeTextView = itemView.findViewById(R.id.row_layout_tracked_flight_code_text_view);
            mTimeTextView = itemView.findViewById(R.id.row_layout_tracked_flight_time_text_view);
            mDateTextView = itemView.findViewById(R.id.row_layout_tracked_flight_date_text_view);
        }
    }
}
