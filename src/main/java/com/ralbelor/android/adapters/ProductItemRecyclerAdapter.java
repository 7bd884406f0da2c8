/*
 * Shows products as tiles, each with a title and an image, and reports every tap to a home page
 * click listener. The constructor keeps the list, listener, carousel id and page type.
 * onBindViewHolder fills one holder per position and attaches a click listener. That listener
 * sends the product type string, the product at that position, the carousel id and the page type.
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
import com.ralbelor.android.pojoentities.Product;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class ProductItemRecyclerAdapter extends RecyclerView.Adapter<ProductItemRecyclerAdapter.RecommendedItemViewHolder> {

    private Context mContext;
    private List<Product> mRecommendedList;
    private HomePageRecyclerViewAdapter.HomeItemClickListener mHomeItemClickListener;
    /**
     * Both fields default to empty and are replaced by the constructor's arguments; they are
     * passed through unchanged with every click.
     */
    private String mCarousalId = "";
    private String pageType = "";

    public ProductItemRecyclerAdapter(Context context, List<Product> list, HomePageRecyclerViewAdapter.HomeItemClickListener mHomeItemClickListener,String carousalid,String pageType) {
        mContext = context;
        // The list is kept by reference, so getItemCount and binding see later changes to it once
        // the adapter is notified.
        mRecommendedList = list;
        this.mHomeItemClickListener = mHomeItemClickListener;
        this.mCarousalId=carousalid;
        this.pageType = pageType;
    }

    @NonNull
    @Override
    public RecommendedItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_recommended_list_item_prod, parent, false);
        return new RecommendedItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendedItemViewHolder holder, int position) {

        holder.mTitleTextView.setText(mRecommendedList.get(position).title);
        // A failed image load is logged and the tile keeps its title. The same light gray shows
        // while loading, on error and when the request can't be made.
        try {
            PicassoCache.getPicassoInstance(mContext).
                                load(mRecommendedList.get(position).img)
                                .placeholder(R.color.very_light_gray)
                                .error(R.color.very_light_gray)
                                .centerInside()
                                .fit()
                                .into(holder.mImageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                        PicassoCache.getPicassoInstance(mContext).cancelRequest(holder.mImageView);
                        holder.mImageView.setImageResource(R.color.very_light_gray);
                    }

        // A new listener is set on each bind; it captures the position given to that bind and uses
        // it to pick the product.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, a tap does nothing.
                if (mHomeItemClickListener != null) {
                    mHomeItemClickListener.onHomeItemClicked(SelectedTabItem.TYPE.ITEM_TYPE_PRODUCT.showtype(),
                                    mRecommendedList.get(position),mCarousalId,pageType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecommendedList.size();
    }

    /**
     * Holds the tile's image and title views, looked up once per inflated row.
     */
    class RecommendedItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mTitleTextView;

        RecommendedItemViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.row_layout_recommended_list_item_image_view);
            mTitleTextView = itemView.findViewById(R.id.row_layout_recommended_list_item_text_view);
        }
    }
}
