/*
 * Shows a list of banners as ViewPager pages. Each page inflates a banner layout and loads the
 * banner's carousel image into it with Picasso. Clicks go to the home item listener, tagged with
 * the single-banner type and this adapter's page type. instantiateItem adds each page to the
 * container and destroyItem removes it. The inflated view itself is the key object, which
 * isViewFromObject compares by identity.
 */
package com.ralbelor.android.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.pojoentities.SingleBanner;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class HomePageCarouselPagerAdapter extends PagerAdapter {
    String pageType = "";
    List<SingleBanner> singleBanners;

    HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener;

    public HomePageCarouselPagerAdapter(List<SingleBanner> singleBanners, HomePageRecyclerViewAdapter.HomeItemClickListener homeItemClickListener, String pagetype) {
        this.singleBanners = singleBanners;
        this.homeItemClickListener = homeItemClickListener;
        this.pageType = pagetype;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so no page is instantiated.
        return singleBanners != null ? singleBanners.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        ViewGroup mLayout = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflated with attachToRoot false, so the view can be added explicitly below and returned
        // as the page key.
        mLayout = (ViewGroup) layoutInflater.inflate(R.layout.row_assistant_banner, container, false);

        final SingleBanner singleBanner = singleBanners.get(position);

        // A null entry still gets a page and a click handler, only without an image load; a click
        // then passes null as the banner.
        if (singleBanner != null) {
            try {
                PicassoCache.getPicassoInstance(context).load(singleBanner.getCarouselImg())
                        .placeholder(R.color.place_holder_color)
                        .error(R.color.place_holder_color)
                        .fit()
                        .centerCrop()
                        .into(((ImageView) mLayout.findViewById(R.id.ivBanner)));
            } catch (Exception exception) {
                // Exceptions thrown while setting up the load are only logged; the page is still
                // added.
                exception.printStackTrace();
            }
        }

        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeItemClickListener != null) {
                    homeItemClickListener.onHomeItemClicked(SelectedTabItem.TYPE.ITEM_TYPE_SINGLE_BANNER.showtype(), singleBanner, "",pageType);
                }
            }
        });


        container.addView(mLayout);
        return mLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
