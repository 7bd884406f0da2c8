/*
 * Shows a list of feature strings in a RecyclerView, one text row per string. Each row inflates
 * row_layout_prod_features_item and its holder caches the row's TextView, which onBindViewHolder
 * fills with the string at that position.
 */
package com.ralbelor.android.proddetailpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;

import java.util.List;

public class FeatureListRecyclerAdapter extends
        RecyclerView.Adapter<FeatureListRecyclerAdapter.FeatureListViewHolder> {

    private List<String> mFeatureList;

    /**
     * Keeps the given list reference, not a copy; it must not be null, since getItemCount calls
     * size on it.
     */
    public FeatureListRecyclerAdapter(List<String> featureList) {
        mFeatureList = featureList;
    }

    @NonNull
    @Override
    public FeatureListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_prod_features_item, parent, false);
        return new FeatureListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureListViewHolder holder, int position) {
        // Position comes from the RecyclerView and stays below getItemCount, so get never goes out
        // of range.
        holder.mFeatureTextView.setText(mFeatureList.get(position));
    }

    @Override
    public int getItemCount() {
        return mFeatureList.size();
    }

    /**
     * Looks up the TextView once per row so binding avoids repeated findViewById calls.
     */
    class FeatureListViewHolder extends RecyclerView.ViewHolder {
        private TextView mFeatureTextView;

        FeatureListViewHolder(View itemView) {
            super(itemView);
            mFeatureTextView = itemView.findViewById(R.id.row_layout_prod_features_text_view);
        }
    }
}
