/*
 * Builds a retailer's detail screen as a vertical list of sections and routes taps on them to a
 * `DetailItemClickListener`. The constructor turns one `Retailer` into an ordered list of section
 * objects, adding each section only when its data is present and the retailer type allows it. That
 * list does not change afterwards. `getItemViewType` maps each object's class to a view type,
 * `onCreateViewHolder` inflates the matching layout, and `onBindViewHolder` fills it. The address,
 * menu/photo, offer and product sections each hold a nested `RecyclerView` with its own adapter,
 * which receives the same listener.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.entities.retail.RetailAddress;
import com.ralbelor.android.entities.retail.RetailCategoryTags;
import com.ralbelor.android.entities.retail.RetailDescription;
import com.ralbelor.android.entities.retail.RetailMap;
import com.ralbelor.android.entities.retail.RetailMenuOrGallery;
import com.ralbelor.android.entities.retail.RetailOffer;
import com.ralbelor.android.entities.retail.RetailOfferItem;
import com.ralbelor.android.entities.retail.RetailTitle;
import com.ralbelor.android.entities.retail.Retailer;
import com.ralbelor.android.entities.retail.RetailerProductCarousel;
import com.ralbelor.android.interfaces.ProductItemClickListener;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class RetailDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type constants only tag layouts. Their numeric order does not match the order of
     * sections on screen, which is set by the constructor.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CATEGORY_TAGS = 1;
    private static final int TYPE_ADDRESS = 2;
    private static final int TYPE_MENU = 3;
    private static final int TYPE_OFFER = 4;
    private static final int TYPE_MAP = 5;
    private static final int TYPE_PRODUCTS = 6;
    private static final int TYPE_DESC = 7;
    private static final String TAGS_LABEL="TAGS";
    /**
     * Holds one entry per visible section in display order. The adapter position equals the index
     * in this list, which both the offers and map click handlers rely on.
     */
    private List<Object> objects;
    private DetailItemClickListener detailItemClickListener;
    /**
     * The retailer is kept for title binding (offer count and status colour) and for the ids sent
     * by "view all".
     */
    private Retailer retailer;
    static final String TAG_LABAEL_CUISINES = "CUISINES", CATEGORY_RETAIL="Retail";
    private final String TITLE_PHOTOS="PHOTOS";

    public RetailDetailRecyclerAdapter(Retailer retailer, DetailItemClickListener detailItemClickListener) {
        objects = new ArrayList<>();

        // The title is always the first section. The offer count given to it is taken here, once,
        // from the size of the retailer's offer items.
        objects.add(new RetailTitle(retailer.getLogo(), retailer.getStoreName(), retailer.getOperatingHours(), retailer.getRetailOfferItems().size(), retailer.getStatus()));

        // Category tags appear for every retailer type except "7". The description below appears
        // only for type "7", so the two are exclusive.
        if (!retailer.getType().equalsIgnoreCase("7")){
            objects.add(new RetailCategoryTags(retailer.getCategory(), retailer.getTags(),
                    retailer.getSubCategory(), TAGS_LABEL));
        }

        // The address section is added only if there is at least one location, and it keeps the
        // whole location list for its nested adapter.
        if(retailer.getRetailerLocations().size() > 0){
            objects.add(new RetailAddress(retailer.getRetailerLocations()));
        }
        // The description needs both a non-null, non-empty text and type "7". Either condition
        // failing leaves the section out.
        if (Util.notNullOrEmpty(retailer.getDescription()) && retailer.getType().equalsIgnoreCase("7")) {
            objects.add(new RetailDescription(retailer.getDescription()));
        }

        // Menu and store photos both use `RetailMenuOrGallery`, told apart only by their title
        // ("MENU" or "PHOTOS"). Both are skipped for type "7".
        if(retailer.getMenuImageList().size() > 0 && !retailer.getType().equalsIgnoreCase("7")){
            objects.add(new RetailMenuOrGallery(retailer.getMenuImageList(), "MENU"));
        }

        // The offers section exists only when the offer list is non-empty. `TitleHolder`'s click
        // search depends on this: when no offers exist, it finds no `RetailOfferItem` and reports
        // -1.
        if(retailer.getRetailOfferItems().size() > 0){
            objects.add(new RetailOfferItem(retailer.getRetailOfferItems()));
        }
        if (retailer.getRetailerProducts().size() > 0) {
            objects.add(new RetailerProductCarousel(retailer.getRetailerProducts()));
        }
        // A map URL of exactly "empty" is treated like a missing one, so no map section is added.
        if (Util.notNullOrEmpty(retailer.getMapImg()) && !retailer.getMapImg().equals("empty")) {
            objects.add(new RetailMap(retailer.getMapImg()));
        }

        // The photos section is added last, so it appears after the map at the bottom of the
        // screen.
        if(retailer.getStoreImageList().size() > 0 && !retailer.getType().equalsIgnoreCase("7")){
            objects.add(new RetailMenuOrGallery(retailer.getStoreImageList(), TITLE_PHOTOS));
        }
        this.retailer = retailer;
        this.detailItemClickListener = detailItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks are made in order. Because menu and photos share one class, both resolve to
        // `TYPE_MENU` and share the menu gallery layout.
        Object object = objects.get(position);
        if(object instanceof RetailTitle){
            return TYPE_TITLE;
        }else if(object instanceof RetailCategoryTags){
            return TYPE_CATEGORY_TAGS;
        }else if(object instanceof RetailMenuOrGallery){
            return TYPE_MENU;
        }else if (object instanceof RetailAddress){
            return TYPE_ADDRESS;
        }else if(object instanceof RetailOfferItem){
            return TYPE_OFFER;
        }else if(object instanceof RetailMap){
            return TYPE_MAP;
        }else if(object instanceof RetailerProductCarousel){
            return TYPE_PRODUCTS;
        }else if (object instanceof RetailDescription){
            return TYPE_DESC;
        }
        // An object of any other class falls back to `TYPE_MAP`. Its bind then does nothing,
        // because the `RetailMap` instanceof check fails.
        return TYPE_MAP;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // `getItemViewType` only returns the eight constants, and each has a case that inflates
        // its layout with attachToRoot false, as `RecyclerView` requires.
        switch (viewType) {
            case TYPE_TITLE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_retail_detail_store_title, parent, false);
                return new TitleHolder(view);
            case TYPE_CATEGORY_TAGS:
                View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_retail_detail_category_tags, parent, false);
                return new TypeTagsHolder(categoryView);
            case TYPE_MENU:
                View menuView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_retail_detail_menu_gallery, parent, false);
                return new MenuGalleryHolder(menuView);
            case TYPE_ADDRESS:
                View addressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_retail_detail_addresses, parent, false);
                return new AddressViewHolder(addressView);
            case TYPE_OFFER:
                View offerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_retail_detail_offers, parent, false);
                return new OffersHolder(offerView);
            case TYPE_MAP:
                View mapView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_retail_detail_map, parent, false);
                return new MapHolder(mapView);
            case TYPE_PRODUCTS:
                View productsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_retail_detail_products_container_layout, parent, false);
                return new TypeProductsHolder(productsView);
            case TYPE_DESC:
                View descView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_retail_detail_description, parent, false);
                return new DescHolder(descView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Context context = viewHolder.itemView.getContext();
        Object object = objects.get(i);
        // The view type is worked out again from the position. Each case also checks the object's
        // class before casting, so a mismatched pair leaves the holder unchanged.
        int viewType = getItemViewType(i);
        switch (viewType){
            case TYPE_TITLE:
                if (object instanceof RetailTitle) {
                    final RetailTitle retailTitle = (RetailTitle) object;
                    final TitleHolder titleHolder = (TitleHolder) viewHolder;
                    titleHolder.txtTitle.setText(retailTitle.getStoreName());
                    // Selecting the title `TextView` is what lets a marquee-style ellipsized title
                    // scroll.
                    titleHolder.txtTitle.setSelected(true);
                    // The count is read from the live retailer, not from the title object. For
                    // example, 3 offer items show "3 Offers".
                    titleHolder.txtOfferCount.setText(retailer.getRetailOfferItems().size() + " Offers");

                    // Only a status equal to "OPEN", ignoring case, is coloured green; any other
                    // value is red. The status colour comes from the retailer, while the status
                    // text comes from the title object.
                    titleHolder.textStatus.setTextColor(retailer.getStatus().equalsIgnoreCase("OPEN") ? ContextCompat.getColor(context, R.color.selected_green) : ContextCompat.getColor(context, R.color.app_red));
                    titleHolder.textStatus.setText(retailTitle.getStoreStatus());
                    titleHolder.txtTiming.setText(retailTitle.getStoreTimings());
                    try {
                        PicassoCache.getPicassoInstance(context).load(retailTitle.getStoreLogo())
                                .placeholder(R.drawable.carousel_placeholder_image)
                                .error(R.drawable.carousel_placeholder_image)
                                .fit()
                                .centerCrop()
                                .into(titleHolder.ivStorelogo);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    // The offer strip is hidden when the count captured at construction was 0.
                    // This also stops the offers click handler from running in that case.
                    titleHolder.llOfferCount.setVisibility(retailTitle.getOffersCount() == 0 ? View.GONE : View.VISIBLE);
                }
                break;
            case TYPE_CATEGORY_TAGS:
                if(object instanceof RetailCategoryTags){
                    RetailCategoryTags retailCategoryTags = (RetailCategoryTags) object;
                    TypeTagsHolder typeTagsHolder = (TypeTagsHolder) viewHolder;
                    // Category and subcategory are joined with a comma, so "Food" and "Cafe"
                    // become "Food, Cafe".
                    typeTagsHolder.txtCategory.setText(retailCategoryTags.getStoreCategory() + ", "
                            + retailCategoryTags.getStoreSubCategory());
                    typeTagsHolder.txtTags.setText(retailCategoryTags.getStoreTags());
                    typeTagsHolder.txtTagsLabel.setText(retailCategoryTags.getTagsLabel());
                }
                break;
            case TYPE_ADDRESS:
                if(object instanceof RetailAddress){
                    RetailAddress address = (RetailAddress) object;
                    AddressViewHolder addressViewHolder = (AddressViewHolder) viewHolder;
                    // The nested address list gets a new layout manager and adapter each time this
                    // row binds. The divider decoration is added only once.
                    addressViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    if (addressViewHolder.recyclerView.getItemDecorationCount() == 0)
                    addressViewHolder.recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL){
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            // The position is compared with the nested adapter's count. With 3
                            // addresses, position 2 gets empty offsets, so no divider is drawn
                            // below the last row.
                            int position = parent.getChildAdapterPosition(view);
                            // hide the divider for the last child
                            if (position == parent.getAdapter().getItemCount() - 1) {
                                outRect.setEmpty();
                            } else {
                                super.getItemOffsets(outRect, view, parent, state);
                            }
                        }
                    });
                    // A new nested adapter is built on every bind. It receives the locations and
                    // the listener, so taps inside the address rows reach the same listener.
                    addressViewHolder.recyclerView.setAdapter(new RetailDetailAddressRecyclerAdapter(address.getRetailerLocations(), detailItemClickListener));
                }
                break;
            case TYPE_MENU:
                if(object instanceof RetailMenuOrGallery){
                    RetailMenuOrGallery retailMenuImage = (RetailMenuOrGallery) object;
                    MenuGalleryHolder menuGalleryHolder = (MenuGalleryHolder) viewHolder;
                    // A new horizontal gallery adapter is set on each bind. The layout manager
                    // itself was set once when the holder was created.
                    menuGalleryHolder.bannersRecyclerView.setAdapter(new RetailMenuGalleryRecyclerAdapter(retailMenuImage.getImageList(), detailItemClickListener));
                    menuGalleryHolder.txtBannersContainerName.setText(retailMenuImage.getTitle());
                }
                break;
            case TYPE_OFFER:
                if(object instanceof RetailOfferItem){
                    RetailOfferItem retailOfferItem = (RetailOfferItem) object;
                    OffersHolder offersHolder = (OffersHolder) viewHolder;
                    // The decoration is added only when none exists, because recycled holders keep
                    // their decorations. Adding one on every bind would stack the divider offsets.
                    if (offersHolder.rvOffers.getItemDecorationCount() == 0)
                    offersHolder.rvOffers.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL){
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            int position = parent.getChildAdapterPosition(view);
                            // hide the divider for the last child
                            if (position == parent.getAdapter().getItemCount() - 1) {
                                outRect.setEmpty();
                            } else {
                                super.getItemOffsets(outRect, view, parent, state);
                            }
                        }
                    });
                    // Unlike the address section, this nested list's vertical layout manager is
                    // set once in `OffersHolder`, so only the adapter is replaced here.
                    offersHolder.rvOffers.setAdapter(new RetailDetailOfferRecyclerAdapter(retailOfferItem.getRetailOffers()));
                }
                break;
            case TYPE_MAP:
                if(object instanceof RetailMap) {
                    RetailMap retailMap = (RetailMap) object;
                    MapHolder mapHolder = (MapHolder) viewHolder;
                    try {
                        // The map image is center-cropped to fill its view. A load exception is
                        // printed, and the row stays showing the placeholder.
                        PicassoCache.getPicassoInstance(context).load(retailMap.getMapUrl())
                                .placeholder(R.drawable.carousel_placeholder_image)
                                .error(R.drawable.carousel_placeholder_image)
                                .fit()
                                .centerCrop()
                                .into(mapHolder.ivMap);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case TYPE_PRODUCTS:
                if (object instanceof RetailerProductCarousel){
                    RetailerProductCarousel retailerProductCarousel = (RetailerProductCarousel) object;
                    TypeProductsHolder typeProductsHolder = (TypeProductsHolder) viewHolder;
                    // A horizontal layout manager and a new product adapter are set on every bind.
                    // The listener passes through as the `ProductItemClickListener` that the
                    // interface extends.
                    typeProductsHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                    typeProductsHolder.recyclerView.setAdapter(new RetailDetailProductsRecyclerAdapter(retailerProductCarousel.getRetailerProducts(), detailItemClickListener));
                }
                break;
            case TYPE_DESC:
                if (object instanceof RetailDescription){
                    RetailDescription retailDescription = (RetailDescription) object;
                    DescHolder descHolder = (DescHolder) viewHolder;
                    // `Html.fromHtml` turns the description's markup into styled text before it is
                    // shown.
                    descHolder.txtDesc.setText(Html.fromHtml(retailDescription.getDescription()));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * This is an inner class so that "view all" can read the retailer's id and airport id when
     * tapped.
     */
    public class TypeProductsHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        TextView txtViewAll;

        TypeProductsHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.productsRecyclerView);
            txtViewAll = itemView.findViewById(R.id.txtViewAll);
            txtViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detailItemClickListener != null) {
                        // "View all" sends the retailer's id and airport id rather than a
                        // position, so it does not depend on section order.
                        detailItemClickListener.viewAllClicked(retailer.getId(), retailer.getAirportId());
                    }
                }
            });
        }
    }

    public class TypeTagsHolder extends RecyclerView.ViewHolder{
        TextView txtCategory, txtTags, txtTagsLabel;

        TypeTagsHolder(@NonNull View itemView) {
            super(itemView);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            txtTags = itemView.findViewById(R.id.txtTags);
            txtTagsLabel = itemView.findViewById(R.id.txtTagsLabel);
        }
    }

    /**
     * This is an inner class so the offers click can search the adapter's section list.
     */
    public class TitleHolder extends RecyclerView.ViewHolder{
        public TextView txtTitle;
        TextView txtOfferCount, txtTiming, textStatus;
        ImageView ivStorelogo;
        View llOfferCount;

        TitleHolder(@NonNull View itemView) {
            super(itemView);
            ivStorelogo = itemView.findViewById(R.id.ivStorelogo);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtTiming = itemView.findViewById(R.id.txtTiming);
            txtOfferCount = itemView.findViewById(R.id.txtOfferCount);
            llOfferCount = itemView.findViewById(R.id.llOfferCount);
            textStatus = itemView.findViewById(R.id.textStatus);
            llOfferCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(detailItemClickListener != null){
                        // onOffersClick receives -1 when no RetailOfferItem is found among the section
                        // objects.
                        int offerPos = -1;
                        // The search stops at the first `RetailOfferItem`. For example, with
                        // title, tags, address, menu and offers present, `offerPos` becomes 4, the
                        // list index of the offers section.
                        for(int i=0; i < objects.size(); i++){
                            if(objects.get(i) instanceof RetailOfferItem){
                                offerPos = i;
                                break;
                            }
                        }
                        if(offerPos == -1){
                            detailItemClickListener.onOffersClick(-1);
                        }else{
                            detailItemClickListener.onOffersClick(offerPos);
                        }
                    }
                }
            });
        }
    }

    /**
     * The vertical layout manager is set once here, so each bind only swaps the adapter.
     */
    public class OffersHolder extends RecyclerView.ViewHolder{
        public RecyclerView rvOffers;
        public OffersHolder(@NonNull View itemView) {
            super(itemView);
            rvOffers = itemView.findViewById(R.id.rvOffers);
            rvOffers.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));

        }
    }

    /**
     * This holder is static because it needs no adapter state. The horizontal layout manager makes
     * menu and photo images scroll sideways.
     */
    public static class MenuGalleryHolder extends RecyclerView.ViewHolder{
        RecyclerView bannersRecyclerView;
        TextView txtBannersContainerName;
        public MenuGalleryHolder(@NonNull View itemView) {
            super(itemView);
            bannersRecyclerView = itemView.findViewById(R.id.bannersRecyclerView);
            bannersRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            txtBannersContainerName = itemView.findViewById(R.id.txtBannersContainerName);
        }
    }

    /**
     * The layout manager and decoration for this nested list are set during binding, not here.
     */
    public static class AddressViewHolder extends RecyclerView.ViewHolder{
        public RecyclerView recyclerView;
        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rvAddress);
        }
    }

    public class MapHolder extends RecyclerView.ViewHolder{
        ImageView ivMap;
        MapHolder(@NonNull View itemView) {
            super(itemView);
            ivMap = itemView.findViewById(R.id.ivMap);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The section is looked up by current position and checked to be a `RetailMap`
                    // before its URL is sent. No callback is made if the type does not match or
                    // the listener is null.
                    Object o = objects.get(getAdapterPosition());
                    if (o instanceof RetailMap && detailItemClickListener != null){
                        detailItemClickListener.onMapClick(((RetailMap) o).getMapUrl());
                    }
                }
            });
        }
    }

    public class DescHolder extends RecyclerView.ViewHolder{
        public TextView txtDesc;
        DescHolder(@NonNull View itemView) {
            super(itemView);
            txtDesc = itemView.findViewById(R.id.txtDesc);
        }
    }

    /**
     * Extends the product click callback, so one listener serves this adapter and every nested
     * adapter it creates. `onOffersClick` receives an index in the section list, or -1 when there
     * is no offers section.
     */
    public interface DetailItemClickListener extends ProductItemClickListener {
        void onOffersClick(int position);

        void callClick(String phoneNumber);

        void locateClick();

        /**
         * The menu and gallery adapter receives this listener along with the image URLs.
         */
        void imageClick(ArrayList<String> menuImageUrls, int position);

        /**
         * Receives the map section's image URL exactly as stored in `RetailMap`.
         */
        void onMapClick(String url);

        void viewAllClicked(String id, String airportId);
    }
}
