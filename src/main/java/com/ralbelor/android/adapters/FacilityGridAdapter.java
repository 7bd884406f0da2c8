/*
 * Shows facility items in a grid, each with a name and a logo, and leaves click behaviour to a
 * GridClickHandler that builds the listener for each bound row. The inflating context is saved in
 * onCreateViewHolder and reused in onBindViewHolder to load images. This works because
 * RecyclerView always creates a holder before it binds it.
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
import com.ralbelor.android.entities.FacilityGridItem;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class FacilityGridAdapter extends RecyclerView.Adapter<FacilityGridAdapter.FacilityGridButtonViewHolder> {

    private List<FacilityGridItem> itemList;
    private Context context;
    private GridClickHandler gridClickHandler;

    public FacilityGridAdapter(List<FacilityGridItem> itemList, GridClickHandler gridClickHandler) {
        this.itemList = itemList;
        this.gridClickHandler = gridClickHandler;
    }

    /**
     * Called on every bind and must return the listener to attach; returning null leaves the row
     * with no click listener.
     */
    public interface GridClickHandler {
        View.OnClickListener onClick(FacilityGridButtonViewHolder facilityGridItem, int position);
    }

    @Override
    public FacilityGridAdapter.FacilityGridButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_grid_item_layout, parent, false);
        return new FacilityGridButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FacilityGridAdapter.FacilityGridButtonViewHolder holder, final int position) {
        // Binding is skipped when the list is null or empty.
        if (itemList != null && itemList.size() > 0) {
            final FacilityGridItem gridItem = itemList.get(position);
            holder.txtBtnName.setText(gridItem.getName());
            holder.itemView.setOnClickListener(gridClickHandler.onClick(holder, position));

            try {
                // The NESTED_RECYCLE tag groups these requests so Picasso can pause, resume or
                // cancel them together by tag. Loader exceptions are caught so the row still shows
                // its name.
                PicassoCache.getPicassoInstance(context)
                        .load(gridItem.getLogo())
                        .tag(Constants.IMAGE_LOADING_TAGS.NESTED_RECYCLE)
                        .into(holder.imgButton);
            } catch (Exception e) {
                e.printStackTrace();
            }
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
            imgButton = (ImageView) itemView.findViewById(R.id.imgFacility);
            txtBtnName = (TextView) itemView.findViewById(R.id.txtFacilityName);
        }
    }
}
