/*
 * Drives a mixed list of retail results with four row types: an optional search-term header,
 * category grids, store rows and product rows. getItemViewType checks the header first, then which
 * field of the RetailStoreListItem is set, and onBindViewHolder switches on that type again to
 * fill the matching holder. Whenever searchTerm is non-empty, one extra row is placed before the
 * list, so list indexes equal adapter positions minus getHeaderSize(). Store and product taps
 * report the adapter position to ClickHandler, and category taps go to the nested grid's own
 * handler.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.decoration.GridDividerDecoration;
import com.ralbelor.android.entities.RetailerProduct;
import com.ralbelor.android.entities.retail.Retailer;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class RetailerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These type codes are what getItemViewType returns and what onCreateViewHolder switches on.
     * Any unknown code falls through to the store layout.
     */
    public static final int TYPE_STORE = 0;
    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_SEARCH_TERM = 3;
    /**
     * When non-empty, this adds the header row at position 0 and shifts every item down by one.
     */
    String searchTerm;
    private List<RetailStoreListItem> retailerList;
    private Context context;
    private ClickHandler clickHandler;
    private CategoryGridAdapter.GridClickHandler gridClickHandler;

    public RetailerAdapter(List<RetailStoreListItem> retailerList, String searchTerm,ClickHandler clickHandler,
                           CategoryGridAdapter.GridClickHandler gridClickHandler) {
        this.retailerList = retailerList;
        this.clickHandler = clickHandler;
        this.gridClickHandler = gridClickHandler;
        this.searchTerm = searchTerm;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is refreshed on each holder creation; onBindViewHolder uses its own context
        // from the holder instead.
        context = parent.getContext();
        switch (viewType) {
            case TYPE_PRODUCT:
                View productItemRow = LayoutInflater.from(context).inflate(R.layout.retail_product_list_item_layout, parent, false);
                return new RetailerProductViewHolder(productItemRow);
            case TYPE_CATEGORY:
                View categoryItemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_grid_container_layout, parent, false);
                return new ButtonsGridContainerViewHolder(categoryItemRow);
            case TYPE_SEARCH_TERM:
                View searchItemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_title, parent, false);
                return new TitleHolder(searchItemRow);
            case TYPE_STORE:
            default:
                View itemRow = LayoutInflater.from(context).inflate(R.layout.retail_store_list_item_layout, parent, false);
                return new RetailerListItemViewHolder(itemRow);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check must come first, because getRetailStoreListItem(0) would index -1 when
        // a header is present.
        if(Util.notNullOrEmpty(searchTerm) && position == 0) {
            return TYPE_SEARCH_TERM;
        } else if (getRetailStoreListItem(position).retailCategoryItems != null) {
            return TYPE_CATEGORY;
        } else if (getRetailStoreListItem(position).getRetailer() != null) {
            return TYPE_STORE;
        } else {
            // Anything that is not a header, a category block or a retailer is treated as a
            // product.
            return TYPE_PRODUCT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // The application object supplies the currency symbol that is put before both prices.
        GmrApplication application = (GmrApplication) context.getApplicationContext();
        switch (getItemViewType(position)) {
            case TYPE_PRODUCT:
                RetailerProductViewHolder retailerProductViewHolder = (RetailerProductViewHolder) holder;
                RetailerProduct retailerProduct = getRetailStoreListItem(position).getRetailerProduct();
                retailerProductViewHolder.txtTitle.setText(retailerProduct.getTitle());

                //Beta products show N/A in the hot deal label
                if (retailerProduct.getTag().equalsIgnoreCase("beta")) {
                    retailerProductViewHolder.mHotDealTextView.setText("N/A");
                } else {
                    // Holders are reused, so the layout's own hot-deal text, saved when the holder
                    // was built, is put back for products that are not beta.
                    retailerProductViewHolder.mHotDealTextView.setText(retailerProductViewHolder.hotDealDefaultText);
                }
                retailerProductViewHolder.txtFinalPrice.setText(application.getCurrencySymbolString()+retailerProduct.getFinalPrice());
                retailerProductViewHolder.txtOriginalPrice.setText(application.getCurrencySymbolString()+retailerProduct.getOrigPrice());
                // intValue() drops the fraction, so a discount of 0.4 hides the struck-through
                // price and the discount label, while 12.5 shows both.
                retailerProductViewHolder.txtOriginalPrice.setVisibility(retailerProduct.getDiscountVal().intValue()==0?View.GONE:View.VISIBLE);
                // With a discount of 15 this gives "(15% " followed by the R.string.off text and
                // ")".
                retailerProductViewHolder.txtProdDisc.setText("("+String.valueOf(retailerProduct.getDiscountVal() + "% " + context.getString(R.string.off))+")" );
                retailerProductViewHolder.txtProdDisc.setVisibility(retailerProduct.getDiscountVal().intValue()==0?View.GONE:View.VISIBLE);
                retailerProductViewHolder.txtStoreName.setText(retailerProduct.getStore());
                retailerProductViewHolder.txtStoreLocation.setText(retailerProduct.getStoreLocation());

                 // The location text and its icon are shown or hidden together, based on the same
                 // store-location check.
                 retailerProductViewHolder.txtStoreLocation.setVisibility(Util.notNullOrEmpty(retailerProduct.getStoreLocation())?View.VISIBLE:View.GONE);
                retailerProductViewHolder.ivlocation.setVisibility(Util.notNullOrEmpty(retailerProduct.getStoreLocation())?View.VISIBLE:View.GONE);
                // Image load failures are printed and show the placeholder. The text set above stays shown.
                try {
                    PicassoCache.getPicassoInstance(context).load(retailerProduct.getImg()).placeholder(R.drawable.carousel_placeholder_image)
                            .error(R.drawable.carousel_placeholder_image)
                            .fit()
                            .into(retailerProductViewHolder.ivProductImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    PicassoCache.getPicassoInstance(context).cancelRequest(retailerProductViewHolder.ivProductImage);
                    retailerProductViewHolder.ivProductImage.setImageResource(R.drawable.carousel_placeholder_image);
                }
                try {
                    // The store logo is scaled with centerInside inside the fitted bounds, so the
                    // whole logo stays visible; the product image above is only fitted.
                    PicassoCache.getPicassoInstance(context).load(retailerProduct.getStoreLogo()).placeholder(R.drawable.carousel_placeholder_image)
                            .error(R.drawable.carousel_placeholder_image)
                            .fit()
                            .centerInside()
                            .into(retailerProductViewHolder.imgStoreLogo);
                } catch (Exception e) {
                    e.printStackTrace();
                    PicassoCache.getPicassoInstance(context).cancelRequest(retailerProductViewHolder.imgStoreLogo);
                    retailerProductViewHolder.imgStoreLogo.setImageResource(R.drawable.carousel_placeholder_image);
                }

                    break;
            case TYPE_CATEGORY:
                ButtonsGridContainerViewHolder buttonsGridContainerViewHolder = (ButtonsGridContainerViewHolder) holder;
                // Setup runs only when the inner RecyclerView has no adapter yet, so the divider
                // decoration is added once per holder. A rebound holder keeps the grid and
                // category list it built first.
                if (buttonsGridContainerViewHolder.recyclerView.getAdapter() == null) {
                    CategoryGridAdapter categoryGridAdapter = new CategoryGridAdapter(getRetailStoreListItem(position).retailCategoryItems, gridClickHandler);
                    // The category grid uses three columns.
                    GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                    buttonsGridContainerViewHolder.recyclerView.setLayoutManager(layoutManager);
                    buttonsGridContainerViewHolder.recyclerView.addItemDecoration(new GridDividerDecoration(context));
                    buttonsGridContainerViewHolder.recyclerView.setAdapter(categoryGridAdapter);
                    // Nested scrolling is turned off so the grid does not scroll by itself inside
                    // this list.
                    buttonsGridContainerViewHolder.recyclerView.setNestedScrollingEnabled(false);
                }
                break;
            case TYPE_SEARCH_TERM:
                TitleHolder searchHolders = (TitleHolder) holder;
                // The header reads as the R.string.search_title text, a space, then the search
                // term.
                searchHolders.txtSearchTerm.setText(context.getString(R.string.search_title) + " " + searchTerm);
                break;
            case TYPE_STORE:
            default:
                Retailer retailer = getRetailStoreListItem(position).getRetailer();
                ((RetailerListItemViewHolder) holder).txtTitle.setText(retailer.getStoreName());
                // The location name has its own try so that a failure there still lets the images
                // and tags below be set.
                try {((RetailerListItemViewHolder) holder).txtDesc.setText(retailer.getLocationName());
                } catch(Exception e){
                    e.printStackTrace();
                }

                try{
                    PicassoCache.getPicassoInstance(context).load(retailer.getStoreImage()).placeholder(R.drawable.carousel_placeholder_image)
                            .error(R.drawable.carousel_placeholder_image)
                            .fit()
                            .into(((RetailerListItemViewHolder) holder).imgBanner);

                    PicassoCache.getPicassoInstance(context).load(retailer.getLogo()).placeholder(R.drawable.carousel_placeholder_image)
                            .error(R.drawable.carousel_placeholder_image)
                            .fit()
                            .centerInside()
                            .into(((RetailerListItemViewHolder) holder).imgStoreLogo);

                    ((RetailerListItemViewHolder) holder).txtStoreTag.setText(retailer.getLocationType());
                    ((RetailerListItemViewHolder) holder).txtStoreTag.setVisibility(retailer.getLocationType().length()>0?View.VISIBLE:View.GONE);
                    ((RetailerListItemViewHolder) holder).fbTags.setVisibility(!"7".equals(retailer.getType())?View.VISIBLE:View.GONE);
                    String statusText= retailer.getStatus();
                    ((RetailerListItemViewHolder) holder).txtStoreStatus.setText(statusText);
                    ((RetailerListItemViewHolder) holder).txtStoreStatus.setTextColor(retailer.getStatus().equalsIgnoreCase("OPEN")?ContextCompat.getColor(context,R.color.selected_green):ContextCompat.getColor(context,R.color.app_red));
                    ((RetailerListItemViewHolder) holder).fbTags.setFlexDirection(FlexDirection.ROW);
                    ((RetailerListItemViewHolder) holder).fbTags.setFlexWrap(FlexWrap.WRAP);
                    ((RetailerListItemViewHolder) holder).fbTags.setJustifyContent(JustifyContent.FLEX_END);
                    ((RetailerListItemViewHolder) holder).fbTags.removeAllViews();
                    TextView tvTag;
                   // Tags are drawn only when the string contains a comma, so "a,b" shows two tags
                   // and a single tag with no comma shows none.
                   if (retailer.getTags().contains(",")) {
                        String[] tags = retailer.getTags().split(",");
                        // show at most three tags
                        int iterator = tags.length>3?3:tags.length ;
                        for (int i = 0; i < iterator; i++) {
                            View layout = LayoutInflater.from(context).inflate(R.layout.tag_view, null);
                            tvTag = layout.findViewById(R.id.text);
                            tvTag.setText(tags[i]);
                            // Each tag view carries its index within the split array as its view
                            // tag.
                            tvTag.setTag(i);
                           ((RetailerListItemViewHolder) holder).fbTags.addView(layout);
                        }
                    }
                } catch(Exception e){
                    // An exception anywhere in the block skips the remaining setup for this row,
                    // so images or tags may be left unset, and an OutOfMemoryError is swallowed
                    // without output.
                    e.printStackTrace();
                } catch (OutOfMemoryError m) {}
                break;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with a search term give 6 rows.
        return retailerList.size() + getHeaderSize();
    }

    public RetailStoreListItem getRetailStoreListItem(int position) {
        // Adapter positions are turned into list indexes by removing the header; with a header,
        // position 1 reads item 0.
        return retailerList.get(position - getHeaderSize());
    }

    int getHeaderSize() {
        // The header count is 1 for a non-empty search term, otherwise 0.
        return Util.notNullOrEmpty(searchTerm)?1:0;
    }

    /**
     * The position passed is the adapter position, header included, so getRetailStoreListItem
     * should be used to map it to an item.
     */
    public interface ClickHandler {
        void onRetailerItemClick(int position);
    }

    public class TitleHolder extends RecyclerView.ViewHolder{
        TextView txtSearchTerm;

        public TitleHolder(View itemView) {
            super(itemView);

            txtSearchTerm = itemView.findViewById(R.id.txtSearchTerm);
        }
    }
    /**
     * Holds a store row; the flexbox fbTags is refilled with tag views on every bind.
     */
    public class RetailerListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgBanner, imgStoreLogo;
        TextView txtTitle, txtDesc,txtStoreTag,txtStoreStatus;
        FlexboxLayout fbTags;

        public RetailerListItemViewHolder(View itemView) {
            super(itemView);

            imgBanner = (ImageView) itemView.findViewById(R.id.imgBanner);
            imgStoreLogo = (ImageView) itemView.findViewById(R.id.imgStoreLogo);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtDesc = (TextView) itemView.findViewById(R.id.txtDesc);
            fbTags = (FlexboxLayout) itemView.findViewById(R.id.fbTags);
            txtStoreTag = (TextView) itemView.findViewById(R.id.txtStoreTag);
            txtStoreStatus = (TextView) itemView.findViewById(R.id.txtStoreStatus);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickHandler != null) {
                clickHandler.onRetailerItemClick(getAdapterPosition());
            }
        }
    }

    public class RetailerProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView ivProductImage;
        ImageView imgStoreLogo;
        ImageView ivlocation;
        TextView txtTitle, txtFinalPrice,txtOriginalPrice, txtProdDisc;
        TextView txtStoreName;
        TextView  mHotDealTextView, txtStoreLocation;
        /**
         * This is the hot-deal label's text from the layout, captured before any bind changes it,
         * so it can be restored for non-beta products.
         */
        CharSequence hotDealDefaultText;
        RetailerProductViewHolder(View view){
            super(view);

            ivProductImage = view.findViewById(R.id.ivProductImage);
            ivlocation = view.findViewById(R.id.ivlocation);
            imgStoreLogo = view.findViewById(R.id.imgStoreLogo);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtFinalPrice = view.findViewById(R.id.txtFinalPrice);
            txtOriginalPrice = view.findViewById(R.id.txtOriginalPrice);
            txtProdDisc = view.findViewById(R.id.txtProdDisc);
            txtStoreName = view.findViewById(R.id.txtStoreName);
            mHotDealTextView = view.findViewById(R.id.retail_prod_list_item_hot_deal_text_view);
            hotDealDefaultText = mHotDealTextView.getText();
            txtStoreLocation = view.findViewById(R.id.txtStoreLocation);
            // The original price is always drawn struck through; bind only toggles its visibility.
            txtOriginalPrice.setPaintFlags(txtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickHandler != null) {
                clickHandler.onRetailerItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Wraps the inner RecyclerView that shows one block of category items as a grid.
     */
    public class ButtonsGridContainerViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ButtonsGridContainerViewHolder(@NonNull View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.facility_buttons_recyclerview);
        }
    }
}
