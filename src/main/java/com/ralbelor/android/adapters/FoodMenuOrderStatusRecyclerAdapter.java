/*
 * Shows order statuses as a vertical timeline. The constructor finds the list index of the
 * selected status id. Each bind then marks rows up to and including that index with the active
 * icon and accent divider, and later rows with the disabled icon and gray divider. The divider is
 * hidden on the last row so the line ends at the final step.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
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

import java.util.List;

public class FoodMenuOrderStatusRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<StatusList> statusList;
    int selectedStatusId;
    /**
     * Stays 0 when no status matches the selected id, so only the first row is shown as active.
     */
    int selectedIdIndex = 0;

    public FoodMenuOrderStatusRecyclerAdapter(List<StatusList> statusList, int selectedStatusId) {
        this.statusList = statusList;
        this.selectedStatusId = selectedStatusId;
        // The first matching id wins. For ids [1, 2, 3] with 2 selected, the index is 1, so rows 0
        // and 1 are active and row 2 is disabled.
        for (int i = 0; i < statusList.size(); i++) {
            if (statusList.get(i).id == selectedStatusId) {
                selectedIdIndex = i;
                break;
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_status_row_layout, parent, false);
        return new OrderStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderStatusViewHolder orderHolder = (OrderStatusViewHolder) holder;
        Context context = holder.itemView.getContext();
        StatusList statusObj = statusList.get(position);
        // The comparison includes the selected row itself, so the current status looks completed.
        orderHolder.ivStatus.setImageResource(position <= selectedIdIndex ? R.drawable.ic_status : R.drawable.ic_status_disable);
        orderHolder.tvTitle.setText(statusObj.message);
        orderHolder.ivDivider.setBackgroundColor(ContextCompat.getColor(context, position <= (selectedIdIndex) ? R.color.colorAccent : R.color.gmr_gray));
        // For a list of three, only position 2 hides its divider.
        orderHolder.ivDivider.setVisibility(position == (statusList.size() - 1) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }

    class OrderStatusViewHolder extends RecyclerView.ViewHolder {

        ImageView ivDivider;
        ImageView ivStatus;

        TextView tvTitle;

        TextView tvDesc;


        public OrderStatusViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDivider = itemView.findViewById(R.id.ivDivider);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
        }
    }
}
