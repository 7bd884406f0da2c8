/*
 * Binds each BannerItem to a small banner row. The row shows the item's name, a location line that
 * Util builds from the retailer's terminal, location and sub-location, and an image loaded through
 * the shared Picasso instance. The adapter does not decide what a click does: on every bind it
 * asks the BannerClickHandler for a listener for that holder and position. Failures while building
 * the location line or starting the image load are printed, and the row is still shown.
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

import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.BannerItem;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class MiniBannerAdapter extends RecyclerView.Adapter<MiniBannerAdapter.MiniBannerViewHolder> {

    private List<BannerItem> itemList;
    /**
     * Captured in onCreateViewHolder and used by the image load in onBindViewHolder, which
     * RecyclerView only calls after a holder has been created.
     */
    private Context context;
    private BannerClickHandler bannerClickHandler;

    public MiniBannerAdapter(List<BannerItem> itemList, BannerClickHandler bannerClickHandler) {
        this.itemList = itemList;
        this.bannerClickHandler = bannerClickHandler;
    }

    @NonNull
    @Override
    public MiniBannerAdapter.MiniBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        return new MiniBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_banner_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MiniBannerAdapter.MiniBannerViewHolder holder, int position) {
        BannerItem bannerItem = itemList.get(position);
        holder.txtTitle.setText(bannerItem.getName());

        // If building the location line throws, the exception is logged and the description
        // text is cleared.
        try {
            // Any exception here, such as one from a missing retailer, is printed and leaves an
            // empty description instead of stopping the bind.
            holder.txtDesc.setText(Util.getConcatenatedLocationString(bannerItem.getRetailer().getTerminal(),
                    bannerItem.getRetailer().getLocation(), bannerItem.getRetailer().getSubLocation()));
        }catch (Exception e){
            e.printStackTrace();
            holder.txtDesc.setText("");
        }
        // A new listener is fetched on each bind, and the handler is called without a null check,
        // so one must be supplied.
        holder.itemView.setOnClickListener(bannerClickHandler.onClick(holder, position));
        try {
            // The same placeholder drawable is shown both while loading and on error. fit with
            // centerCrop scales the image to the view's bounds, and the tag lets these requests be
            // paused, resumed or cancelled as a group through Picasso.
            PicassoCache.getPicassoInstance(context)
                    .load(bannerItem.getImg())
                    .placeholder(R.drawable.carousel_placeholder_image)
                    .error(R.drawable.carousel_placeholder_image)
                    .centerCrop()
                    .fit()
                    .tag(Constants.IMAGE_LOADING_TAGS.NESTED_RECYCLE)
                    .into(holder.imgBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MiniBannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBanner;
        TextView txtTitle, txtDesc;

        public MiniBannerViewHolder(View itemView) {
            super(itemView);
            imgBanner = (ImageView) itemView.findViewById(R.id.imgBanner);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDesc = (TextView) itemView.findViewById(R.id.txtDesc);
        }
    }

    public interface BannerClickHandler {
        /**
         * Returns the listener to attach rather than handling the click itself, so the caller
         * chooses the behaviour per position.
         */
        View.OnClickListener onClick(MiniBannerViewHolder holder, int position);
    }
}
