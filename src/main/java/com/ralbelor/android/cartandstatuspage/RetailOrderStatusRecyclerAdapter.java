/*
 * Renders an order's status timeline, one row per StatusList entry, each with an icon, a title, a
 * description line and a divider leading to the next row. The constructor finds the row whose id
 * matches the current status and stores its index. Binding uses that index to color every divider
 * up to and including that row as reached. Each entry's isEnabled flag picks between the normal
 * styling, which gives delivered and cancelled rows their own icon and title color, and a
 * greyed-out look.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.StatusList;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class RetailOrderStatusRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<StatusList> statusList;
    int selectedStatusId;
    /**
     * Stays 0 when no entry matches selectedStatusId, so only the first row's divider is then
     * shown as reached.
     */
    int selectedIdIndex = 0;

    public RetailOrderStatusRecyclerAdapter(List<StatusList> statusList, int selectedStatusId) {
        this.statusList = statusList;
        this.selectedStatusId = selectedStatusId;
        // The first matching id wins: for ids 1, 2, 5 and a selected id of 2, the index becomes 1.
        for (int i = 0; i < statusList.size(); i++) {
            if (statusList.get(i).id == selectedStatusId) {
                selectedIdIndex = i;
                break;
            }
        }
    }

    class OrderStatusViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvDesc;
        ImageView ivStatus, ivDivider;
        ColorStateList defaultTitleColors, defaultDescColors;

        public OrderStatusViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDivider = itemView.findViewById(R.id.ivDivider);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            // The layout's own text colors are captured once, so enabled rows can restore them
            // after the holder was used for a greyed-out or colored row.
            defaultTitleColors = tvTitle.getTextColors();
            defaultDescColors = tvDesc.getTextColors();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        boolean shouldAttachToParent = false;

        View v = layoutInflater.inflate(R.layout.row_layout_product_order_status, viewGroup, shouldAttachToParent);
        return new OrderStatusViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderStatusViewHolder orderStatusViewHolder = (OrderStatusViewHolder)holder;
        Context context = holder.itemView.getContext();

        StatusList statusItem = statusList.get(position);

        // Only an isEnabled value of exactly 1 counts as enabled; any other value takes the grey
        // styling.
        if (statusList.get(position).isEnabled == 1) {
            orderStatusViewHolder.tvTitle.setTextColor(orderStatusViewHolder.defaultTitleColors);
            orderStatusViewHolder.tvDesc.setTextColor(orderStatusViewHolder.defaultDescColors);
            switch (statusList.get(position).id) {
                case 5/*DELIVERED*/:
                    orderStatusViewHolder.ivStatus.setImageResource(R.drawable.ic_status_delivered);
                    orderStatusViewHolder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.button_green));
                    break;
                case 6/*CANCELLED*/:
                    orderStatusViewHolder.ivStatus.setImageResource(R.drawable.ic_status_cancel);
                    orderStatusViewHolder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.red_shade_1));
                    break;
                default:
                    orderStatusViewHolder.ivStatus.setImageResource(R.drawable.ic_status);
                    break;
            }

            if (statusList.get(position).timestamp != null && statusList.get(position).timestamp.date != null) {
                orderStatusViewHolder.tvDesc.setVisibility(View.VISIBLE);
                orderStatusViewHolder.tvDesc.setText(Util.getPrintableTimeStringFormat13(statusList.get(position).timestamp.date));
            }
        } else {
            orderStatusViewHolder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.disabled_grey2));
            orderStatusViewHolder.tvDesc.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.disabled_grey2));
            orderStatusViewHolder.ivStatus.setImageResource(R.drawable.ic_status_disable);
        }

        orderStatusViewHolder.tvTitle.setText(statusItem.message);

        // A disabled row that is not the last shows messageDesc. Every enabled row, and the last
        // row either way, shows the formatted timestamp date when one is present, and otherwise
        // messageDesc.
        if(statusList.get(position).isEnabled != 1 && position != statusList.size() - 1) {
            orderStatusViewHolder.tvDesc.setText(statusList.get(position).messageDesc);
        } else {
            if (statusList.get(position).timestamp != null && statusList.get(position).timestamp.date != null) {
                orderStatusViewHolder.tvDesc.setText(Util.getPrintableTimeStringFormat13(statusList.get(position).timestamp.date));
            } else {
                orderStatusViewHolder.tvDesc.setText(statusList.get(position).messageDesc);
            }
        }

        // With selectedIdIndex 1, rows 0 and 1 get the accent divider and later rows the grey one.
        // The last row's divider is hidden because no row follows it.
        orderStatusViewHolder.ivDivider.setBackgroundColor(position <= selectedIdIndex ? ContextCompat.getColor(context, R.color.colorAccent) : ContextCompat.getColor(context, R.color.disabled_grey2));
        orderStatusViewHolder.ivDivider.setVisibility(position == statusList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }
}
