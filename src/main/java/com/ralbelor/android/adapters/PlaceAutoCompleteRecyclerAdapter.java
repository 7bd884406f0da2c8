/*
 * Lists place suggestions for an autocomplete search, showing each item's name and, for items of
 * type 0, the ivRecent icon. Tapping a row passes the item at the row's current adapter position
 * to the PlaceItemClickListener given at construction.
 */
package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.PlaceAutoCompleteItem;

import java.util.List;

public class PlaceAutoCompleteRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read by both binding and clicks, so changes to it need a matching
     * notify call for positions to line up.
     */
    private List<PlaceAutoCompleteItem> placeAutoCompleteItems;
    private PlaceItemClickListener placeItemClickListener;


    public PlaceAutoCompleteRecyclerAdapter(List<PlaceAutoCompleteItem> placeAutoCompleteItems, PlaceItemClickListener placeItemClickListener) {
        this.placeAutoCompleteItems = placeAutoCompleteItems;
        this.placeItemClickListener = placeItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.place_item_layout, parent, false);
        return new PlaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;
        PlaceAutoCompleteItem placeAutoCompleteItem = placeAutoCompleteItems.get(position);

        placeViewHolder.tvTitle.setText(placeAutoCompleteItem.getPlaceName());
        // Only type 0 shows the icon and every other type hides it. Both branches are set, so a
        // reused row never keeps the previous item's icon.
        placeViewHolder.ivRecent.setVisibility(placeAutoCompleteItem.getType() == 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        return placeAutoCompleteItems.size();
    }


    public interface PlaceItemClickListener {
        void onPlaceItemCliked(PlaceAutoCompleteItem placeAutoCompleteItem);
    }

    class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        ImageView ivRecent;

        public PlaceViewHolder(View view) {
            super(view);
            ivRecent = view.findViewById(R.id.ivRecent);
            tvTitle = view.findViewById(R.id.tvTitle);

            // The holder itself is the click listener for the whole row, registered once when the
            // holder is created.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION occurs when the row is being removed or the data changed before the next
            // layout. The click is then dropped, as it is when no listener was given.
            if (placeItemClickListener != null && position != RecyclerView.NO_POSITION) {
                placeItemClickListener.onPlaceItemCliked(placeAutoCompleteItems.get(position));
            }
        }
    }

}
