/*
 * Lists plain string filters, highlights the selected one in the accent colour and forwards taps
 * to a listener. The first item is selected at construction. Later changes to the selection come
 * only through setSelectedFilter, which does not refresh the rows by itself.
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

import java.util.List;

public class FilterListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<String> filterList;
    String selectedFilter;
    OnFilterListClickListener onFilterListClickListener;

    public FilterListRecyclerAdapter(List<String> items, OnFilterListClickListener onFilterListClickListener) {
        filterList = items;

        // With an empty list, neither a default selection nor the listener is stored, so taps are
        // ignored and getSelectedFilter returns null.
        if (filterList.size() > 0) {
            selectedFilter = filterList.get(0);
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

        // Matching is by string equality, so every entry equal to the selection is highlighted.
        // All other rows are reset to the theme colour, so recycled rows lose an old highlight.
        if (filterList.get(position).equals(selectedFilter))
            color = ContextCompat.getColor(ctx, R.color.colorAccent);

        h.txtTitle.setTextColor(color);
        h.txtTitle.setText(filterList.get(position));
    }


    @Override
    public int getItemCount() {
        return filterList.size();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;

        public ListViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        }

        /**
         * Reports the tapped string from the current adapter position; the selection itself stays
         * unchanged until setSelectedFilter is called.
         */
        @Override
        public void onClick(View view) {
            if (onFilterListClickListener != null)
                onFilterListClickListener.onClick(filterList.get(getAdapterPosition()));
        }
    }

    public String getSelectedFilter() {
        return selectedFilter;
    }

    public void setSelectedFilter(String selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    public interface OnFilterListClickListener {
        public void onClick(String filter);
    }
}
