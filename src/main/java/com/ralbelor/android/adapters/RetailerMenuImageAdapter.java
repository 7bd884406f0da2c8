/*
 * Shows a retailer's menu images, loading each URL into a row scaled to a fixed height. On every
 * bind, the click handler supplies the OnClickListener for that row, given the position and the
 * full URL list. onCreateViewHolder saves the context that onBindViewHolder later uses for
 * resources and Picasso.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

/**
 * This adapter displays the menu images of a retailer
 */
public class RetailerMenuImageAdapter extends RecyclerView.Adapter<RetailerMenuImageAdapter.ImageViewHolder> {
    private List<String> menuImageList;
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder, which is safe because a holder is
     * always created before it is bound.
     */
    private Context context;
    private MenuImageClickHandler menuImageClickHandler;

    public RetailerMenuImageAdapter(List<String> menuImageList, MenuImageClickHandler menuImageClickHandler) {
        this.menuImageList = menuImageList;
        this.menuImageClickHandler = menuImageClickHandler;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemRow = LayoutInflater.from(context).inflate(R.layout.menu_image_layout, parent, false);
        return new ImageViewHolder(itemRow);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The handler is called without a null check, so it must be non-null; it builds a fresh
        // listener on each bind.
        holder.itemView.setOnClickListener(menuImageClickHandler.onImageClick(position, menuImageList));
        try {
            // Picasso's resize with width 0 scales to this height and keeps the aspect ratio, so
            // wide and narrow menus share a row height.
            int height = context.getResources().getDimensionPixelSize(R.dimen.menu_image_height);
            PicassoCache.getPicassoInstance(context).load(menuImageList.get(position))
                    .placeholder(R.drawable.airport_logo_placeholder_image)
                    .error(R.drawable.airport_logo_placeholder_image)
                    .resize(0, height)
                    .tag(Constants.IMAGE_LOADING_TAGS.NESTED_RECYCLE)
                    .into(holder.menuImage);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return menuImageList.size();
    }

    /**
     * The handler returns a listener instead of handling the click itself, so it can bind the
     * position and list into that listener.
     */
    public interface MenuImageClickHandler {
        View.OnClickListener onImageClick(int position, List<String> imageUrls);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView menuImage;
        public ImageViewHolder(View itemView) {
            super(itemView);
            menuImage = itemView.findViewById(R.id.imgRetailerMenu);
        }
    }

}
