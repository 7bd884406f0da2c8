/*
 * Binds a list of coupons to recycled rows. Each row shows a title and subtitle, an optional code
 * line and validity date, a status badge, and either a barcode image loaded through a cached
 * Picasso instance or a large code text. Row taps and the remove icon pass the coupon at the row's
 * current adapter position to a listener. After layout, the ticket view's height is set to the
 * measured height of the details container. Because rows are reused, every bind sets each view's
 * visibility and text explicitly.
 */
package com.ralbelor.android.coupon;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Coupon;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

//Coupon Listing Recycler View
public class CouponItemsRecyclerViewAdapter extends RecyclerView.Adapter<CouponItemsRecyclerViewAdapter.ViewHolder> {

    /**
     * Replaced by the caller's list in the constructor, so the adapter reads that same list by
     * position and any change to it needs a notify call.
     */
    private List<Coupon> mValues = new ArrayList<>();
    /**
     * May be null; both click handlers check for null before calling it.
     */
    private CouponItemsRecyclerViewAdapter.CouponClickListener mCouponClickListener;

    public CouponItemsRecyclerViewAdapter(List<Coupon> items, CouponItemsRecyclerViewAdapter.CouponClickListener couponClickListener) {
        mValues = items;
        mCouponClickListener = couponClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_my_coupons_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The row's context supplies strings, drawables and the Picasso instance for this bind.
        final Context mContext = holder.itemView.getContext();
        holder.mCouponTitleView.setText(mValues.get(position).getTitle());
        holder.mCouponSubtitleTextView.setText(mValues.get(position).getSubtitle());
        // Captured now and changed inside the posted runnable below, once the container has been
        // measured.
        final ViewGroup.LayoutParams lp = holder.mTicketView.getLayoutParams();
        // getCode() must not be null. An empty code hides the small code line, though the barcode
        // branch below may reset this visibility.
        if (mValues.get(position).getCode().isEmpty()) {
            holder.mCouponCodeTextView.setVisibility(View.GONE);
        } else {
            holder.mCouponCodeTextView.setVisibility(View.VISIBLE);
            SpannableString spannableStrCoupon = new SpannableString(mValues.get(position).getCode());
            spannableStrCoupon.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStrCoupon.length(), 0);
            // Cleared first because the following calls append, and a recycled row still holds the
            // previous coupon's text. Code "ABC" gives the label, a space, then ABC in bold.
            holder.mCouponCodeTextView.setText("");
            holder.mCouponCodeTextView.append(mContext.getString(R.string.coupon_code));
            holder.mCouponCodeTextView.append(" ");
            holder.mCouponCodeTextView.append(spannableStrCoupon);
        }
        //check if API has sent active coupon validity time to show
        if (mValues.get(position).getValidTillDate() != null) {
            if (mValues.get(position).getValidTillDate().getDate().isEmpty()) {
                holder.mValidTillTextView.setVisibility(View.GONE);
            } else {
                holder.mValidTillTextView.setVisibility(View.VISIBLE);
                String validTill = mContext.getString(R.string.validity_until) + " " + Util.getFormattedTime(mValues.get(position).getValidTillDate().getDate());
                holder.mValidTillTextView.setText(validTill);
            }
        } else {
            holder.mValidTillTextView.setVisibility(View.GONE);
        }
        //check if API sent Barcode URL to get Barcode
        if (mValues.get(position).getBarcodeImageUrl().isEmpty()) {
            //hide barcode and set coupon code
            holder.mBarcodeImageView.setVisibility(View.INVISIBLE);
            // The large line repeats the label-plus-bold-code pattern. With an empty code it shows
            // only the label and a space.
            holder.mCouponCodeLargeTextView.setVisibility(View.VISIBLE);
            SpannableString spannableStrCoupon = new SpannableString(mValues.get(position).getCode());
            spannableStrCoupon.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStrCoupon.length(), 0);
            holder.mCouponCodeLargeTextView.setText("");
            holder.mCouponCodeLargeTextView.append(mContext.getString(R.string.coupon_code));
            holder.mCouponCodeLargeTextView.append(" ");
            holder.mCouponCodeLargeTextView.append(spannableStrCoupon);
            //hide smaller text
            holder.mCouponCodeTextView.setVisibility(View.GONE);

        } else {
            //set barcode and hide coupon code
            holder.mCouponCodeLargeTextView.setVisibility(View.GONE);
            holder.mBarcodeImageView.setVisibility(View.VISIBLE);
            // Re-evaluated here because a recycled row may have had the small line hidden by the
            // no-barcode branch.
            holder.mCouponCodeTextView.setVisibility((mValues.get(position).getCode().isEmpty()) ? View.GONE : View.VISIBLE);
            try {
                // The placeholder shows while loading and on load failure. The catch only covers
                // exceptions thrown while the request is built, which are printed.
                PicassoCache.getPicassoInstance(mContext)
                        .load(mValues.get(position).getBarcodeImageUrl())
                        .placeholder(R.drawable.carousel_placeholder_image)
                        .error(R.drawable.carousel_placeholder_image)
                        .into(holder.mBarcodeImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //set height of the ticket view
        holder.mContainerView.post(new Runnable() {
            @Override
            public void run() {
                lp.height = holder.mContainerView.getMeasuredHeight();
                holder.mTicketView.setLayoutParams(lp);
            }
        });
        //set redeemed or expired Depending on coupon state visibility
        holder.mRedeemedImageView.setVisibility((mValues.get(position).getIsRedeemed() == 1) ? View.VISIBLE : View.GONE);
        if (mValues.get(position).getIsRedeemed() == 1) {
            holder.mStatusView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_curved_top_right_drawable_resource));
            holder.mCouponStatusTextView.setText(mContext.getString(R.string.status_redeemed));
        } else {
            holder.mStatusView.setBackground((mValues.get(position).getIsExpired() == 0) ? ContextCompat.getDrawable(mContext, R.drawable.bg_curved_top_right_drawable_upcoming_resource) : ContextCompat.getDrawable(mContext, R.drawable.bg_curved_top_right_exp_drawable_resource));
            holder.mCouponStatusTextView.setText((mValues.get(position).getIsExpired() == 1) ? mContext.getString(R.string.status_expired) : mContext.getString(R.string.status_upcoming));
            // For coupons that are not expired, this block overwrites the text and background set
            // just above, using the upcoming flag.
            if (mValues.get(position).getIsExpired() == 0) {
                holder.mCouponStatusTextView.setText((mValues.get(position).getIsUpcoming() == 1) ? mContext.getString(R.string.status_upcoming) : mContext.getString(R.string.status_available));
                holder.mStatusView.setBackground((mValues.get(position).getIsUpcoming() == 0) ? ContextCompat.getDrawable(mContext, R.drawable.bg_curved_top_right_drawable_resource) : ContextCompat.getDrawable(mContext, R.drawable.bg_curved_top_right_drawable_upcoming_resource));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, so it tracks whatever the owner has put in it.
        return mValues.size();
    }

    /**
     * Inner, not static, so the click handlers can read the adapter's list and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mContentView;
        public final View mContainerView;
        public final View mStatusView;
        public final View mTicketView;
        public final ImageView mRedeemedImageView;
        public final View mCoverView;
        public final TextView mCouponCodeTextView;
        public final TextView mValidTillTextView;
        public final TextView mCouponTitleView;
        public final TextView mCouponSubtitleTextView;
        public final ImageView mRemoveCouponImageView;
        public final TextView mCouponCodeLargeTextView;
        public final TextView mCouponStatusTextView;
        public final ImageView mBarcodeImageView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mContainerView = view.findViewById(R.id.row_layout_my_coupons_details_view);
            mStatusView = view.findViewById(R.id.row_layout_coupon_status_view);
            mTicketView = view.findViewById(R.id.ticketView);
            mRedeemedImageView = (ImageView) view.findViewById(R.id.layout_coupon_details_redeemed_image_view);
            mCoverView = view.findViewById(R.id.row_layout_my_coupons_cover_view);
            mCouponCodeTextView = (TextView) view.findViewById(R.id.fragment_coupon_details_reg_coupon_text_view);
            mValidTillTextView = (TextView) view.findViewById(R.id.fragment_coupon_details_valid_till_text_view);
            mCouponSubtitleTextView = (TextView) view.findViewById(R.id.row_layout_coupon_subtitle_text_view);
            mCouponCodeLargeTextView = (TextView) view.findViewById(R.id.row_layout_coupon_large_text_view);
            mBarcodeImageView = (ImageView) view.findViewById(R.id.row_layout_coupon_barcode_image_view);
            mCouponStatusTextView = (TextView) view.findViewById(R.id.fragment_coupon_details_status_text_view);
            mCouponTitleView = (TextView) view.findViewById(R.id.row_layout_coupon_title_text_view);
            mRemoveCouponImageView = (ImageView) view.findViewById(R.id.fragment_coupon_details_remove_image_view);
            mContentView = (TextView) view.findViewById(R.id.content);
            // getAdapterPosition is NO_POSITION while the row is being removed or before it is
            // laid out, so such taps are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCouponClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Passes the cover view, not the tapped row, along with the coupon.
                        mCouponClickListener.onCouponClick(mCoverView, mValues.get(getAdapterPosition()));
                    }
                }
            });
            mRemoveCouponImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCouponClickListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mCouponClickListener.onCouponRemoveClick(mValues.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Implemented by the adapter's owner. One callback fires for a row tap and the other for the
     * remove icon.
     */
    interface CouponClickListener {
        void onCouponClick(View view, Coupon coupon);
        void onCouponRemoveClick(Coupon coupon);
    }

}
