/*
 * Backs a list of labelled checkboxes built from a list of strings. Each row's checked state is
 * kept in a SparseBooleanArray keyed by position, so the state survives when row views are reused.
 * getView reuses or inflates a row and restores its check from that array. When the box changes,
 * it records the new state and passes it, together with the row's text, to ListCheckBoxListener.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxRecyclerAdapter extends ArrayAdapter {

    private List<String> mOptionsList = new ArrayList<>();

    /**
     * Positions that were never toggled read as false, so every box starts unchecked.
     */
    private final SparseBooleanArray mCheckedPositions = new SparseBooleanArray();

    ListCheckBoxListener mListCheckBoxListener;

    interface ListCheckBoxListener {
        void onListCheckBoxClick(boolean isChecked, String checkedItem);
    }

    CheckBoxRecyclerAdapter(List<String> optionsList, Context context, ListCheckBoxListener listCheckBoxListener) {
        // Resource id 0 is passed because getView is overridden and inflates
        // row_layout_checkbox_item itself.
        super(context, 0, optionsList);
        mOptionsList = optionsList;
        mListCheckBoxListener = listCheckBoxListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CheckBoxViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_layout_checkbox_item, parent, false);
            viewHolder = new CheckBoxViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (CheckBoxViewHolder) convertView.getTag();
        }

        viewHolder.mCheckBox.setText(mOptionsList.get(position));
        // The old listener is cleared before the state is restored. A reused view still carries
        // the listener of the row it showed before, so setChecked would otherwise fire it, record
        // the state under that old position and notify the owner. For example, a view moving from
        // row 3 to row 7 would store row 7's state under position 3.
        viewHolder.mCheckBox.setOnCheckedChangeListener(null);
        viewHolder.mCheckBox.setChecked(mCheckedPositions.get(position));
        viewHolder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mCheckedPositions.put(position, isChecked);
            // The listener may be null; the state is still recorded above either way.
            if (mListCheckBoxListener != null)
                mListCheckBoxListener.onListCheckBoxClick(isChecked, mOptionsList.get(position));
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return mOptionsList.size();
    }

    static class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mCheckBox;

        CheckBoxViewHolder(View view) {
            super(view);
            mCheckBox = (CheckBox) view.findViewById(R.id.row_layout_checkbox_item_checkbox_view);
        }
    }
}
