/*
 * Shows a retailer's products as cards, each with an image, a title and a final price, and reports
 * which product was tapped. `RetailDetailRecyclerAdapter` creates it for the products carousel and
 * passes its own click listener as the `ProductItemClickListener`. `onBindViewHolder` fills a
 * `RetailProductHolder` from the product at the bound position. The holder's click handler looks
 * up the product again by its current adapter position, so a tap reports the product now shown in
 * that row.
 */
package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.RetailerProduct;
import com.ralbelor.android.interfaces.ProductItemClickListener;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class RetailDetailProductsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RetailerProduct> retailerProducts;
    /**
     * The listener may be null, and clicks are then ignored.
     */
    private ProductItemClickListener productItemClickListener;

    public RetailDetailProductsRecyclerAdapter(List<RetailerProduct> retailerProducts, ProductItemClickListener productItemClickListener) {
        this.retailerProducts = retailerProducts;
        this.productItemClickListener = productItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_retail_detail_product, viewGroup, false);
        return new RetailProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final GmrApplication gmrApplication = (GmrApplication) viewHolder.itemView.getContext().getApplicationContext();
        // Although named `retailOffer`, this holds a `RetailerProduct`. Its image, title and final
        // price fill the holder.
        final RetailerProduct retailOffer = retailerProducts.get(i);
        try {
            // Any loading exception is printed, and the title and price are still set. The
            // placeholder drawable covers both the loading state and a failed load.
            PicassoCache.getPicassoInstance(viewHolder.itemView.getContext()).load(retailOffer.getImg())
                    .placeholder(R.drawable.carousel_placeholder_image)
                    .error(R.drawable.carousel_placeholder_image)
                    .fit()
                    .centerInside()
                    .into(((RetailProductHolder) viewHolder).ivProductImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((RetailProductHolder) viewHolder).txtFinalPrice.setText(gmrApplication.getCurrencySymbolString() + retailOffer.getFinalPrice());
        ((RetailProductHolder) viewHolder).txtTitle.setText(retailOffer.getTitle());
    }

    @Override
    public int getItemCount() {
        return retailerProducts.size();
    }

    /**
     * This is an inner class, not a static one, so its click handler can read the adapter's list
     * and listener.
     */
    public class RetailProductHolder extends RecyclerView.ViewHolder {
        ImageView ivProductImage;
        public TextView txtTitle;
        public TextView txtFinalPrice;

        public RetailProductHolder(final View itemView) {
            super(itemView);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtFinalPrice = itemView.findViewById(R.id.txtFinalPrice);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productItemClickListener != null){
                        // `getAdapterPosition` is read at click time rather than captured at bind
                        // time. The reported product therefore follows the row's current position
                        // in the list.
                        productItemClickListener.productClicked(retailerProducts.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
