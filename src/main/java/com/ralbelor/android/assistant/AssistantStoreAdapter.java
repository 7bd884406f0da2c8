/*
 * RecyclerView adapter for a list of GmrRetailer rows. Each row shows the store name, an
 * HTML-formatted description, a cropped store image, and a rating bar filled from the retailer's
 * score string. Taps on a row go to the HomeItemClickListener with the retailer show type, the
 * tapped GmrRetailer, and the carousal id and page type passed in. Unlike the product adapter, its
 * item count accepts a null list.
 */
package com.ralbelor.android.assistant;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;
import com.ralbelor.android.pojoentities.GmrRetailer;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.utils.PicassoCache;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class AssistantStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GmrRetailer> mRecommendedList;
    private HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener;
    private String mCarousalId = "";
    private String pageType = "";

    public AssistantStoreAdapter(List<GmrRetailer> arrList, HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener, String carousalId, String pageType) {
        this.mRecommendedList = arrList;
        this.homeItemClickListener = homeItemClickListener;
        this.mCarousalId = carousalId;
        this.pageType = pageType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_assistant_store, parent, false);
        return new RecommendedItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendedItemViewHolder holderView = (RecommendedItemViewHolder) holder;

        holderView.tvTitle.setText(mRecommendedList.get(position).storeName);
        // Html.fromHtml renders the description's tags as styled text instead of showing them
        // literally.
        holderView.tvDesc.setText(Html.fromHtml(mRecommendedList.get(position).description));

        try {
            // fit().centerCrop() fills the image view and crops any overflow. A load failure is
            // logged, and the placeholder colour stays in place.
            PicassoCache.getPicassoInstance(holder.itemView.getContext()).load(mRecommendedList.get(position).storeImage)
                    .placeholder(R.color.place_holder_color) .error(R.color.place_holder_color).fit().centerCrop().into(holderView.imgStore);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // score is a string. If it is null or not a number, the exception is caught and the bar
        // is cleared to no rating.
        try {
            // For example, "4.5" sets the bar to 4.5, while "n/a" reaches the catch and shows 0.
            holderView.ratingBar.setRating(Float.parseFloat(mRecommendedList.get(position).score));
        } catch (Exception e) {
            e.printStackTrace();
            holderView.ratingBar.setRating(0f);
        }

    }

    @Override
    public int getItemCount() {
        // Gives 0 for a null or empty list and its size otherwise: null gives 0, and three
        // retailers give 3.
        return (mRecommendedList != null && mRecommendedList.size() > 0) ? mRecommendedList.size() : 0;
    }

    /**
     * Binds the row views once per holder. The tapped retailer is read at click time through
     * getAdapterPosition, so a recycled holder reports its current row.
     */
    class RecommendedItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgStore;
        private TextView tvTitle, tvDesc;
        ScaleRatingBar ratingBar;
        RecommendedItemViewHolder(View itemView) {
            super(itemView);

            imgStore = (ImageView) itemView.findViewById(R.id.imgStore);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            ratingBar = (ScaleRatingBar) itemView.findViewById(R.id.ratingBar);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener supplied, taps are ignored.
                    if(homeItemClickListener!=null) {
                        String tempShowType = SelectedTabItem.TYPE.ITEM_TYPE_GMR_RETAILER.showtype();
                        homeItemClickListener.onHomeItemClicked(tempShowType, mRecommendedList.get(getAdapterPosition()), mCarousalId, pageType);
                    }
                }
            });
        }
    }
}
