/*
 * Lists congestion items. Each row shows the item's name above a nested vertical list of that
 * item's data entries, rendered by CongestionDataRecyclerAdapter.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.congestion.CongestionItem;

import java.util.ArrayList;

public class CongestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; the caller's list is read directly at bind time.
     */
    ArrayList<CongestionItem> congestionItems;

    public CongestionAdapter(ArrayList<CongestionItem> congestionItems) {
        this.congestionItems = congestionItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.congestion_container_layout, parent, false);
        CongestionViewHolder congestionViewHolder = new CongestionViewHolder(view);
        return congestionViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CongestionItem congestionItem = congestionItems.get(position);
        Context context = holder.itemView.getContext();
        CongestionViewHolder viewHolder = (CongestionViewHolder) holder;
        viewHolder.tvTerminal.setText(congestionItem.getName());

        // A new layout manager and inner adapter are created on every bind. They replace those of
        // the recycled row, so it cannot show the previous item's data.
        viewHolder.rvCongestionItem.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        CongestionDataRecyclerAdapter congestionDataRecyclerAdapter = new CongestionDataRecyclerAdapter(congestionItem.getCongestionDataItems());
        viewHolder.rvCongestionItem.setAdapter(congestionDataRecyclerAdapter);
        // With nested scrolling off, the inner list does not take drags for itself and the outer
        // list scrolls as one.
        viewHolder.rvCongestionItem.setNestedScrollingEnabled(false);
    }


    @Override
    public int getItemCount() {
        // One row per congestion item. Because the list is held by reference, changes to it show
        // once the adapter is notified.
        return congestionItems.size();
    }

    public class CongestionViewHolder extends RecyclerView.ViewHolder {

        TextView tvTerminal;
        RecyclerView rvCongestionItem;

        public CongestionViewHolder(View itemView) {
            super(itemView);
            tvTerminal = itemView.findViewById(R.id.tvTerminal);
            rvCongestionItem = itemView.findViewById(R.id.rvCongestionItem);
        }
    }
}
