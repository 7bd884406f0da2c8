/*
 * Shows airport autocomplete results as rows of "code - city, country" over the airport name and
 * reports taps by row position. The list is held by reference, so changes made by whoever owns it
 * appear on the next bind or layout. The listener may be null, in which case taps are ignored.
 */
package com.ralbelor.android.flightsearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.AirportAutoCompleteResult;

import java.util.List;

public class FlightAutoCompleteRecyclerViewAdapter extends RecyclerView.Adapter<FlightAutoCompleteRecyclerViewAdapter.FilterAutoCompleteViewHolder> {

    /**
     * Shared with the caller, not copied; it must be non-null because getItemCount reads its size.
     */
    private List<AirportAutoCompleteResult> mAutoCompleteResultList;
    private FlightAutoCompleteClickListener mFlightAutoCompleteClickListener;

    public interface FlightAutoCompleteClickListener {
        /**
         * Receives the adapter position, so the receiver indexes its own copy of the same list.
         */
        void onFlightFilterItemClicked(int position);
    }

    FlightAutoCompleteRecyclerViewAdapter(List<AirportAutoCompleteResult> list, FlightAutoCompleteClickListener listener) {
        mAutoCompleteResultList = list;
        mFlightAutoCompleteClickListener = listener;
    }

    class FilterAutoCompleteViewHolder extends RecyclerView.ViewHolder {

        private TextView mAirportCodeTextView;
        private TextView mAirportNameTextView;

        FilterAutoCompleteViewHolder(View view) {
            super(view);

            mAirportCodeTextView = view.findViewById(R.id.row_layout_airport_code_text_view);
            mAirportNameTextView = view.findViewById(R.id.row_layout_airport_name_text_view);
        }
    }


    @NonNull
    @Override
    public FilterAutoCompleteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_airport_autocomplete_item, parent, false);
        return new FilterAutoCompleteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterAutoCompleteViewHolder holder, int position) {

        // For example, code "XYZ", city "Town" and country "Land" give "XYZ - Town, Land".
        String airportCodeText = mAutoCompleteResultList.get(position).airportCode + " - " +
                mAutoCompleteResultList.get(position).city + ", " +
                mAutoCompleteResultList.get(position).country;
        holder.mAirportCodeTextView.setText(airportCodeText);
        holder.mAirportNameTextView.setText(mAutoCompleteResultList.get(position).airportName);

        // The lambda captures the position from bind time, and the null check allows an adapter
        // built without a listener.
        holder.itemView.setOnClickListener(view -> {
            if (mFlightAutoCompleteClickListener != null) {
                mFlightAutoCompleteClickListener.onFlightFilterItemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAutoCompleteResultList.size();
    }
}
