/*
 * Shows the items of an order as rows with title, prices, discount, quantity and an image, one row
 * per Cartlist entry. Prices are prefixed with the currency symbol read from the application
 * object. Images are loaded through the Picasso instance from PicassoCache.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Cartlist;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class OrdersRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Cartlist> productLists;

    public OrdersRecyclerAdapter(List<Cartlist> productLists) {
        this.productLists = productLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.order_item_layout, viewGroup, false);

        return new TitleHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        Cartlist flightProducts = productLists.get(i);
        Context context = holder.itemView.getContext();

        // The application context is cast to GmrApplication to read the currency symbol placed
        // before both prices.
        GmrApplication myApplication = (GmrApplication) holder.itemView.getContext().getApplicationContext();
        final TitleHolder titleHolder = (TitleHolder) holder;
        titleHolder.tvtitle.setText(flightProducts.getTitle());
        titleHolder.tvpriceorig.setText(myApplication.getCurrencySymbolString() + flightProducts.getOrigPrice());
        titleHolder.tvprice.setText(myApplication.getCurrencySymbolString() + flightProducts.getFinalPrice());
        // A discount of 0 hides both the original price and the discount label, while any other
        // value shows them; for example, 20 gives "20 % Off" beside the struck-through original
        // price.
        titleHolder.tvdiscount.setText(flightProducts.getDiscountVal() + " % Off");
        titleHolder.tvpriceorig.setVisibility(flightProducts.getDiscountVal() == 0 ? View.GONE : View.VISIBLE);
        titleHolder.tvdiscount.setVisibility(flightProducts.getDiscountVal() == 0 ? View.GONE : View.VISIBLE);
        titleHolder.txtQty.setText("Quantity: " + flightProducts.getQuantity());

        // Picasso shows the placeholder while loading and again on failure, and scales the image
        // to fit inside the view. Any exception from building the request is only logged.
        try {
            PicassoCache.getPicassoInstance(context)
                    .load(flightProducts.getImg())
                    .placeholder(R.drawable.carousel_placeholder_image)
                    .error(R.drawable.carousel_placeholder_image)
                    .fit()
                    .centerInside()
                    .into(titleHolder.ivImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return productLists.size();
    }

    public class TitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvtitle, txtQty;
        public TextView tvpriceorig;
        public TextView tvprice;
        public TextView tvdiscount;
        public ImageView ivImage;


        public TitleHolder(View v) {
            super(v);
            tvtitle = (TextView) v.findViewById(R.id.tvtitle);
            tvpriceorig = (TextView) v.findViewById(R.id.tvpriceorig);
            tvprice = (TextView) v.findViewById(R.id.tvprice);
            tvdiscount = (TextView) v.findViewById(R.id.tvdiscount);
            ivImage = (ImageView) v.findViewById(R.id.ivImage);
            txtQty = (TextView) v.findViewById(R.id.txtQty);

            // The strike-through flag is set once per holder here, because it stays on the view
            // across every row the holder is reused for.
            tvpriceorig.setPaintFlags(tvpriceorig.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }

    }
}
