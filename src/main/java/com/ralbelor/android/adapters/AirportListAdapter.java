/*
 * Shows one row per airport with its code, city, country and name, plus a preorder label when the
 * airport allows it. Clicking a row hands the AllAirport at that row's current position to the
 * listener's onAirportClicked; this adapter calls no other listener method. The list is held by
 * reference, so a caller who changes it must notify the adapter.
 */
package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.AirportData;
import com.ralbelor.android.pojoentities.AllAirport;
import com.ralbelor.android.pojoentities.FlightsTracking;

import java.util.List;

public class AirportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AllAirport> allAirports;
    private AirportSelectListener mAirportSelectListener ;

    /**
     * Callbacks for airport selection and tracked-flight results; onAirportClicked is the only one
     * this adapter calls.
     */
    public interface AirportSelectListener{
        void onPreLoadingTrackedFlights();
        void onTrackedFlightResult(FlightsTracking flightsTracking);
        void onNoTrackFlightsFound();
        void onAirportChangeSelect();
        void assistantEnabledCallback(int status);
        void onAirportClicked(AllAirport airport);
        void nearestAirportClicked(AirportData airportData);
    }

    public AirportListAdapter(List<AllAirport> allAirports,AirportSelectListener airportSelectListener) {
        this.allAirports = allAirports;
        this.mAirportSelectListener = airportSelectListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_airportlist_row, parent, false);
        return new AirportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AirportViewHolder airportViewHolder = (AirportViewHolder) holder;
        AllAirport allAirport = allAirports.get((position));

        // Builds "code - city, country", for example an airport with code X, city Y and country Z
        // reads "X - Y, Z".
        airportViewHolder.tvAirportCity.setText(allAirport.code + " - " + allAirport.city + ", " + allAirport.country);
        airportViewHolder.tvAirportName.setText(allAirport.name);
        // The label shows only when preOrderEnabled equals exactly 1; any other value hides it and
        // frees its space.
        airportViewHolder.tvPreorder.setVisibility(allAirport.preOrderEnabled==1? View.VISIBLE:View.GONE);


    }

    @Override
    public int getItemCount() {
        return this.allAirports.size();
    }


    public class AirportViewHolder extends RecyclerView.ViewHolder {
        TextView tvAirportCity;
        TextView tvAirportName;
        TextView tvPreorder;
        AirportViewHolder(View v) {
            super(v);
            tvAirportCity = (TextView) v.findViewById(R.id.tvAirportCity);
            tvAirportName = (TextView) v.findViewById(R.id.tvAirportName);
            tvPreorder = (TextView) v.findViewById(R.id.tvPreorder);
            // The click listener is set once per holder when it is created, so it reads the
            // adapter position at click time; a recycled holder therefore reports the item it
            // currently shows.
            v.setOnClickListener(view -> {
                // A null listener makes row clicks do nothing.
                if(mAirportSelectListener!=null)
                    mAirportSelectListener.onAirportClicked(allAirports.get(getAdapterPosition()));
            });
        }
    }


}
