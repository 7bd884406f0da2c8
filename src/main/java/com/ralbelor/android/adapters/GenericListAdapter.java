package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;

/**
 * Shows a fixed count of rows from a generic list item layout. Binding sets nothing, so every row
 * shows the layout's own content. The holder only looks up the banner, title and description
 * views.
 */
public class GenericListAdapter extends RecyclerView.Adapter<GenericListAdapter.GenericListItemViewHolder> {
    @NonNull
    @Override
    public GenericListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.generic_list_item_layout, parent, false);

        return new GenericListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GenericListItemViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count is constant and does not come from any data.
        return 8;
    }

    /**
     * Holds the row's banner image and two text views, found once per inflated row.
     */
    public class GenericListItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBanner;
        TextView txtTitle;
        TextView txtDesc;

        public GenericListItemViewHolder(@NonNull View itemView) {
            super(itemView);

            imgBanner = itemView.findViewById(R.id.imgBanner);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDesc = itemView.findViewById(R.id.txtDesc);
        }
    }
}
