/*
 * Shows a list of autocomplete results as rows with one text view each, and reports taps to a
 * listener by row position. The adapter keeps a reference to the caller's list, not a copy, so the
 * owner refills that list and the adapter reads it on every bind and count. The listener uses the
 * tapped position to look the entry up in the same list.
 */
package com.ralbelor.android.flightsearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.AirlineAutoCompleteResult;

import java.util.List;

public class AirlineAutoCompleteRecyclerViewAdapter extends RecyclerView.Adapter<AirlineAutoCompleteRecyclerViewAdapter.AirlineAutoCompleteViewHolder> {

    private List<AirlineAutoCompleteResult> mAutoCompleteResultList;

    private AirlineAutoCompleteClickListener mAirlineAutoCompleteClickListener;

    AirlineAutoCompleteRecyclerViewAdapter(List<AirlineAutoCompleteResult> autoCompleteResultList, AirlineAutoCompleteClickListener airlineAutoCompleteClickListener) {
        this.mAutoCompleteResultList = autoCompleteResultList;
        this.mAirlineAutoCompleteClickListener = airlineAutoCompleteClickListener;
    }

    public interface AirlineAutoCompleteClickListener {
        void onAirlineAutoCompleteItemClicked(int index);
    }

    @Override
    public AirlineAutoCompleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_airline_autocomplete_item, parent, false);
        return new AirlineAutoCompleteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AirlineAutoCompleteViewHolder holder, final int position) {

        // Each row shows the result's airportName field.
        holder.mAirlineNameTextView.setText(mAutoCompleteResultList.get(position).airportName);

        // The handler captures the position from bind time, so the listener gets the index the row
        // had when it was last bound. With a null listener, taps do nothing.
        holder.itemView.setOnClickListener(view -> {
            if(mAirlineAutoCompleteClickListener!=null)
                mAirlineAutoCompleteClickListener.onAirlineAutoCompleteItemClicked(position);
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size, so clearing or refilling that list
        // elsewhere changes how many rows there are.
        return mAutoCompleteResultList.size();
    }

    class AirlineAutoCompleteViewHolder extends RecyclerView.ViewHolder {
        private TextView mAirlineNameTextView;
        AirlineAutoCompleteViewHolder(View itemView) {
            super(itemView);

            mAirlineNameTextView = (TextView) itemView.findViewById(R.id.row_layout_airline_name_text_view);
        }
    }
}
