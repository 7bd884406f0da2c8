/*
 * Shows category tiles in a grid, each with a name and an icon loaded through Picasso. A tap sends
 * the category, the categories item type and the carousel id and page type from the constructor to
 * the home item click listener. The context saved in onCreateViewHolder is reused when binding,
 * which works because a holder is always created before it is bound.
 */
package com.ralbelor.android.apppage;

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
import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;
import com.ralbelor.android.pojoentities.Category;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class AppPageCategoryGridAdapter extends RecyclerView.Adapter <AppPageCategoryGridAdapter.FacilityGridButtonViewHolder>{

    private List <Category> itemList;
    private GridClickHandler gridClickHandler;
    private Context context;
    // store the carousal id and pagetype
    private HomePageRecyclerViewAdapter.HomeItemClickListener mHomeItemClickListener;
    private String mCarousalId = "";
    private String pageType = "";

    public AppPageCategoryGridAdapter(List <Category> itemList , HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener,
                                      String carousalId, String pageType) {
        this.itemList = itemList;
        mHomeItemClickListener = homeItemClickListener;
        this.mCarousalId = carousalId;
        this.pageType = pageType;
    }

    @Override
    public FacilityGridButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because onBindViewHolder has no parent view from which to get a context for
        // Picasso.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.category_grid_item_layout, parent, false);

        return new FacilityGridButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FacilityGridButtonViewHolder holder, final int position) {
        if (itemList != null && itemList.size() > 0) {
            final Category categoryItem = itemList.get(position);
            holder.txtBtnName.setText(categoryItem.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is used without a null check, so the adapter must be built with
                    // a non-null one.
                    mHomeItemClickListener.onHomeItemClicked(SelectedTabItem.TYPE.ITEM_TYPE_CATEGORIES.showtype(), categoryItem,
                        mCarousalId, pageType);
                }
            });

            try {
                // The shared tag groups these loads with other nested-list images, so Picasso can
                // pause or cancel them together.
                PicassoCache.getPicassoInstance(context)
                    .load(categoryItem.getImgMap().getIconCategoryPage())
                    .tag(Constants.IMAGE_LOADING_TAGS.NESTED_RECYCLE)
                    .into(holder.imgButton);
            }catch (Exception e) {
                e.printStackTrace();
                PicassoCache.getPicassoInstance(context).cancelRequest(holder.imgButton);
                holder.imgButton.setImageDrawable(null);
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
            imgButton = itemView.findViewById(R.id.imgFacility);
            txtBtnName = itemView.findViewById(R.id.txtFacilityName);
        }
    }

    public interface GridClickHandler{
        void onClick(RetailCategoryItem Id);
    }
}
