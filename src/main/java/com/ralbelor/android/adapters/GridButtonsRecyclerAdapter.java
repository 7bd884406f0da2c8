/*
 * Shows a grid of buttons that starts collapsed to six items and can be expanded to show all of
 * them. The arrow view passed to the constructor toggles showAll, refreshes the grid and swaps its
 * icon between up and down. The arrow is hidden when there are six items or fewer, since there is
 * nothing more to show. Each bound cell shows its item's name, loads the thumbnail through
 * PicassoCache under a shared tag, and gets a click listener from the caller's handler.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.ButtonItem;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class GridButtonsRecyclerAdapter extends RecyclerView.Adapter<GridButtonsRecyclerAdapter.ButtonViewHolder> {

    /**
     * The collapsed size: getItemCount never reports more than this while showAll is false.
     */
    private final int DEFAULT_NUM_ITEMS_TO_DISP = 6;
    private List<ButtonItem> itemList;
    private GridClickHandler gridClickHandler;
    private Context context;

    /**
     * Starts false, so the grid opens collapsed.
     */
    private boolean showAll = false;

    /**
     * The field context comes from the arrow view, while the click listener below resolves the
     * drawables with the context parameter.
     */
    public GridButtonsRecyclerAdapter(List<ButtonItem> itemList, ImageView imgDownArrow, Context context, GridClickHandler gridClickHandler) {
        this.itemList = itemList;
        this.gridClickHandler = gridClickHandler;
        this.context = imgDownArrow.getContext();
        imgDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged makes RecyclerView ask getItemCount again. With 10 items
                // the grid goes from 6 cells to 10, and back on the next tap.
                showAll = !showAll;
                notifyDataSetChanged();
                imgDownArrow.setImageDrawable(ContextCompat.getDrawable(context, showAll ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float));
            }
        });

        // With exactly six items the arrow is hidden, because expanding would add no cells.
        if (itemList.size() <= DEFAULT_NUM_ITEMS_TO_DISP)
            imgDownArrow.setVisibility(View.GONE);
        else
            imgDownArrow.setVisibility(View.VISIBLE);

    }

    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflator = LayoutInflater.from(parent.getContext());
        View view = inflator.inflate(R.layout.button_grid_item_layout, parent, false);
        return new ButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {

        // With an empty list getItemCount returns 0, so binding is never asked for a position and
        // this check is only a guard.
        if (itemList != null && itemList.size() > 0) {

            ButtonItem buttonItem = itemList.get(position);
            holder.txtBtnName.setText(buttonItem.getName());
            holder.itemView.setOnClickListener(gridClickHandler.onClick(holder, position));

            try {
                // The shared tag lets Picasso pause, resume or cancel all of these grid requests
                // together by tag.
                PicassoCache.getPicassoInstance(context)
                        .load(buttonItem.getThumb())
                        .tag(Constants.IMAGE_LOADING_TAGS.NESTED_RECYCLE)
                        .into(holder.imgButton);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        // With 4 items both states report 4. With 9 items the collapsed grid reports 6 and the
        // expanded grid reports 9.
        return showAll ? this.itemList.size() : Math.min(this.itemList.size(), DEFAULT_NUM_ITEMS_TO_DISP);
    }

    /**
     * The handler receives the holder as well as the position, so its listener can reach the
     * cell's views.
     */
    public interface GridClickHandler {
        View.OnClickListener onClick(ButtonViewHolder holder, int position);
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {

        ImageView imgButton;
        TextView txtBtnName;

        /**
         * The image and name views use the facility ids from the grid item layout.
         */
        public ButtonViewHolder(View v){

            super(v);

            imgButton = v.findViewById(R.id.imgFacility);
            txtBtnName = v.findViewById(R.id.txtFacilityName);
        }
    }

}
