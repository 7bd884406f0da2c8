/*
 * RecyclerView adapter for a list of Product rows. Each row shows a title, a price prefixed by the
 * application's currency symbol, and an image loaded through a shared Picasso instance. Taps on a
 * row go to the HomeItemClickListener with the product show type, the tapped Product, and the
 * carousal id and page type given at construction. The list reference is kept as given, so a
 * change the caller makes to it shows only after the adapter is notified.
 */
package com.ralbelor.android.assistant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;
import com.ralbelor.android.pojoentities.Product;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class AssistantProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Product> mRecommendedList;
    private HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener;
    private String mCarousalId = "";
    private String pageType = "";

    public AssistantProductAdapter(List<Product> arrList, HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener, String carousalId, String pageType) {
        this.mRecommendedList = arrList;
        this.homeItemClickListener = homeItemClickListener;
        this.mCarousalId = carousalId;
        this.pageType = pageType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_assistant_product, parent, false);
        return new RecommendedItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendedItemViewHolder holderView = (RecommendedItemViewHolder) holder;
        // The application context is cast to GmrApplication to read the currency symbol. For
        // example, symbol "$" and a final price of 12.5 render as "$ 12.5".
        GmrApplication gmrApplication = (GmrApplication) holder.itemView.getContext().getApplicationContext();

        Product product = mRecommendedList.get(position);
        holderView.tvTitle.setText(product.title);

        holderView.tvPrice.setText(gmrApplication.getCurrencySymbolString() + " " +  product.getFinalPrice());

        // A failure while loading the image is only logged, and the text already bound stays. The
        // placeholder colour shows while loading and after a failed load.
        try {
            PicassoCache.getPicassoInstance(holder.itemView.getContext()).load(product.img)
                    .placeholder(R.color.place_holder_color) .error(R.color.place_holder_color)
                    .centerInside().fit().into(holderView.imgProd);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it without a check.
        return mRecommendedList.size();
    }

    /**
     * Looks up the row views once per holder and sets its click listener once. The position is
     * read at click time with getAdapterPosition, so a recycled holder reports the row it
     * currently shows.
     */
    class RecommendedItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgProd;
        private TextView tvTitle, tvPrice;
        RecommendedItemViewHolder(View itemView) {
            super(itemView);

            imgProd = (ImageView) itemView.findViewById(R.id.imgProd);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener supplied, taps are ignored.
                    if(homeItemClickListener!=null) {
                        String tempShowType = SelectedTabItem.TYPE.ITEM_TYPE_PRODUCT.showtype();
                        homeItemClickListener.onHomeItemClicked(tempShowType, mRecommendedList.get(getAdapterPosition()), mCarousalId, pageType);
                    }
                }
            });
        }
    }
}
