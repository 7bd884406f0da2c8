/*
 * Lists retailer locations as filter options, draws the selected location name in the accent
 * colour and reports taps to a listener. The selection is a name string set from outside through
 * setSelectedFilter and starts as null, so no row is highlighted until a caller sets it. Tapping a
 * row does not change the selection; the listener decides what happens.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.retail.RetailerLocation;

import java.util.List;

public class FilterListLocationsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<RetailerLocation> filterList;
    String selectedFilter;
    OnFilterListClickListener onFilterListClickListener;

    public FilterListLocationsRecyclerAdapter(List<RetailerLocation> items, OnFilterListClickListener onFilterListClickListener) {
        filterList = items;

        // The listener is stored only when the list is non-empty at construction, so an adapter
        // built with an empty list ignores every tap even if items are added later.
        if (filterList.size() > 0) {
            this.onFilterListClickListener = onFilterListClickListener;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.store_product_filter_row_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListViewHolder h = (ListViewHolder) holder;

        Context ctx = h.itemView.getContext();
        int color = ContextCompat.getColor(ctx, R.color.text_theme_color);

        // The row whose location name equals selectedFilter gets the accent colour; every other row is
        // reset to the theme colour, so recycled rows don't keep a stale highlight.
        if (selectedFilter != null && selectedFilter.equals(filterList.get(position).getLocationName()))
            color = ContextCompat.getColor(ctx, R.color.colorAccent);

        h.txtTitle.setTextColor(color);
        h.txtTitle.setText(filterList.get(position).getLocationName());
    }


    @Override
    public int getItemCount() {
        return filterList.size();
    }

    /**
     * The click listener is set once, when the holder is created, and finds its item through
     * getAdapterPosition at tap time, so it stays correct after recycling.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;

        public ListViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        }

        @Override
        public void onClick(View view) {
            if (onFilterListClickListener != null)
                onFilterListClickListener.onClick(filterList.get(getAdapterPosition()));
        }
    }

    public String getSelectedFilter() {
        return selectedFilter;
    }

    /**
     * Only stores the name; rows redraw with the new highlight after the caller notifies the
     * adapter.
     */
    public void setSelectedFilter(String selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    public interface OnFilterListClickListener {
        public void onClick(RetailerLocation filter);
    }
}
