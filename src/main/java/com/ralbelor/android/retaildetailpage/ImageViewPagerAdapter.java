package com.ralbelor.android.retaildetailpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.ralbelor.android.R;
import com.ralbelor.android.adapters.RetailerMenuImageAdapter;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

/**
 * The image slider of the store, product and wishlist pages: one image per page, a tap handled by
 * the click handler. A store's images fill the page; a product's are shown whole. The list is kept
 * as given, so adding to it and notifying shows the new images.
 */
public class ImageViewPagerAdapter extends PagerAdapter {
    private FragmentActivity mActivity;
    private List<String> mImageUrls;
    private String mType;
    private RetailerMenuImageAdapter.MenuImageClickHandler mImageClickHandler;

    public ImageViewPagerAdapter(FragmentActivity activity, List<String> imageUrls, String type,
                                 RetailerMenuImageAdapter.MenuImageClickHandler imageClickHandler) {
        mActivity = activity;
        mImageUrls = imageUrls;
        mType = type;
        mImageClickHandler = imageClickHandler;
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType("retail".equals(mType) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(mImageClickHandler.onImageClick(position, mImageUrls));
        container.addView(imageView);
        try {
            PicassoCache.getPicassoInstance(mActivity).load(mImageUrls.get(position))
                    .placeholder(R.drawable.carousel_placeholder_image)
                    .error(R.drawable.carousel_placeholder_image)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
