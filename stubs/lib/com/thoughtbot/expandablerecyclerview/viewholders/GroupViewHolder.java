// Stand-in for thoughtbot expandablerecyclerview's GroupViewHolder (only 1.0, built on the old
// support library, is served): the holder of a group row; a click on the row expands or
// collapses the group through the adapter.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    public interface OnGroupClickListener {
        boolean onGroupClick(int flatPosition);
    }

    private OnGroupClickListener mListener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (mListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onGroupClick(getBindingAdapterPosition());
            }
        });
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        mListener = listener;
    }
}
