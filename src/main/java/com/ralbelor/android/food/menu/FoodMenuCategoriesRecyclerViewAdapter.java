/*
 * Shows the menu categories as tappable labels whose look follows each FoodMenuItem's selected
 * flag. A tap tells the CategoryClickListener which position was hit, then toggles that item's
 * flag, clears the flag of the item tapped before it, and rebinds every row. The selection state
 * lives in the FoodMenuItem objects themselves, with mPreviousSelectedPosition remembering the
 * last tapped row.
 */
package com.ralbelor.android.food.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.FoodMenuItem;

import java.util.List;

public class FoodMenuCategoriesRecyclerViewAdapter extends RecyclerView.Adapter<FoodMenuCategoriesRecyclerViewAdapter.TimeDurationViewHolder> {


    /**
     * Index of the last tapped row; it starts at 0, so the first tap on another row clears item 0
     * if that item is selected.
     */
    private int mPreviousSelectedPosition = 0;

    private List<FoodMenuItem> mFoodMenuItems;
    private Context mContext;
    private CategoryClickListener mCategoryClickListener;


    @Override
    public TimeDurationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_food_menu_category_list_item, parent, false);
        return new TimeDurationViewHolder(view);
    }

    FoodMenuCategoriesRecyclerViewAdapter(Context context, List<FoodMenuItem> foodMenuItems, CategoryClickListener listener) {
        this.mFoodMenuItems = foodMenuItems;
        this.mContext = context;
        this.mCategoryClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TimeDurationViewHolder holder, final int position) {
        // Line breaks in category names become spaces, so each label renders on one line.
        String category = mFoodMenuItems.get(position).getCategoryName().replace("\n", " ");
        holder.mMenuCategoryTextView.setText(category);

        // Selected rows get the active background and white text; all others get the plain
        // background and the black_shade_2 color.
        if (mFoodMenuItems.get(position).isSelected()) {
            holder.mMenuCategoryTextView.setBackgroundResource(R.drawable.resource_flight_duration_text_bg_active);
            holder.mMenuCategoryTextView.setTextColor(Color.WHITE);
        } else {
            holder.mMenuCategoryTextView.setBackgroundResource(R.drawable.resource_flight_duration_text_bg);
            holder.mMenuCategoryTextView.setTextColor(mContext.getResources().getColor(R.color.black_shade_2));
        }


        // The lambda captures this bind's position; notifyDataSetChanged below rebinds every row,
        // so the captured positions are refreshed after each tap.
        holder.itemView.setOnClickListener(view -> {
            // With no listener a tap does nothing, and selection flags stay unchanged.
            if (mCategoryClickListener != null) {
                mCategoryClickListener.onCategoryItemClicked(position);

                // Tapping a selected row deselects it, so a row can be toggled off and leave no
                // category selected.
                if (!mFoodMenuItems.get(position).isSelected()) {
                    mFoodMenuItems.get(position).setIsSelected(true);
                } else {
                    mFoodMenuItems.get(position).setIsSelected(false);
                }


                // Example: row 0 selected, tap row 2: row 2 becomes selected, row 0 is cleared,
                // and the previous position becomes 2. Tapping row 2 again only clears row 2.
                if (mFoodMenuItems.get(mPreviousSelectedPosition).isSelected() && mPreviousSelectedPosition != position) {
                    mFoodMenuItems.get(mPreviousSelectedPosition).setIsSelected(false);
                }

                mPreviousSelectedPosition = position;

                // A full refresh is needed because up to two rows change their look.
                notifyDataSetChanged();
            }

        });
    }

    @Override
    public int getItemCount() {
        return mFoodMenuItems.size();
    }

    /**
     * Holds the single category label of a row.
     */
    static class TimeDurationViewHolder extends RecyclerView.ViewHolder {
        private TextView mMenuCategoryTextView;

        TimeDurationViewHolder(View itemView) {
            super(itemView);

            mMenuCategoryTextView = itemView.findViewById(R.id.row_layout_food_menu_category_text_view);
        }
    }

    /**
     * Receives the tapped row position before the adapter changes any selection flag.
     */
    public interface CategoryClickListener {
        void onCategoryItemClicked(int position);
    }
}
