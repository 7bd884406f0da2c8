/*
 * Shows help question-and-answer items as an expandable list. Each row shows its question; when
 * the item is expanded it also shows the answer with a minus icon, and otherwise it hides the
 * answer and shows a plus icon. A call label appears when the item says a call is present. Tapping
 * a row flips that item's expanded flag and rebinds the row, so the open or closed state lives in
 * the model items rather than in the views.
 */
package com.ralbelor.android.cartandstatuspage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.HelpSupportItem;
import com.ralbelor.android.pojoentities.HelpSupport;

import java.util.List;

public class HelpSupportQuestionsListAdapter extends RecyclerView.Adapter<HelpSupportQuestionsListAdapter.HelpListViewHolder> {

    /**
     * The list getQuestionAns returned. Taps change the expanded flag on its items, and
     * getItemCount follows its size.
     */
    private List<HelpSupportItem> mHelpItems;

    HelpSupportQuestionsListAdapter(HelpSupport helpSupport) {
        mHelpItems = helpSupport.getQuestionAns();
    }

    class HelpListViewHolder extends RecyclerView.ViewHolder {
        private TextView mHeaderTextView;
        private TextView mDescriptionTextView;
        private TextView mCallTextView;
        private ImageView mIndicatorImageView;
        HelpListViewHolder(View itemView) {
            super(itemView);
            mHeaderTextView = (TextView) itemView.findViewById(R.id.row_layout_help_header_text_view);
            mDescriptionTextView = (TextView) itemView.findViewById(R.id.row_layout_help_child_text_view);
            mCallTextView = (TextView) itemView.findViewById(R.id.row_layout_help_call_text_view);
            mIndicatorImageView = (ImageView) itemView.findViewById(R.id.row_layout_help_indicator_image_view);

        }


    }

    @Override
    public HelpListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_help_support_header_item, parent, false);
        HelpListViewHolder holder = new HelpListViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(HelpListViewHolder holder, int position) {
        holder.mHeaderTextView.setText(mHelpItems.get(position).getQuestion());
        holder.mDescriptionTextView.setText(mHelpItems.get(position).getAnswers());
        // Both branches set visibility and icon, so a recycled holder never keeps the previous
        // row's expanded look.
        if (mHelpItems.get(position).getIsExpanded()) {
            holder.mDescriptionTextView.setVisibility(View.VISIBLE);
            holder.mIndicatorImageView.setImageResource(R.drawable.ic_minus_icon);
        } else {
            holder.mDescriptionTextView.setVisibility(View.GONE);
            holder.mIndicatorImageView.setImageResource(R.drawable.ic_plus_icon);
        }

        // Set in both cases for the same reason: a recycled row must not keep a call label from
        // another item.
        if(mHelpItems.get(position).getIsCallPresent())
            holder.mCallTextView.setVisibility(View.VISIBLE);
        else
            holder.mCallTextView.setVisibility(View.GONE);

        // notifyItemChanged makes the list call onBindViewHolder again, which reads the flipped
        // flag. For example, tapping a collapsed row once shows its answer and the minus icon, and
        // tapping it again hides the answer.
        holder.itemView.setOnClickListener((View v)-> {
            if(mHelpItems.get(position).getIsExpanded())
                mHelpItems.get(position).setIsExpanded(false);
            else
                mHelpItems.get(position).setIsExpanded(true);
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return mHelpItems.size();
    }

}
