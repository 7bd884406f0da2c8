/*
 * Shows a fixed two-row assistant commute list, filled from one SelectedTabItem. Position 0 is a
 * cab row with a taxi banner, and position 1 is a navigation row with a map banner and a
 * distance-to-airport title. A click on either row sends a commute or navigation type to the
 * shared HomeItemClickListener, together with the carousel id and the "assistant" source tag. The
 * view type depends only on position, and onCreateViewHolder reuses that same mapping, so the row
 * count, the type constants and the position rule must stay in step.
 */
package com.ralbelor.android.assistant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

public class AssistantCommuteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each type constant equals the position that produces it, which onCreateViewHolder relies on.
     */
    static final int TYPE_CAB = 0;
    static final int TYPE_MAP = 1;
    private String mCarousalId = "";
    private HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener;
    private SelectedTabItem selectedTabItem;

    /**
     * The item must be non-null, because every bind and the navigation click read from it.
     */
    public AssistantCommuteAdapter(HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener, String title, SelectedTabItem selectedTabItem) {
        this.homeItemClickListener = homeItemClickListener;
        this.selectedTabItem = selectedTabItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed where a position is expected. Because TYPE_CAB is 0 and TYPE_MAP
        // is 1, getItemViewType(0) gives TYPE_CAB and getItemViewType(1) gives TYPE_MAP, so each
        // type still gets its own layout.
        if (getItemViewType(viewType) == TYPE_CAB) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assistant_book_a_cab, parent, false);
            return new ItemCabViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assistant_navigate, parent, false);
            return new ItemMapViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAB) {
            // The banner loads only when a taxi image URL is present; otherwise the view keeps
            // whatever image it already had. Placeholder and error both show the same flat colour,
            // and fit with centerCrop fills the view bounds.
            if (Util.notNullOrEmpty(this.selectedTabItem.getTaxiImgUrl())) {
                try {
                    PicassoCache.getPicassoInstance(holder.itemView.getContext()).load(this.selectedTabItem.getTaxiImgUrl()).placeholder(R.color.place_holder_color).error(R.color.place_holder_color).
                            centerCrop().fit().into(((AssistantCommuteAdapter.ItemCabViewHolder) holder).imgBanner);

                } catch (Exception e) {
                    // An exception while building or starting the request is printed, and the row
                    // still shows, just without the image.
                    e.printStackTrace();
                }
            }
        } else {
            // A positive distance is divided by 1000 and rounded, so 12400 gives "Airport is 12
            // kms away…". Zero or a negative value falls back to the generic navigate string.
            if (selectedTabItem.getDistnaceToAirport() > 0) {
                ((AssistantCommuteAdapter.ItemMapViewHolder) holder).tvTitle.setText("Airport is " + Math.round(selectedTabItem.getDistnaceToAirport() / 1000.0F) + " kms away from your current location");
            } else {
                ((AssistantCommuteAdapter.ItemMapViewHolder) holder).tvTitle.setText(holder.itemView.getContext().getResources().getString(R.string.navigate_text));
            }
            if (Util.notNullOrEmpty(this.selectedTabItem.getMapImgUrl())) {
                try {
                    PicassoCache.getPicassoInstance(holder.itemView.getContext()).load(this.selectedTabItem.getMapImgUrl()).placeholder(R.color.place_holder_color).error(R.color.place_holder_color).
                            centerCrop().fit().into(((AssistantCommuteAdapter.ItemMapViewHolder) holder).imgBanner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * The count is always two, whatever the data, to match positions 0 and 1 in getItemViewType.
     */
    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position other than 0 is treated as the map row.
        if (position == 0) {
            return TYPE_CAB;
        }
        return TYPE_MAP;
    }

    class ItemCabViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgBanner;
        private TextView tvTitle;

        ItemCabViewHolder(View itemView) {
            super(itemView);
            imgBanner = itemView.findViewById(R.id.imgBanner);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeItemClickListener != null) {
                        // The cab click passes a plain new Object as the payload rather than the
                        // tab item, while the navigation click below passes selectedTabItem.
                        homeItemClickListener.onHomeItemClicked(SelectedTabItem.TYPE.ITEM_TYPE_COMMUTE.showtype(), new Object(), mCarousalId, "assistant");
                    }
                }
            });
        }
    }

    class ItemMapViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgBanner;
        private TextView tvTitle;

        ItemMapViewHolder(View itemView) {
            super(itemView);
            imgBanner = itemView.findViewById(R.id.imgBanner);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeItemClickListener != null) {
                        // Passes the same SelectedTabItem that the rows were bound from.
                        homeItemClickListener.onHomeItemClicked(SelectedTabItem.TYPE.ITEM_TYPE_NAV.showtype(), selectedTabItem, mCarousalId, "assistant");
                    }
                }
            });
        }
    }
}
