/*
 * Shows retail categories as grid tiles, each with a name and an icon fetched through the shared
 * Picasso instance. A tap on a tile hands its RetailCategoryItem to the GridClickHandler given at
 * construction.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.RetailCategoryItem;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.FacilityGridButtonViewHolder> {

    private List<RetailCategoryItem> itemList;

    /**
     * Captured from the parent in onCreateViewHolder and used by onBindViewHolder for Picasso.
     * RecyclerView creates a holder before binding it, so the field is set by then.
     */
    private Context context;

    private GridClickHandler gridClickHandler;

    public CategoryGridAdapter(List<RetailCategoryItem> itemList, GridClickHandler gridClickHandler) {
        this.itemList = itemList;
        this.gridClickHandler = gridClickHandler;
    }

    @Override
    public FacilityGridButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.category_grid_item_layout, parent, false);
        FacilityGridButtonViewHolder facilityGridButtonViewHolder = new FacilityGridButtonViewHolder(rootView);
        return facilityGridButtonViewHolder;
    }

    @Override
    public void onBindViewHolder(FacilityGridButtonViewHolder holder, int position) {
        // An empty list binds nothing, so the tile keeps its previous content.
        if (itemList == null || itemList.size() <= 0) {
            return;
        }
        final RetailCategoryItem categoryItem = itemList.get(position);
        holder.txtBtnName.setText(categoryItem.getName());
        // The listener is replaced on every bind so that it captures this position's item, not the
        // item the recycled tile showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridClickHandler.onClick(categoryItem);
            }
        });
        try {
            // Tagging requests with NESTED_RECYCLE lets Picasso pause, resume or cancel them as a
            // group. Load failures are printed and skipped.
            PicassoCache.getPicassoInstance(context).load(categoryItem.getIconUrl()).tag(Constants.IMAGE_LOADING_TAGS.NESTED_RECYCLE)
                    .into(holder.imgButton);
        } catch (Exception pe) {
            pe.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public class FacilityGridButtonViewHolder extends RecyclerView.ViewHolder {

        ImageView imgButton;

        TextView txtBtnName;


        public FacilityGridButtonViewHolder(View itemView) {
            super(itemView);

            // The holder looks up the facility grid view ids, which the category tile layout
            // reuses.
            imgButton = itemView.findViewById(R.id.imgFacility);
            txtBtnName = itemView.findViewById(R.id.txtFacilityName);
        }
    }


    public interface GridClickHandler {
        void onClick(RetailCategoryItem categoryItem);
    }
}
