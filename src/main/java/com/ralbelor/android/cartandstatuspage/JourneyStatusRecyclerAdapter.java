/*
 * Draws an order's journey as a vertical list of steps. The constructor records the index of the
 * last enabled step. onBindViewHolder styles each step as either enabled or disabled. An enabled
 * step keeps the layout's colours, gets an icon chosen by its id and shows a formatted time when
 * it has one; a disabled step gets grey text and a disabled icon. Each row's divider is accented
 * up to that last enabled index and grey after it, and the final step's divider is hidden.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Journey;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class JourneyStatusRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Journey> statusList;
    /**
     * Index of the last step whose isEnabled is 1. For enabled flags 1,1,0,1 it is 3. It stays 0
     * when no step is enabled.
     */
    private int selectedIdIndex;

    JourneyStatusRecyclerAdapter(List<Journey> statusList) {
        this.statusList = statusList;
        // remember the last enabled step
        for (int i = 0; i < statusList.size(); i++) {
            if(statusList.get(i).isEnabled == 1){
                selectedIdIndex = i;
            }
        }
    }

    class OrderStatusViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDivider;

        ImageView ivStatus;
        TextView tvTitle, tvDesc;
        /**
         * Text colours read from the layout when the holder is created, so an enabled row can
         * restore them after the holder was greyed while showing a disabled step.
         */
        ColorStateList titleColors, descColors;


        OrderStatusViewHolder(View view) {
            super(view);
            ivDivider = view.findViewById(R.id.ivDivider);
            ivStatus = view.findViewById(R.id.ivStatus);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDesc = view.findViewById(R.id.tvDesc);
            titleColors = tvTitle.getTextColors();
            descColors = tvDesc.getTextColors();

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_product_order_status, parent, false);

        return new OrderStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderStatusViewHolder holder1 = (OrderStatusViewHolder) holder;
        final Context context = holder.itemView.getContext();
        Journey orderStatus = statusList.get(position);

        // Only an isEnabled of exactly 1 counts as enabled; any other value is styled as disabled.
        if(statusList.get(position).isEnabled == 1) {
            holder1.tvTitle.setTextColor(holder1.titleColors);
            holder1.tvDesc.setTextColor(holder1.descColors);
            switch (statusList.get(position).id){
                // An enabled delivered step gets the delivered icon in green, and a cancelled one gets the
                // cancel icon in red. Other enabled ids get the default icon and keep the title
                // colour.
                case Constants.ORDER_STATUS_ID_DELIVERED: {
                    holder1.ivStatus.setImageResource(R.drawable.ic_status_delivered);
                    holder1.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.button_green));
                    break;
                }case Constants.ORDER_STATUS_ID_CANCELLED: {
                    holder1.ivStatus.setImageResource(R.drawable.ic_status_cancel);
                    holder1.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.red_shade_1));
                    break;
                }default: {
                    holder1.ivStatus.setImageResource(R.drawable.ic_status);
                    break;
                }
            }
            // Only an enabled step that has a timestamp date makes the description visible and
            // fills it with the formatted time.
            if(statusList.get(position).timestamp != null && statusList.get(position).timestamp.date != null){
                holder1.tvDesc.setVisibility(View.VISIBLE);
                holder1.tvDesc.setText(Util.getPrintableTimeStringFormat13(statusList.get(position).timestamp.date));
            }
        }else {
            holder1.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.disabled_grey2));
            holder1.tvDesc.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.disabled_grey2));
            holder1.ivStatus.setImageResource(R.drawable.ic_status_disable);
        }

        holder1.tvTitle.setText(orderStatus.message);
        // Enabled steps and the final step prefer the formatted time and fall back to messageDesc.
        // Every other step shows messageDesc. The final step follows this rule even when it is
        // disabled.
        if (statusList.get(position).isEnabled == 1 || position == statusList.size() - 1) {

            if(statusList.get(position).timestamp != null && statusList.get(position).timestamp.date != null)
                holder1.tvDesc.setText(Util.getPrintableTimeStringFormat13(statusList.get(position).timestamp.date));
            else
                holder1.tvDesc.setText(statusList.get(position).messageDesc);

        } else {
            holder1.tvDesc.setText(statusList.get(position).messageDesc);
        }

        // Steps at or before selectedIdIndex get the accent divider. With selectedIdIndex 2,
        // dividers 0 to 2 are accented and those from 3 onward are grey.
        holder1.ivDivider.setBackgroundColor(position <= selectedIdIndex ? ContextCompat.getColor(context, R.color.colorAccent) : ContextCompat.getColor(context, R.color.disabled_grey2));
        // Hiding the final step's divider keeps the line running only between steps.
        holder1.ivDivider.setVisibility(position == statusList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }
}
