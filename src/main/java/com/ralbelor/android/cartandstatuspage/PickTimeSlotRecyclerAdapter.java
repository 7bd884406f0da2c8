/*
 * Shows time slots as rows labelled "start - end" and lets the user pick one at a time. The choice
 * is kept in each TimeSlot's selected flag, and mPreviousSelectedPosition remembers which row
 * holds it. A tap sets the new flag, clears the old one, redraws every row and then reports the
 * slot to the listener. resetTimeSlotSelected lets the owner clear the choice from outside.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.TimeSlot;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class PickTimeSlotRecyclerAdapter extends RecyclerView.Adapter<PickTimeSlotRecyclerAdapter.PickUpTimeViewHolder> {

    private List<TimeSlot> mTimeSlotList;
    private TimeSlotSelectorListener mTimeSlotSelectorListener;
    Context mContext;
    /**
     * Index of the row currently marked selected, or -1 when none; click handling and
     * resetTimeSlotSelected both use it to find the one flag to clear.
     */
    int mPreviousSelectedPosition = -1;

    /**
     * The list is kept by reference, so selection flags set here are seen by whoever passed it in.
     */
    PickTimeSlotRecyclerAdapter(List<TimeSlot> timeSlotList, TimeSlotSelectorListener timeSlotSelectorListener, Context context) {
        this.mTimeSlotList = timeSlotList;
        this.mContext = context;
        this.mTimeSlotSelectorListener = timeSlotSelectorListener;
    }

    @NonNull
    @Override
    public PickTimeSlotRecyclerAdapter.PickUpTimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        boolean shouldAttachToParent = false;

        View v = layoutInflater.inflate(R.layout.row_layout_pick_up_time_item, viewGroup, shouldAttachToParent);
        return new PickTimeSlotRecyclerAdapter.PickUpTimeViewHolder(v);
    }

    /**
     * Clears the current selection and redraws. It does nothing when no row is recorded or the
     * recorded index lies past the end of the list, for example after the list shrank.
     */
    void resetTimeSlotSelected() {
        if (mPreviousSelectedPosition >= 0 && mTimeSlotList.size() > mPreviousSelectedPosition) {
            if (mTimeSlotList.get(mPreviousSelectedPosition).isSelected()) {
                mTimeSlotList.get(mPreviousSelectedPosition).setIsSelected(false);
            }
            notifyDataSetChanged();
            mPreviousSelectedPosition = -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PickTimeSlotRecyclerAdapter.PickUpTimeViewHolder pickUpTimeViewHolder, int i) {
        String timePeriod = Util.getPrintableTimeSlot(mTimeSlotList.get(i).getStart()) + " - " + Util.getPrintableTimeSlot(mTimeSlotList.get(i).getEnd());
        pickUpTimeViewHolder.mTimeSlotTextView.setText(timePeriod);

        // Both branches set text color and background, because a recycled row may still carry the
        // styling of a slot it showed before.
        if(mTimeSlotList.get(i).isSelected()) {
            pickUpTimeViewHolder.mTimeSlotTextView.setTextColor(Color.WHITE);
            pickUpTimeViewHolder.mTimeSlotTextView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.resource_pick_time_duration_text_bg_active));
        } else {
            pickUpTimeViewHolder.mTimeSlotTextView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.resource_flight_duration_text_bg));
            pickUpTimeViewHolder.mTimeSlotTextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_trans_6));
        }

        // The click acts on the position i captured at bind time. With a listener set, tapping row
        // 2 after row 0 sets slot 2, clears slot 0, stores 2 and reports slot 2. Tapping row 2
        // again leaves it selected and reports it again. With no listener, taps change nothing.
        pickUpTimeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mTimeSlotSelectorListener != null) {
                    mTimeSlotList.get(i).setIsSelected(true);
                    if (mPreviousSelectedPosition >= 0 && mPreviousSelectedPosition != i) {
                        mTimeSlotList.get(mPreviousSelectedPosition).setIsSelected(false);
                    }
                    mPreviousSelectedPosition = i;
                    // The whole list is redrawn because both the old and the new row change
                    // appearance.
                    notifyDataSetChanged();
                    mTimeSlotSelectorListener.onTimeSlotSelected(mTimeSlotList.get(i));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTimeSlotList.size();
    }

    class PickUpTimeViewHolder extends RecyclerView.ViewHolder {

        private TextView mTimeSlotTextView;

        PickUpTimeViewHolder(@NonNull View itemView) {
            super(itemView);

            mTimeSlotTextView = itemView.findViewById(R.id.row_layout_pick_up_time_slot_text_view);

        }
    }

     /**
      * Implemented by the owner to receive the tapped slot, whose selected flag is already set.
      */
     public interface TimeSlotSelectorListener {
        void onTimeSlotSelected(TimeSlot mTimeSlot);
    }
}
