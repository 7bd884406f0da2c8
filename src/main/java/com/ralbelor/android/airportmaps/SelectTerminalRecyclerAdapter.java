/*
 * Shows a list of location names in a RecyclerView, one text row each. When a row is tapped, its
 * name goes to the listener given at construction. The list is kept by reference, so getItemCount
 * reads its current size, and the list must not be null.
 */
package com.ralbelor.android.airportmaps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;

import java.util.List;

public class SelectTerminalRecyclerAdapter extends RecyclerView.Adapter<SelectTerminalRecyclerAdapter.SelectViewHolder> {
    private List<String> mLocationList;
    private LocationSelectorListener mLocationSelectorListener;

    SelectTerminalRecyclerAdapter(List<String> locationList, LocationSelectorListener LocationSelectorListener) {
        mLocationList = locationList;
        this.mLocationSelectorListener = LocationSelectorListener;
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_select_location_item, parent, false);
        return new SelectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectViewHolder holder, final int position) {
        holder.mLocationTextView.setText(mLocationList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the rows show but taps do nothing.
                if (mLocationSelectorListener != null)
                    mLocationSelectorListener.onSelected(mLocationList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLocationList.size();
    }

    public interface LocationSelectorListener {
        void onSelected(String selectedLocation);
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {
        private TextView mLocationTextView;

        SelectViewHolder(View itemView) {
            super(itemView);
            mLocationTextView = itemView.findViewById(R.id.row_layout_select_location_text_view);
        }
    }
}
