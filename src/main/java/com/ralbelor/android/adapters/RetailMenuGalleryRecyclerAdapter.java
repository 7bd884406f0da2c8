/*
 * Shows a list of image URLs as a scrolling gallery, one image per row, and reports taps to a
 * detail-screen click listener. Each bound row loads its URL into the row's ImageView, using the
 * same placeholder drawable while loading and on error. Each holder registers itself as the click
 * handler for its row view and passes the whole URL list plus its position to the listener.
 */
package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.utils.PicassoCache;

import java.util.ArrayList;

/**
 * Both fields are set only by the constructor. The URL list is read on every bind, count and
 * click, so changes to it need an adapter notify to show.
 */
public class RetailMenuGalleryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    RetailDetailRecyclerAdapter.DetailItemClickListener detailItemClickListener;
    ArrayList<String> imageUrls;

    /**
     * The listener may be null, in which case taps do nothing.
     */
    public RetailMenuGalleryRecyclerAdapter(ArrayList<String> imageUrls, RetailDetailRecyclerAdapter.DetailItemClickListener detailItemClickListener){
       this.imageUrls = imageUrls;
       this.detailItemClickListener = detailItemClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_retail_detail_menu_gallery_item, parent, false);

        return new ImageHolder(itemRow);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The placeholder and error drawables are the same, so a missing or failed image looks
            // like one still loading. Load exceptions are printed and the placeholder is shown.
            PicassoCache.getPicassoInstance(holder.itemView.getContext()).load(imageUrls.get(position))
                    .placeholder(R.drawable.carousel_placeholder_image)
                    .error(R.drawable.carousel_placeholder_image)
                    .fit()
                    .centerCrop()
                    .into((((ImageHolder) holder).ivImage));
        } catch (Exception e) {
            e.printStackTrace();
            // Cancelling first stops a pending Picasso request for this ImageView from later
            // replacing the placeholder set on the next line.
            PicassoCache.getPicassoInstance(holder.itemView.getContext()).cancelRequest(((ImageHolder) holder).ivImage);
            ((ImageHolder) holder).ivImage.setImageResource(R.drawable.carousel_placeholder_image);
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }
    /**
     * Each holder listens for clicks on its own row view, so the listener is attached once per
     * created view, not on every bind.
     */
    public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivImage;
        public ImageHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if(detailItemClickListener != null){
                // The listener gets the full URL list and the tapped index, for example index 2
                // for the third image.
                detailItemClickListener.imageClick(imageUrls, getAdapterPosition());
            }
        }
    }
}
