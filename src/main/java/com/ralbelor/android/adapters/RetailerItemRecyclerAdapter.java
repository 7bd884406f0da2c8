/*
 * Shows a row of retailer cards, one per GmrRetailer, each with the store name and store image. A
 * tap sends the retailer to the home-page click listener along with the GMR retailer item type and
 * the carousel id and page type given to the constructor. A null or empty list shows no items.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;
import com.ralbelor.android.pojoentities.GmrRetailer;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class RetailerItemRecyclerAdapter extends RecyclerView.Adapter<RetailerItemRecyclerAdapter.RecommendedItemViewHolder> {

    /**
     * The constructor's context is used for image loading instead of the parent's context.
     */
    private Context mContext;
    private List<GmrRetailer> mRecommendedList;
    private HomePageRecyclerViewAdapter.HomeItemClickListener mHomeItemClickListener;
    /**
     * The carousel id and page type are passed back unchanged with every click so the listener can
     * tell which carousel was tapped.
     */
    private String mCarousalId = "";
    private String pageType = "";

    public RetailerItemRecyclerAdapter(Context context, List<GmrRetailer> recommendedList, HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener, String carousalId, String pageType) {
        mContext = context;
        mRecommendedList = recommendedList;
        mHomeItemClickListener = homeItemClickListener;
        mCarousalId = carousalId;
        this.pageType = pageType;
    }

    @NonNull
    @Override
    public RecommendedItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_recommended_list_item, parent, false);
        return new RecommendedItemViewHolder(itemRow);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendedItemViewHolder holder, final int position) {
        holder.mTitleTextView.setText(mRecommendedList.get(position).storeName);
        try {
            // A light-grey colour fills the image while loading and on error. Load exceptions are
            // only printed, so the row keeps whatever image it had.
            PicassoCache.getPicassoInstance(mContext).load(mRecommendedList.get(position).storeImage).placeholder(R.color.very_light_gray)
                 .error(R.color.very_light_gray)
                    .fit()
                    .into(holder.mImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new listener is set on each bind and captures this bind's position, so a recycled row
        // always reports the item it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeItemClickListener != null) {
                    mHomeItemClickListener.onHomeItemClicked(SelectedTabItem.TYPE.ITEM_TYPE_GMR_RETAILER.showtype(), mRecommendedList.get(position),mCarousalId,pageType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        if (mRecommendedList != null && mRecommendedList.size() > 0) {
            return mRecommendedList.size();
        }
        return 0;
    }

    class RecommendedItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private TextView mTitleTextView;


        RecommendedItemViewHolder(View rowView) {
            super(rowView);
            mImageView = rowView.findViewById(R.id.row_layout_recommended_list_item_image_view);
            mTitleTextView = rowView.findViewById(R.id.row_layout_recommended_list_item_text_view);

        }
    }
}
