/*
 * Binds a list of location strings to rows inflated from row_layout_select_location_item, one row
 * per list entry, and reports a tapped row's string to the LocationSelectorListener given at
 * construction. The adapter keeps the caller's list reference, so the list's size and entries at
 * bind time decide what is shown. The listener may be null, in which case taps do nothing.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;

import java.util.List;

public class SelectLocationRecyclerAdapter extends RecyclerView.Adapter<SelectLocationRecyclerAdapter.SelectViewHolder> {
    private List<String> mLocationList;
    private LocationSelectorListener mLocationSelectorListener;

    public SelectLocationRecyclerAdapter(List<String> locationList, LocationSelectorListener mLocationSelectorListener) {
        this.mLocationList = locationList;
        this.mLocationSelectorListener = mLocationSelectorListener;
    }

    @NonNull
    @Override
    public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_layout_select_location_item, parent, false);

        return new SelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
        // Each bind replaces the row's previous click listener, so a recycled row reports the
        // string at its new position.
        holder.mLocationTextView.setText(mLocationList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocationSelectorListener != null){
                    mLocationSelectorListener.onSelected(mLocationList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLocationList.size();
    }

    /**
     * Holds the row's text view, looked up once per inflated row so that binds skip findViewById.
     */
    static class SelectViewHolder extends RecyclerView.ViewHolder {
        private TextView mLocationTextView;

        SelectViewHolder(View itemView) {
            super(itemView);
            mLocationTextView = itemView.findViewById(R.id.row_layout_select_location_text_view);
        }
    }

    public interface LocationSelectorListener {
        void onSelected(String selectedLocation);
    }
}
