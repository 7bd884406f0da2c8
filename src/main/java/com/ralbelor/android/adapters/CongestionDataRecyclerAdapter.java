/*
 * Shows one row per congestion entry and tints the row and its status marker by the entry's time
 * in minutes. Each row shows either the entry's own waiting text or a fixed label.
 * onBindViewHolder reads each item once and passes its time through getLayoutBgColor,
 * getStatusColor and getStatusText. The two colour methods use the same minute bands, so the pale
 * background and the solid marker always fall in the same band.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.congestion.CongestionDataItem;

import java.util.ArrayList;

public class CongestionDataRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list held by reference; changes the owner makes show only after the owner notifies
     * the adapter.
     */
    ArrayList<CongestionDataItem> congestionDataItems;

    public CongestionDataRecyclerAdapter(ArrayList<CongestionDataItem> congestionDataItems) {
        this.congestionDataItems = congestionDataItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent to get layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.congestion_data_item_layout, parent, false);
        return new CongestionDataItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CongestionDataItem item = congestionDataItems.get(position);
        Context ctx = holder.itemView.getContext();
        // The cast holds because onCreateViewHolder only ever creates CongestionDataItemViewHolder
        // rows.
        CongestionDataItemViewHolder faclityHolder = (CongestionDataItemViewHolder) holder;
        // Both colours are set on every bind, so a recycled row never keeps the tint of the item
        // it showed before.
        faclityHolder.llItem.setBackgroundColor(ContextCompat.getColor(ctx, getLayoutBgColor(item.getTime())));
        faclityHolder.ivStatusColor.setBackgroundColor(ContextCompat.getColor(ctx, getStatusColor(item.getTime())));

        faclityHolder.tvLocation.setText(item.getLocation());
        faclityHolder.tvStatus.setText(getStatusText(item.getTime(), item.getWaitingTime()));
    }

    @Override
    public int getItemCount() {
        return congestionDataItems.size();
    }

    /**
     * Returns a colour resource id, which the caller resolves with ContextCompat: below 5 minutes
     * gives green, 5 to 14 gives orange, and 15 and above gives red. For example, 12 gives orange
     * and 15 gives red; negative values take the first branch and give green.
     */
    int getLayoutBgColor(int minutes) {
        if (minutes < 5)
            return R.color.congestion_trans_green;
        else if (minutes >= 5 && minutes < 10)
            return R.color.congestion_trans_orange;
        else if (minutes >= 10 && minutes < 15)
            return R.color.congestion_trans_orange;
        else if (minutes >= 15 && minutes < 20)
            return R.color.congestion_trans_red;
        else if (minutes >= 20)
            return R.color.congestion_trans_red;
        else
            return R.color.congestion_trans_green;
    }

    /**
     * Uses the same bands as getLayoutBgColor but returns the solid colours, so 7 minutes gives
     * congestion_orange for the marker and congestion_trans_orange for the background.
     */
    int getStatusColor(int minutes) {
        if (minutes < 5)
            return R.color.congestion_green;
        else if (minutes >= 5 && minutes < 10)
            return R.color.congestion_orange;
        else if (minutes >= 10 && minutes < 15)
            return R.color.congestion_orange;
        else if (minutes >= 15 && minutes < 20)
            return R.color.congestion_red;
        else if (minutes >= 20)
            return R.color.congestion_red;
        else
            return R.color.congestion_green;
    }

    /**
     * From 20 minutes up the item's own text is replaced by a fixed label. So 25 shows the label
     * while 19 shows waitingText unchanged, even though both fall in the red colour band.
     */
    String getStatusText(int minutes, String waitingText) {
        if (minutes >= 20)
            return "More than 20 Mins";
        else
            return waitingText;
    }

    /**
     * Looks up the four views once per inflated row so later binds don't search the layout again.
     */
    class CongestionDataItemViewHolder extends RecyclerView.ViewHolder {
        View llItem;
        ImageView ivStatusColor;
        TextView tvLocation, tvStatus;

        public CongestionDataItemViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.llItem);
            ivStatusColor = itemView.findViewById(R.id.ivStatusColor);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }

}
