/*
 * Shows a shopping cart as one row per ProductList entry, followed by a single summary row with
 * the totals. getItemViewType and getItemCount agree on that layout: positions below the list size
 * are item rows, and the next position is the summary. An empty list yields no rows at all, not
 * even the summary. Item rows are bound from product fields, with prices scaled by the selected
 * quantity, and their increase, decrease and remove buttons report back through
 * CartItemClickListener. The summary row reads the total passed to the constructor or to
 * setCartTotal, so the caller keeps that figure and the list in step.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.ProductList;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class CartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CART_ITEM = 0;
    private static final int TYPE_CART_DETAIL = 1;
    private CartItemClickListener mCartItemClickListener;
    private List<ProductList> mProductsList;
    /**
     * Cart total shown in the summary row. The adapter only stores it and does not compute it from
     * the list.
     */
    private float mCartTotal = 0;

    public CartRecyclerAdapter(List<ProductList> pList, CartItemClickListener clickListener, float cartTotal) {
        mCartItemClickListener = clickListener;
        mProductsList = pList;
        mCartTotal = cartTotal;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // With 3 products, positions 0 to 2 are item rows and position 3 is the summary row.
        if (position < mProductsList.size()) {
            viewType = TYPE_CART_ITEM;
        } else {
            viewType = TYPE_CART_DETAIL;
        }

        return viewType;
    }

    /**
     * Only stores the value. The summary row shows it the next time that row is bound, so the
     * caller must notify the adapter for the new total to appear.
     */
    public void setCartTotal(float cartTotal) {
        mCartTotal = cartTotal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case TYPE_CART_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_layout, parent, false);
                return new CartRecyclerAdapter.TitleHolder(view);
            case TYPE_CART_DETAIL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_details_layout_item, parent, false);
                return new CartRecyclerAdapter.CartDetailHolder(view);
            // getItemViewType returns only the two types above, so this branch is not taken for
            // this adapter's own rows.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_details_layout_item, parent, false);
                return new CartRecyclerAdapter.TitleHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // The cast assumes the application class is GmrApplication, which supplies the currency
        // symbol for every price below.
        GmrApplication application = (GmrApplication) context.getApplicationContext();

        int viewType = getItemViewType(position);

        switch (viewType) {

            case TYPE_CART_ITEM:
                ProductList product = mProductsList.get(position);
                // A null entry leaves the recycled row showing whatever it was last bound to.
                if (product != null) {
                    TitleHolder titleHolder = (TitleHolder) holder;
                    titleHolder.tvtitle.setText(product.title);

                    // Each optional section sets its visibility in both branches because holders
                    // are recycled and could otherwise keep the previous row's state.
                    if (Util.notNullOrEmpty(product.message)) {
                        titleHolder.mInfoView.setVisibility(View.VISIBLE);
                        titleHolder.mInfoTextView.setText(product.message);
                    } else {
                        titleHolder.mInfoView.setVisibility(View.GONE);
                    }

                    // The alert shows only with a non-empty message and a positive status code.
                    // Code 1 uses the alert colour and icon, and code 2 uses the red shade and
                    // error icon. Any other positive code shows the message but leaves whatever
                    // background and icon the view already had.
                    if (Util.notNullOrEmpty(product.getAlertMessage()) && product.getStatusCode() > 0) {
                        titleHolder.mAlertView.setVisibility(View.VISIBLE);
                        switch (product.getStatusCode()) {
                            case 1:
                                titleHolder.mAlertView.setBackgroundColor(titleHolder.itemView.getContext().getResources().getColor(R.color.color_alert_cart));
                                titleHolder.mAlertImageView.setImageDrawable(titleHolder.itemView.getContext().getResources().getDrawable(R.drawable.ic_alert_icon));
                                break;
                            case 2:
                                titleHolder.mAlertView.setBackgroundColor(titleHolder.itemView.getContext().getResources().getColor(R.color.red_shade_1));
                                titleHolder.mAlertImageView.setImageDrawable(titleHolder.itemView.getContext().getResources().getDrawable(R.drawable.ic_error_icon));
                                break;
                        }
                        titleHolder.mAlertTextView.setText(product.getAlertMessage());
                    } else {
                        titleHolder.mAlertView.setVisibility(View.GONE);
                    }

                    // Built as HTML so that Html.fromHtml can style a muted "sold by" label and a
                    // bold store name inside one TextView.
                    String item_seller_text = "<font color=" + context.getResources().getColor(R.color.color_trans_6) + ">" + context.getResources().getString(R.string.sold_by) + "  </font>" + "<font color=" + context.getResources().getColor(R.color.color_black_3) + "><b>" + product.store + "</b></font>";
                    titleHolder.mItemSellerTextView.setText(Html.fromHtml(item_seller_text), TextView.BufferType.SPANNABLE);

                    String locationName;
                    // Prefers the name looked up by locationId in the product's location map. An
                    // absent map, an empty map or a missing key falls back to the product's raw
                    // location field in the text below.
                    if (product.getLocationMap() != null && !product.getLocationMap().isEmpty() && product.getLocationMap().containsKey(product.locationId)) {
                        locationName = product.getLocationMap().get(product.locationId);
                    } else {
                        locationName = "";
                    }

                    String location_text = Util.notNullOrEmpty(locationName) ?
                            "<font color=" + context.getResources().getColor(R.color.color_trans_6) + ">" + context.getResources().getString(R.string.location) + "  </font>" +
                                    "<font color=" + context.getResources().getColor(R.color.color_black_3) + "><b>" + locationName + "</b></font>" :
                            "<font color=" + context.getResources().getColor(R.color.color_trans_6) + ">" + context.getResources().getString(R.string.location) + "  </font>" +
                                    "<font color=" + context.getResources().getColor(R.color.color_black_3) + "><b>" + product.location + "</b></font>";

                    titleHolder.mLocationTextView.setText(Html.fromHtml(location_text), TextView.BufferType.SPANNABLE);

                    // Both prices scale with the selected quantity: quantity 2 at a final price of
                    // 150 displays the formatted value of 300, prefixed by the currency symbol.
                    String origprice = Util.setDecimalFormat(product.getSelectedQuantity() * product.origPrice);
                    titleHolder.tvpriceorig.setText(application.getCurrencySymbolString() + origprice);
                    String price = Util.setDecimalFormat(product.getSelectedQuantity() * product.finalPrice);
                    titleHolder.tvprice.setText(application.getCurrencySymbolString() + " " + price);

                    String discount_text = product.discountVal + " % Off";
                    titleHolder.tvdiscount.setText(discount_text);
                    // A zero discount hides both the struck-through original price and the
                    // discount label; any other value shows them.
                    titleHolder.tvpriceorig.setVisibility(product.discountVal == 0 ? View.GONE : View.VISIBLE);
                    titleHolder.tvdiscount.setVisibility(product.discountVal == 0 ? View.GONE : View.VISIBLE);

                    titleHolder.txtQty.setText(String.valueOf(product.getSelectedQuantity()));
                    String quantity_text = "<font color=" + context.getResources().getColor(R.color.color_trans_6) + ">" + context.getResources().getString(R.string.qty_1) + "  </font>" + "<font color=" + context.getResources().getColor(R.color.color_black_3) + "><b>" + product.getSelectedQuantity() + "</b></font>";
                    titleHolder.mQuanTityTextView.setText(Html.fromHtml(quantity_text), TextView.BufferType.SPANNABLE);
                    // Image errors are printed and swallowed so the rest of the row stays bound.
                    // The same placeholder covers both loading and failure, and fit() waits until
                    // the ImageView is measured before resizing.
                    try {
                        PicassoCache.getPicassoInstance(context)
                                .load(product.img)
                                .placeholder(R.drawable.carousel_placeholder_image)
                                .error(R.drawable.carousel_placeholder_image)
                                .fit().centerInside()
                                .into(titleHolder.ivImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case TYPE_CART_DETAIL:
                CartDetailHolder cartDetailHolder = (CartDetailHolder) holder;
                // Discount and other charges are fixed at zero, so the payable total equals the
                // cart total; a total of 450 shows as 450 on both the bag total line and the total
                // line.
                float baseAmount = mCartTotal;
                float mDiscount = 0;
                float otherCharges = 0;
                float payableTotal = baseAmount + mDiscount + otherCharges;

                cartDetailHolder.tvBagTotal.setText(application.getCurrencySymbolString() + " " + Util.setDecimalFormat(baseAmount));
                cartDetailHolder.tvTax.setText(application.getCurrencySymbolString() + " " + Util.setDecimalFormat(mDiscount));
                cartDetailHolder.tvCharges.setText(application.getCurrencySymbolString() + " " + Util.setDecimalFormat(otherCharges));
                cartDetailHolder.tvTotal.setText(application.getCurrencySymbolString() + " " + Util.setDecimalFormat(payableTotal));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds the summary row only when there is at least one product, so 3 products give 4 rows
        // and 0 products give 0 rows.
        return mProductsList.size() > 0 ? mProductsList.size() + 1 : mProductsList.size();
    }

    public class CartDetailHolder extends RecyclerView.ViewHolder {
        TextView tvBagTotal, tvTax, tvCharges, tvTotal;

        public CartDetailHolder(View itemView) {
            super(itemView);
            tvBagTotal = itemView.findViewById(R.id.tvBagTotal);
            // tvTax holds the view with id tvDiscount and is filled with the discount amount.
            tvTax = itemView.findViewById(R.id.tvDiscount);
            tvCharges = itemView.findViewById(R.id.tvStoreCharges);
            tvTotal = itemView.findViewById(R.id.tvTotal);
        }
    }

    /**
     * Item-row holder, which is also the click listener for its own increase, decrease and remove
     * buttons.
     */
    public class TitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mItemSellerTextView;
        private TextView mLocationTextView;
        private TextView mQuanTityTextView;

        public TextView tvtitle, tvprice, txtQty;
        TextView tvpriceorig, tvdiscount, txtCartInc, txtCartDec, txtRemove;
        ImageView ivImage;
        private TextView mAlertTextView;
        private View mInfoView;
        private TextView mInfoTextView;
        private View mAlertView;
        private ImageView mAlertImageView;

        TitleHolder(View itemView) {
            super(itemView);
            mItemSellerTextView = itemView.findViewById(R.id.cart_item_seller_text_view);
            mLocationTextView = itemView.findViewById(R.id.cart_item_location_text_view);
            mQuanTityTextView = itemView.findViewById(R.id.cart_item_qty_text_view);
            tvtitle = (TextView) itemView.findViewById(R.id.tvtitle);
            tvpriceorig = (TextView) itemView.findViewById(R.id.tvpriceorig);
            tvprice = (TextView) itemView.findViewById(R.id.tvprice);
            tvdiscount = (TextView) itemView.findViewById(R.id.tvdiscount);
            txtCartInc = itemView.findViewById(R.id.txtCartInc);
            txtCartDec = itemView.findViewById(R.id.txtCartDec);
            txtRemove = itemView.findViewById(R.id.txtRemove);
            ivImage = itemView.findViewById(R.id.ivImage);
            txtQty = itemView.findViewById(R.id.txtQty);
            txtCartInc.setOnClickListener(this);
            txtCartDec.setOnClickListener(this);
            txtRemove.setOnClickListener(this);
            mAlertTextView = itemView.findViewById(R.id.cart_item_alert_text_view);
            mInfoView = itemView.findViewById(R.id.cart_item_info_view);
            mInfoTextView = itemView.findViewById(R.id.cart_item_info_text_view);
            mAlertView = itemView.findViewById(R.id.cart_item_alert_view);
            mAlertImageView = itemView.findViewById(R.id.cart_item_alert_image_view);

            // Set once per holder, so every recycled item row keeps the strike-through on its
            // original price.
            tvpriceorig.setPaintFlags(tvpriceorig.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is NO_POSITION (-1) after the row is removed or before a pending
            // update is laid out; returning early keeps list.get from being called with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // Increase and decrease pass the product and its adapter position, which equals its
            // list index because item rows come first. Remove passes the position alone.
            switch (view.getId()) {

                case R.id.txtCartDec:
                    if (mCartItemClickListener != null) {
                        mCartItemClickListener.decreaseQuantity(mProductsList.get(getAdapterPosition()), getAdapterPosition());
                    }
                    break;
                case R.id.txtCartInc:
                    if (mCartItemClickListener != null) {
                        mCartItemClickListener.increaseQuantity(mProductsList.get(getAdapterPosition()), getAdapterPosition());
                    }
                    break;
                case R.id.txtRemove:

                    if (mCartItemClickListener != null) {
                        mCartItemClickListener.remove(getAdapterPosition());
                    }
                    break;


            }
        }


    }

    /**
     * Callbacks for the item-row buttons. The adapter changes neither quantities nor the list, so
     * the implementer updates the data, the total and the adapter.
     */
    public interface CartItemClickListener {
        void increaseQuantity(ProductList product, int position);

        void decreaseQuantity(ProductList product, int pos);

        void remove(int position);
    }
}
