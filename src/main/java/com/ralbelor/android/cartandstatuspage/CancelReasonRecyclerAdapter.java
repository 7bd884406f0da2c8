/*
 * Shows cancel reasons as a list of single text rows and passes the tapped row's reason id and
 * text to the listener given at construction. The adapter reads the list it was given, so its size
 * sets the row count.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.CancelReasonItem;

import java.util.List;

public class CancelReasonRecyclerAdapter extends RecyclerView.Adapter<CancelReasonRecyclerAdapter.CancelReasonViewHolder> {

    /**
     * The list passed to the constructor, read directly for the row count, row text and click
     * data.
     */
    private List<CancelReasonItem> mCancelItems;

    CancelReasonRecyclerAdapter(List<CancelReasonItem> cancelItems, CancelReasonClickListener listener) {
        mCancelItems = cancelItems;
        mCancelReasonClickListener = listener;
    }

    /**
     * Receives every row click and is never replaced after construction.
     */
    private CancelReasonClickListener mCancelReasonClickListener;

    @Override
    public CancelReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false inflates with the parent's layout params but leaves attaching the row to
        // the RecyclerView.
        View view = inflater.inflate(R.layout.row_layout_cancel_order_reason_item, parent, false);
        return new CancelReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CancelReasonViewHolder holder, final int position) {
        holder.mReasonTextView.setText(mCancelItems.get(position).reason);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id and reason are read from the list when the tap happens, at the position
                // captured when the row was bound.
                mCancelReasonClickListener.onCancelReasonClick(mCancelItems.get(position).id,
                        mCancelItems.get(position).reason);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCancelItems.size();
    }

    class CancelReasonViewHolder extends RecyclerView.ViewHolder {

        private TextView mReasonTextView;

        CancelReasonViewHolder(View itemView) {
            super(itemView);
            mReasonTextView = itemView.findViewById(R.id.row_layout_cancel_reason_text_view);
        }
    }

    /**
     * Callback for a chosen reason, carrying the numeric reason id and the text shown in the row.
     */
    interface CancelReasonClickListener {
        void onCancelReasonClick(int reasonId, String reasonString);
    }
}
