/*
 * Builds the rows of a product detail screen from one RetailerProduct. The constructor splits the
 * product into row objects and stores them in `objects` in this order: image gallery, price and
 * cart row, optional HTML description, store row, and similar-products carousel. getItemViewType
 * maps each row object to a type by its class, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills that holder from the same object. Taps in the title, store
 * and carousel rows all go to one ProductDetailItemClickListener. The holders are inner classes
 * because they read `objects`, `retailerProduct` and the listener from the adapter.
 */
package com.ralbelor.android.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.RetailerProduct;
import com.ralbelor.android.entities.product.ProductDetails;
import com.ralbelor.android.entities.product.ProductImageGallery;
import com.ralbelor.android.entities.product.ProductInfo;
import com.ralbelor.android.entities.product.ProductStore;
import com.ralbelor.android.entities.product.SimilarProductCarousel;
import com.ralbelor.android.interfaces.ProductItemClickListener;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; the values only need to be distinct.
     */
    static final int TYPE_IMAGE_VARIANTS = 0;
    static final int TYPE_TITLE = 1;
    static final int TYPE_DETAIL = 2;
    static final int TYPE_STORE = 3;
    static final int TYPE_PRODUCTS = 4;
    /**
     * Row objects in display order. With a description there are five rows at positions 0 to 4;
     * without one, the store and carousel rows move up to 2 and 3. The list is public, so any
     * change made from outside needs a matching notify call on this adapter.
     */
    public List<Object> objects = new ArrayList<>();
    /**
     * The product the screen was built from; it is handed to the cart callbacks and supplies the
     * ids for the carousel's view all.
     */
    RetailerProduct retailerProduct;
    ProductDetailItemClickListener productDetailItemClickListener;

    public ProductDetailRecyclerAdapter(RetailerProduct retailerProduct, ProductDetailItemClickListener productDetailItemClickListener) {
        List<String> stringimages = retailerProduct.getImageVariants();
        // Inserting the main image at index 0 makes it the first gallery page, ahead of the
        // variants; this writes into the list returned by getImageVariants.
        stringimages.add(0, retailerProduct.getImg());
        ProductImageGallery productImageGallery = new ProductImageGallery((ArrayList<String>) stringimages);
        // The final price and discount are narrowed with intValue before they reach ProductInfo,
        // while the original price, cart state, validity and message are passed as they are.
        ProductInfo productInfo = new ProductInfo(retailerProduct.getTitle(), retailerProduct.getOrigPrice(), retailerProduct.getFinalPrice().intValue(), retailerProduct.getDiscountVal().intValue(), 3, retailerProduct.getSelectedQuantity(), retailerProduct.isAddedToCart(), retailerProduct.isValid(), retailerProduct.getMessage());
        objects.add(productImageGallery);
        objects.add(productInfo);
        // The description row is added only when the text is neither null nor empty, so the
        // adapter has either four or five rows.
        if (Util.notNullOrEmpty(retailerProduct.getDesc())) {
            ProductDetails productDetails = new ProductDetails(retailerProduct.getDesc());
            objects.add(productDetails);
        }
        // The store row carries the store and airport ids that viewAllClicked receives when the
        // row is tapped.
        ProductStore productStore = new ProductStore(retailerProduct.getStoreLogo(), retailerProduct.getStore(), retailerProduct.getStoreLocation(), retailerProduct.getStoreId(), retailerProduct.getAirportId(), (ArrayList<String>) retailerProduct.getAttributes());
        objects.add(productStore);
        SimilarProductCarousel similarProductCarousel = new SimilarProductCarousel(retailerProduct.getRetailerProducts());
        objects.add(similarProductCarousel);
        this.retailerProduct = retailerProduct;
        this.productDetailItemClickListener = productDetailItemClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // The class of the row object decides the type. Anything unrecognised falls back to
        // TYPE_STORE, and the instanceof check in onBindViewHolder then leaves that row unfilled.
        Object object = objects.get(position);
        if (object instanceof ProductInfo)
            return TYPE_TITLE;
        if (object instanceof ProductImageGallery)
            return TYPE_IMAGE_VARIANTS;
        if (object instanceof ProductDetails)
            return TYPE_DETAIL;
        if (object instanceof ProductStore)
            return TYPE_STORE;
        if (object instanceof SimilarProductCarousel)
            return TYPE_PRODUCTS;
        return TYPE_STORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // Each type gets its own layout and holder; rows built in the constructor only map to
        // these five types.
        switch (viewType) {
            case TYPE_IMAGE_VARIANTS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_product_detail_image_layout, parent, false);
                holder = new TypeGalleryHolder(view);
                break;
            case TYPE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_product_detail_title_layout, parent, false);
                holder = new TitleHolder(view);
                break;
            case TYPE_DETAIL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_retail_detail_description, parent, false);
                holder = new DescHolder(view);
                break;
            case TYPE_STORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_product_detail_store_layout, parent, false);
                holder = new TypeStoreHolder(view);
                break;
            case TYPE_PRODUCTS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_retail_detail_products_container_layout, parent, false);
                holder = new TypeProductsHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // The application supplies the currency symbol for the price texts.
        GmrApplication application = (GmrApplication) context.getApplicationContext();
        Object object = objects.get(position);
        // The type is recomputed from the object, so each case's holder cast matches the holder
        // onCreateViewHolder built for that position.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_IMAGE_VARIANTS:
                if (object instanceof ProductImageGallery) {
                    ProductImageGallery imageGallery = (ProductImageGallery) object;
                    TypeGalleryHolder galleryHolder = (TypeGalleryHolder) holder;
                    // A new pager adapter is set on every bind with the gallery URLs, main image
                    // first.
                    FullImagePagerAdapter fullImagePagerAdapter = new FullImagePagerAdapter((ArrayList<String>) imageGallery.getImageUrls());
                    galleryHolder.viewPagerBannersHeader.setAdapter(fullImagePagerAdapter);
                    galleryHolder.indicator.setViewPager(galleryHolder.viewPagerBannersHeader);
                    // Dots appear only with more than one image. A product with a main image and
                    // no variants has one URL, so the indicator is GONE.
                    galleryHolder.indicator.setVisibility(imageGallery.getImageUrls().size() > 1 ? View.VISIBLE : View.GONE);
                }
                break;
            case TYPE_TITLE:
                if (object instanceof ProductInfo) {
                    ProductInfo productInfo = (ProductInfo) object;
                    TitleHolder titleHolder = (TitleHolder) holder;
                    titleHolder.tvtitle.setText(productInfo.getTitle());
                    // Prices are shown as the currency symbol directly followed by the number,
                    // with no space between them.
                    titleHolder.tvpriceorig.setText(application.getCurrencySymbolString() + productInfo.getOrigPrice());
                    titleHolder.tvprice.setText(application.getCurrencySymbolString() + productInfo.getFinalPrice());
                    // With a discount of 20 this reads "20 % Off". A discount of 0 hides both this
                    // label and the struck-through original price on the next lines.
                    titleHolder.tvdiscount.setText(productInfo.getDiscount() + " % Off");
                    titleHolder.tvpriceorig.setVisibility(productInfo.getDiscount() == 0 ? View.GONE : View.VISIBLE);
                    titleHolder.tvdiscount.setVisibility(productInfo.getDiscount() == 0 ? View.GONE : View.VISIBLE);
                    titleHolder.txtQty.setText(String.valueOf(productInfo.getSelectedQuantity()));
                    // The button label switches between go to cart and add to cart, depending on
                    // whether the product is already in the cart.
                    titleHolder.txtAdd.setText(context.getString(productInfo.isAddedToCart() ? R.string.goto_cart : R.string.addto_cart));
                    titleHolder.txtMsg.setText(productInfo.getMessage());
                    // An invalid product shows its message and gets a gray button; a valid one
                    // hides the message and gets a blue button.
                    titleHolder.txtMsg.setVisibility(productInfo.isValid() ? View.GONE : View.VISIBLE);
                    titleHolder.txtAdd.setBackgroundColor(ContextCompat.getColor(context, productInfo.isValid() ? R.color.button_blue : R.color.gray_a1));
                }
                break;

            case TYPE_DETAIL:
                if (object instanceof ProductDetails) {
                    ProductDetails productDetails = (ProductDetails) object;
                    DescHolder descHolder = (DescHolder) holder;
                    // Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        descHolder.txtDesc.setText(Html.fromHtml(productDetails.getDetails(), Html.FROM_HTML_MODE_LEGACY));
                    else
                        descHolder.txtDesc.setText(Html.fromHtml(productDetails.getDetails()));
                }
                break;
            case TYPE_STORE:
                if (object instanceof ProductStore) {
                    ProductStore productStore = (ProductStore) object;
                    TypeStoreHolder storeHolder = (TypeStoreHolder) holder;
                    storeHolder.tvstoretitle.setText(productStore.getStoreName());
                    storeHolder.tvstorelocation.setText(productStore.getLocation());
                    // ProductStore joins its own tag list into the single string shown here.
                    storeHolder.tvTags.setText(productStore.getTagsString(productStore.getTags()));
                    // The logo is scaled to fit inside the image view, and the same placeholder
                    // shows while loading and after a failed load. An exception thrown while
                    // setting up the request is only printed.
                    try {
                        PicassoCache.getPicassoInstance(context)
                                .load(productStore.getStoreLogo())
                                .placeholder(R.drawable.carousel_placeholder_image)
                                .error(R.drawable.carousel_placeholder_image)
                                .fit()
                                .centerInside()
                                .into(storeHolder.ivlogo);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;
            case TYPE_PRODUCTS:
                if (object instanceof SimilarProductCarousel) {
                    SimilarProductCarousel similarProductCarousel = (SimilarProductCarousel) object;
                    TypeProductsHolder productsHolder = (TypeProductsHolder) holder;
                    // A new horizontal layout manager and adapter are created on every bind, so
                    // the nested list is rebuilt whenever this row is rebound. The detail listener
                    // is passed down so that taps on similar products reach the same host.
                    productsHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                    productsHolder.recyclerView.setAdapter(new RetailDetailProductsRecyclerAdapter(similarProductCarousel.getRetailerProducts(), productDetailItemClickListener));
                }
                break;
        }

    }


    @Override
    public int getItemCount() {
        // The count is four or five, depending on whether the description row was added.
        return objects.size();
    }


    /**
     * Callbacks the host implements for this screen. The cart methods receive the shared product,
     * its ProductInfo row object, the title row's adapter position and that row's getQuantity
     * value. viewAllClicked receives a store id and an airport id.
     */
    public interface ProductDetailItemClickListener extends ProductItemClickListener {
        void addToCart(RetailerProduct retailerProduct, ProductInfo productInfo, int position, int qty);

        void increaseQuantity(RetailerProduct retailerProduct, ProductInfo productInfo, int position, int qty);

        void decreaseQuantity(RetailerProduct retailerProduct, ProductInfo productInfo, int position, int qty);

        void imageClick(ArrayList<String> imagelist, int position);

        void viewAllClicked(String storeId, String airportId);
    }

    /**
     * Viewholder definitions
     */
    public class TypeGalleryHolder extends RecyclerView.ViewHolder {
        /**
         * The pager shows one page per gallery URL, and the dots indicator is attached to it on
         * bind.
         */
        public ViewPager viewPagerBannersHeader;
        public WormDotsIndicator indicator;

        public TypeGalleryHolder(@NonNull View itemView) {
            super(itemView);
            viewPagerBannersHeader = itemView.findViewById(R.id.viewPagerBannersHeader);
            indicator = itemView.findViewById(R.id.dots_indicator);

        }
    }

    public class DescHolder extends RecyclerView.ViewHolder {
        public TextView txtDesc;

        public DescHolder(@NonNull View itemView) {
            super(itemView);
            txtDesc = itemView.findViewById(R.id.txtDesc);
        }
    }

    /**
     * Holder for the title row; it listens to its own add, increase and decrease buttons and
     * forwards those taps to the detail listener.
     */
    public class TitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvtitle;
        public TextView tvpriceorig;
        public TextView tvprice;
        public TextView tvdiscount;
        public TextView txtCartInc;
        public TextView txtCartDec;
        public TextView txtAdd;
        public TextView txtQty;
        public TextView txtMsg;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tvtitle = itemView.findViewById(R.id.tvtitle);
            tvpriceorig = itemView.findViewById(R.id.tvpriceorig);
            tvprice = itemView.findViewById(R.id.tvprice);
            tvdiscount = itemView.findViewById(R.id.tvdiscount);
            txtCartInc = itemView.findViewById(R.id.txtCartInc);
            txtCartDec = itemView.findViewById(R.id.txtCartDec);
            txtAdd = itemView.findViewById(R.id.txtAdd);
            txtQty = itemView.findViewById(R.id.txtQty);
            txtMsg = itemView.findViewById(R.id.txtMsg);
            txtCartInc.setOnClickListener(this);
            txtCartDec.setOnClickListener(this);
            txtAdd.setOnClickListener(this);
            // The strike-through flag is OR'd into the existing paint flags, so the original price
            // keeps its other text styling.
            tvpriceorig.setPaintFlags(tvpriceorig.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

        @Override
        public void onClick(View view) {
            // While the row is being removed or the data is changing, the position is NO_POSITION
            // (-1) and objects.get would throw, so the click is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (view.getId()) {
                case R.id.txtAdd:
                    // Each branch checks that the clicked position still holds a ProductInfo
                    // before casting, then passes that object's getQuantity as qty.
                    if (productDetailItemClickListener != null && objects.get(getAdapterPosition()) instanceof ProductInfo){
                        ProductInfo productInfo =(ProductInfo)objects.get(getAdapterPosition());
                        productDetailItemClickListener.addToCart(retailerProduct, productInfo, getAdapterPosition(),
                                productInfo.getQuantity());
                    }

                    break;
                case R.id.txtCartInc:
                    if (productDetailItemClickListener != null && objects.get(getAdapterPosition()) instanceof ProductInfo){
                        ProductInfo productInfo =(ProductInfo)objects.get(getAdapterPosition());
                        productDetailItemClickListener.increaseQuantity(retailerProduct, productInfo,getAdapterPosition(),
                                productInfo.getQuantity());
                    }
                    break;
                case R.id.txtCartDec:
                    if (productDetailItemClickListener != null && objects.get(getAdapterPosition()) instanceof ProductInfo){
                        ProductInfo productInfo =(ProductInfo)objects.get(getAdapterPosition());
                        productDetailItemClickListener.decreaseQuantity(retailerProduct, productInfo,getAdapterPosition(),
                                productInfo.getQuantity());
                    }
                    break;

            }
        }
    }

    public class TypeStoreHolder extends RecyclerView.ViewHolder {
        TextView tvstoretitle, tvstorelocation, tvTags;
        ImageView ivarrow, ivlogo;

        public TypeStoreHolder(@NonNull View inflate) {
            super(inflate);
            tvstoretitle = inflate.findViewById(R.id.tvstoretitle);
            tvstorelocation = inflate.findViewById(R.id.tvstorelocation);
            tvTags = inflate.findViewById(R.id.tvTags);
            ivarrow = inflate.findViewById(R.id.ivarrow);
            ivlogo = inflate.findViewById(R.id.ivlogo);

            // The whole store row is clickable and reports the ids stored in its ProductStore.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (productDetailItemClickListener != null && objects.get(getAdapterPosition()) instanceof ProductStore) {
                        ProductStore productStore = (ProductStore) objects.get(getAdapterPosition());
                        productDetailItemClickListener.viewAllClicked(productStore.getStoreId(), productStore.getAirportId());
                    }
                }
            });
        }
    }


    public class TypeProductsHolder extends RecyclerView.ViewHolder {
        public TextView txtViewAll;
        public RecyclerView recyclerView;

        public TypeProductsHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.productsRecyclerView);
            txtViewAll = itemView.findViewById(R.id.txtViewAll);
            // View all takes its ids from the product itself rather than from the store row
            // object.
            txtViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (productDetailItemClickListener != null)
                        productDetailItemClickListener.viewAllClicked(retailerProduct.getStoreId(), retailerProduct.getAirportId());
                }
            });
        }
    }
}
