/*
 * Shows a retailer's offers as rows, each with an image, a final price, a struck-through original
 * price, a discount percentage and a title. `RetailDetailRecyclerAdapter` creates it inside the
 * offers section and gives it the list of offers. `onBindViewHolder` reads one `RetailOffer` by
 * position and fills the cached views of an `OfferHolder`. The holder sets the strike-through
 * once, when it is created.
 */
package com.ralbelor.android.adapters;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.retail.RetailOffer;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class RetailDetailOfferRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept as given, not copied, and `getItemCount` reports its size. Changes made to
     * it elsewhere show up only when the `RecyclerView` is told to refresh.
     */
    private List<RetailOffer> retailOfferList;

    RetailDetailOfferRecyclerAdapter(List<RetailOffer> retailOfferList) {
        this.retailOfferList = retailOfferList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_retail_detail_offer_item, viewGroup, false);
        return new OfferHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final GmrApplication gmrApplication = (GmrApplication) viewHolder.itemView.getContext().getApplicationContext();
        // The offer at position i fills every field of the recycled holder, so no value from an
        // earlier row stays on screen.
        final RetailOffer retailOffer = retailOfferList.get(i);
        try {
            // The placeholder appears while the image loads, and the same drawable appears if
            // loading fails. Any exception is printed, and the text fields below are still filled.
            PicassoCache.getPicassoInstance(viewHolder.itemView.getContext()).load(retailOffer.getImageURL())
                    .placeholder(R.drawable.carousel_placeholder_image)
                    .error(R.drawable.carousel_placeholder_image)
                    .fit()
                    .centerInside()
                    .into(((OfferHolder) viewHolder).ivImage);
        }catch(Exception e){
            e.printStackTrace();
        }
        ((OfferHolder)viewHolder).txtFinalPrice.setText(gmrApplication.getCurrencySymbolString() + retailOffer.getFinalPrice());
        ((OfferHolder)viewHolder).txtOriginalPrice.setText(gmrApplication.getCurrencySymbolString() + retailOffer.getOrignalPrice());
        ((OfferHolder)viewHolder).txtProdDisc.setText("("+retailOffer.getDiscount()+"%)");
        ((OfferHolder)viewHolder).txtTitle.setText(retailOffer.getOfferTitle());
        ((OfferHolder)viewHolder).txtOriginalPrice.setVisibility(retailOffer.isDiscountVisible() ? View.VISIBLE : View.GONE);
        ((OfferHolder)viewHolder).txtProdDisc.setVisibility(retailOffer.isDiscountVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return retailOfferList.size();
    }

    public static class OfferHolder extends RecyclerView.ViewHolder{
        ImageView ivImage;
        public TextView txtTitle;
        TextView txtFinalPrice, txtOriginalPrice, txtProdDisc;

        OfferHolder(final View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtFinalPrice = itemView.findViewById(R.id.txtFinalPrice);
            txtOriginalPrice = itemView.findViewById(R.id.txtOriginalPrice);
            txtProdDisc = itemView.findViewById(R.id.txtProdDisc);
            // The strike-through paint flag is ORed into the existing flags once per holder and
            // persists across rebinds, so binding never sets it again.
            txtOriginalPrice.setPaintFlags(txtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
