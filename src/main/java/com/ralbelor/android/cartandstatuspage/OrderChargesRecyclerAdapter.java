/*
 * Lists the charges of an order in a RecyclerView, one row per OrderChargesItem, with the charge
 * type beside an amount that starts with the application's currency symbol. The adapter keeps the
 * caller's list by reference, so the row count and row contents are always read from that list,
 * and it must not be null.
 */
package com.ralbelor.android.cartandstatuspage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.retail.OrderChargesItem;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class OrderChargesRecyclerAdapter extends RecyclerView.Adapter<OrderChargesRecyclerAdapter.OrderChargesViewHolder> {
    private List<OrderChargesItem> mOrderChargesItems;

    OrderChargesRecyclerAdapter(List<OrderChargesItem> pOrderChargesItems) {
        this.mOrderChargesItems = pOrderChargesItems;
    }

    @Override
    public OrderChargesViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_order_charges_item, parent, false);

        return new OrderChargesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderChargesViewHolder holder, final int position) {

        // The application context is cast to GmrApplication, so this adapter works only when the
        // app runs under that application class.
        GmrApplication application = (GmrApplication) holder.itemView.getContext().getApplicationContext();
        holder.mChargeTextView.setText(mOrderChargesItems.get(position).getChargesType());
        // The amount text is the currency symbol, a space, then the charge passed through
        // Float.valueOf and then Util.setDecimalFormat.
        String vCharge = application.getCurrencySymbolString() + " "
                + Util.setDecimalFormat(Float.valueOf(mOrderChargesItems.get(position).getCharges()));
        holder.mAmountTextView.setText(vCharge);
    }

    @Override
    public int getItemCount() {
        return mOrderChargesItems.size();
    }

    /**
     * Holds the two text views of a row, so binding does not search the row layout again.
     */
    static class OrderChargesViewHolder extends RecyclerView.ViewHolder {
        private TextView mChargeTextView;
        private TextView mAmountTextView;

        OrderChargesViewHolder(View itemView) {
            super(itemView);

            mChargeTextView = itemView.findViewById(R.id.row_layout_order_charge_text_view);
            mAmountTextView = itemView.findViewById(R.id.row_layout_order_charge_amt_text_view);
        }
    }
}
