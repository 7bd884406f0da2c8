/*
 * Pages through full-screen images, one per URL. instantiateItem inflates a zoomable PhotoView
 * layout, attaches it to the container and starts a Picasso load of that position's URL into it.
 * The page view itself is the key that isViewFromObject matches and destroyItem removes. Any
 * exception while finding the view or starting the load is ignored, which leaves the page without
 * an image.
 */
package com.ralbelor.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.ralbelor.android.R;
import com.ralbelor.android.utils.PicassoCache;

import java.util.ArrayList;

public class FullImagePagerAdapter extends PagerAdapter {
    ArrayList<String> imageUrls;

    public FullImagePagerAdapter(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without a parent and attached at index 0. The same view is returned
        // so the pager can match and remove it.
        View scrollImageViewLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.scroll_imageview,null);
        container.addView(scrollImageViewLayout,0);
        try {
            PhotoView photoView = scrollImageViewLayout.findViewById(R.id.imageView);

            PicassoCache.getPicassoInstance(container.getContext())
                    .load(imageUrls.get(position))
                    .into(photoView);

        }catch (Exception e){
        }

        return scrollImageViewLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
