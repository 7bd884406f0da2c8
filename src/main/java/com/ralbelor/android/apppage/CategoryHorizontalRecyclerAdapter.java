/*
 * Feeds a horizontal RecyclerView with one row per Facet, inflating a category item layout and
 * styling each row by the facet's selected flag, and reports taps back through
 * CategoryClickListener. The list given to the constructor is kept by reference and read on every
 * bind, count and click, so changes to it reach the rows only after the adapter is notified.
 */
package com.ralbelor.android.apppage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Facet;

import java.util.ArrayList;
import java.util.List;

public class CategoryHorizontalRecyclerAdapter extends RecyclerView
        .Adapter<CategoryHorizontalRecyclerAdapter.CategoryViewHolder> {


    private List<Facet> mFacets = new ArrayList<>();
    private CategoryClickListener mCategoryClickListener;


    /**
     * Keeps the caller's list object itself, replacing the empty default list.
     */
    CategoryHorizontalRecyclerAdapter(List<Facet> mFacets, CategoryClickListener categoryClickListener) {
        this.mFacets = mFacets;
        mCategoryClickListener = categoryClickListener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        // Rows whose facet or name is null are not touched, so a recycled view keeps the text,
        // icon and background from its previous binding.
        if (mFacets.get(position) != null && mFacets.get(position).getName() != null) {
            holder.mCategoryTextView.setText(mFacets.get(position).getName());
            // A selected facet shows the close icon, the active background and white text. An
            // unselected one hides the icon with GONE, so it takes no space, and uses the plain
            // background and a dark text colour.
            holder.mCloseImageView.setVisibility(mFacets.get(position).isSelected() ? View.VISIBLE : View.GONE);
            holder.itemView.setBackgroundResource(mFacets.get(position).isSelected() ? R.drawable.resource_flight_duration_text_bg_active : R.drawable.resource_flight_duration_text_bg);
            holder.mCategoryTextView.setTextColor(mFacets.get(position).isSelected() ? Color.WHITE : context.getResources().getColor(R.color.black_shade_2));

        }

    }

    @Override
    public int getItemCount() {
        return mFacets.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView mCategoryTextView;
        private ImageView mCloseImageView;

        CategoryViewHolder(View itemView) {
            super(itemView);

            mCategoryTextView = itemView.findViewById(R.id.row_layout_category_item_text_view);
            mCloseImageView = itemView.findViewById(R.id.row_layout_category_close_image_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or
                    // a layout is pending, so the range check keeps the list lookup from throwing.
                    if (mCategoryClickListener != null && getAdapterPosition() < mFacets.size() && getAdapterPosition() >= 0) {

                        mCategoryClickListener.onCategoryClick(getAdapterPosition(), mFacets.get(getAdapterPosition()));
                    }

                }
            });
        }
    }

    /**
     * Receives the tapped row's current adapter position and its Facet; the adapter itself does
     * not change any selection.
     */
    public interface CategoryClickListener {
        void onCategoryClick(int position, Facet facet);
    }

}
