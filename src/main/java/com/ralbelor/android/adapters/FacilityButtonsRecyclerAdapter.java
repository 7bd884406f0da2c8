/*
 * Renders a row of facility icon buttons for a home-page carousel and forwards taps to the
 * home-page click listener. Each bind sets the title and loads the icon through the shared Picasso
 * instance. It also installs a click handler that first logs a home_page_icon analytics event. The
 * handler then reports the tapped SmallIcon together with the carousel id and page type given at
 * construction.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.pojoentities.SmallIcon;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class FacilityButtonsRecyclerAdapter extends RecyclerView.Adapter<FacilityButtonsRecyclerAdapter.ButtonViewHolder> {

    private List<SmallIcon> itemList;
    private Context mContext;
    private HomePageRecyclerViewAdapter.HomeItemClickListener mHomeItemClickListener;
    /**
     * Both values are passed through unchanged on every click, and the page type also goes into
     * the analytics bundle.
     */
    private String mCarousalId = "";
    private String pageType = "";

    public FacilityButtonsRecyclerAdapter(List<SmallIcon> itemList, Context context, HomePageRecyclerViewAdapter.HomeItemClickListener listener, String carousalId, String pageType) {
        this.itemList = itemList;
        mHomeItemClickListener = listener;
        mContext = context;
        mCarousalId = carousalId;
        this.pageType = pageType;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_facility_list_item, parent, false);
        return new ButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, final int position) {
        holder.txtBtnName.setText(itemList.get(position).title);

        try {
            // The placeholder drawable shows while loading and also serves as the error image, so
            // a failed or missing URL leaves the placeholder in place. fit with centerInside
            // scales the image to the view without cropping, and loader exceptions are caught so
            // the title is still shown.
            PicassoCache.getPicassoInstance(mContext)
                    .load(itemList.get(position).carouselImg)
                    .placeholder(R.drawable.airport_logo_placeholder_image)
                    .error(R.drawable.airport_logo_placeholder_image)
                    .fit().centerInside()
                    .into(holder.imgButton);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing at all, not even the analytics event.
                if (mHomeItemClickListener != null) {
                    // Analytics failures are caught and printed, so the click is still forwarded
                    // to the listener below.
                    try {
                        // Example: for an icon titled "Parking" with id 7, the bundle holds title
                        // "Parking", id 7, type set to the facility-button type string, and
                        // page_type as passed to the constructor.
                        Bundle b = new Bundle();
                        b.putString("title", itemList.get(position).title);
                        b.putInt("id", itemList.get(position).id);
                        b.putString("type", SelectedTabItem.TYPE.ITEM_TYPE_FACILITY_BUTTON.showtype());
                        b.putString("page_type", pageType);

                        AnalyticsHelper.raiseEvent("home_page_icon", b, holder.itemView.getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHomeItemClickListener.onHomeItemClicked(SelectedTabItem.TYPE.ITEM_TYPE_FACILITY_BUTTON.showtype(), itemList.get(position), mCarousalId,pageType);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        ImageView imgButton;
        TextView txtBtnName;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            imgButton = itemView.findViewById(R.id.row_layout_facility_list_item_image_view);
            txtBtnName = itemView.findViewById(R.id.row_layout_facility_list_item_text_view);
        }
    }
}
