/*
 * Adapts a list of Location objects to rows that show each outlet's name and sub-location. Taps
 * are reported through OnItemClickListener with both the outlet and its row index. The click
 * handler is attached once per view holder and reads the holder's adapter position at tap time, so
 * it follows whichever item the holder is currently bound to.
 */
package com.ralbelor.android.proddetailpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Location;

import java.util.List;

public class MoreProductsBottomSheetRecyclerAdapter extends RecyclerView.Adapter<MoreProductsBottomSheetRecyclerAdapter.BottomSheetViewHolder> {

    private List<Location> mTerminalList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * The position is the index into this adapter's list, which callers may use to index a
         * parallel list.
         */
        void onItemClicked(Location outlet, int position);
    }


    MoreProductsBottomSheetRecyclerAdapter(List<Location> terminalList, OnItemClickListener onItemClickListener) {
        this.mTerminalList = terminalList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BottomSheetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_layout_bottom_terminal_recycler_list_item, parent, false);
        return new BottomSheetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomSheetViewHolder holder, int position) {
        holder.mTerminalTitleTextView.setText(mTerminalList.get(position).getLocationName());
        holder.mSubtitleTextView.setText(mTerminalList.get(position).getSubLocation());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count.
        return mTerminalList.size();
    }

    class BottomSheetViewHolder extends RecyclerView.ViewHolder {

        private TextView mTerminalTitleTextView,
                mSubtitleTextView;

        BottomSheetViewHolder(@NonNull View itemView) {
            super(itemView);

            // Set here rather than in onBindViewHolder, so rebinding a row does not create a new
            // listener each time.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(mTerminalList.get(getAdapterPosition()), getAdapterPosition());
                }
            });

            mTerminalTitleTextView = itemView.findViewById(R.id.row_layout_bottom_terminal_item_title_text_view);
            mSubtitleTextView = itemView.findViewById(R.id.row_layout_bottom_terminal_item_sub_title_text_view);
        }
    }

}
