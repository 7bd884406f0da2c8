/*
 * Shows each TimeInterval's interval text in a row whose background and text colour follow its
 * isSelected flag. A click first reports the row position to the listener. It then flips that
 * row's flag, clears the flag on the row clicked before it, and redraws every row. The flags are
 * changed on the TimeInterval objects in the list passed to the constructor, so whoever holds that
 * list sees the new selection.
 */
package com.ralbelor.android.flightsearch;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.TimeInterval;

import java.util.List;

public class TimeDurationRecyclerViewAdapter extends RecyclerView.Adapter<TimeDurationRecyclerViewAdapter.TimeDurationViewHolder> {
    private List<TimeInterval> mTimeIntervalList;
    private Context mContext;
    /**
     * Index of the row clicked last, starting at 0. On the very first click, a selected row 0 is
     * cleared even if it was never clicked.
     */
    private int mPreviousSelectedPosition = 0;
    private TimeDurationClickListener mTimeDurationClickListener;

    TimeDurationRecyclerViewAdapter(Context context, List<TimeInterval> timeIntervalList, TimeDurationClickListener timeDurationClickListener) {
        mTimeIntervalList = timeIntervalList;
        mContext = context;
        mTimeDurationClickListener = timeDurationClickListener;
    }

    @Override
    public TimeDurationRecyclerViewAdapter.TimeDurationViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_flight_time_duration_list_item, parent, false);
        return new TimeDurationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TimeDurationRecyclerViewAdapter.TimeDurationViewHolder holder, final int position) {
        holder.mTimeDurationTextView.setText(mTimeIntervalList.get(position).interval);

        // Both branches set background and text colour, so a recycled row never keeps the look of
        // the item it showed before.
        if (mTimeIntervalList.get(position).isSelected) {
            holder.mTimeDurationTextView.setBackgroundResource(R.drawable.resource_flight_duration_text_bg_active);
            holder.mTimeDurationTextView.setTextColor(Color.WHITE);
        } else {
            holder.mTimeDurationTextView.setBackgroundResource(R.drawable.resource_flight_duration_text_bg);
            holder.mTimeDurationTextView.setTextColor(mContext.getResources().getColor(R.color.black_shade_2));
        }

        // The lambda captures the position this row was bound with, and every step of the click
        // uses that value.
        holder.itemView.setOnClickListener(view -> {
            // With no listener, a click does nothing at all, including no change to the selection
            // flags.
            if (mTimeDurationClickListener != null) {
                // The listener runs before the flag flips, so during the callback the list still
                // holds the old selection.
                mTimeDurationClickListener.onTimeIntervalItemClicked(position);

                if (!mTimeIntervalList.get(position).isSelected) {
                    mTimeIntervalList.get(position).isSelected = true;
                } else {
                    mTimeIntervalList.get(position).isSelected = false;
                }

                // Only one interval can stay selected at a time
                if (mTimeIntervalList.get(mPreviousSelectedPosition).isSelected) {
                    if (mPreviousSelectedPosition != position) {
                        mTimeIntervalList.get(mPreviousSelectedPosition).isSelected = false;
                    }
                }
                mPreviousSelectedPosition = position;
                // A full refresh is used because up to two rows change, the clicked one and the
                // one cleared.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTimeIntervalList.size();
    }

    class TimeDurationViewHolder extends RecyclerView.ViewHolder {
        private TextView mTimeDurationTextView;

        TimeDurationViewHolder(View itemView) {
            super(itemView);
            mTimeDurationTextView = itemView.findViewById(R.id.row_layout_time_duration_text_view);
        }
    }

    public interface TimeDurationClickListener {
        void onTimeIntervalItemClicked(int index);
    }
}
