/*
 * Turns a list of SelectedTabItem rows into one vertical RecyclerView of mixed cards. The cards
 * include nested horizontal retailer and product lists, a question deck, facility buttons, single
 * retailer and product rows, a category grid, a search heading, flight and airport cards, text
 * notices, banners and paged carousels. getItemViewType maps each item's type string to one of the
 * VIEW_TYPE constants, using pageType and, for some items, the flight status or the info-text
 * type. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts
 * that holder and fills it from the same item. The inner holders read the shared selectedTabItems
 * list and mHomeItemClickListener at click time, and the list-changing methods never call notify
 * themselves.
 */
package com.ralbelor.android.homepage;

import android.content.Context;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.FacilityButtonsRecyclerAdapter;
import com.ralbelor.android.adapters.HomeQuestionsCardRecyclerAdapter;
import com.ralbelor.android.adapters.ProductItemRecyclerAdapter;
import com.ralbelor.android.adapters.RetailerItemRecyclerAdapter;
import com.ralbelor.android.apppage.AppPageCategoryGridAdapter;
import com.ralbelor.android.assistant.AssistantCommuteAdapter;
import com.ralbelor.android.assistant.AssistantProductAdapter;
import com.ralbelor.android.assistant.AssistantStoreAdapter;
import com.ralbelor.android.decoration.GridDividerDecoration;
import com.ralbelor.android.pojoentities.AirportInfo;
import com.ralbelor.android.pojoentities.GmrRetailer;
import com.ralbelor.android.pojoentities.HomeQuestions;
import com.ralbelor.android.pojoentities.InfoText;
import com.ralbelor.android.pojoentities.Product;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.pojoentities.SingleBanner;
import com.ralbelor.android.pojoentities.UpcomingFlight;
import com.ralbelor.android.pojoentities.Weather;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the Home Page which displays the recommended retailers and products
 */

public class HomePageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row view types, each a distinct value from 1 to 21. getItemViewType returns only these
     * values, and both onCreateViewHolder and onBindViewHolder switch on them.
     * VIEW_TYPE_RECOMMENDED_RETAILER also serves as the fallback when an item type has no mapping.
     */
    public static final int VIEW_TYPE_RECOMMENDED_RETAILER = 1;
    public static final int VIEW_TYPE_RECOMMENDED_PRODUCT = 2;
    public static final int VIEW_TYPE_QUESTIONS = 3;
    public static final int VIEW_TYPE_FACILITY_BUTTONS = 4;
    public static final int VIEW_TYPE_SINGLE_RETAILER = 5;
    public static final int VIEW_TYPE_SINGLE_PRODUCT = 6;
    public static final int VIEW_TYPE_CATEGORY = 7;
    public static final int VIEW_TYPE_SEARCH = 8;
    public static final int VIEW_TYPE_NO_PRE_BOOKING = 9;
    public static final int VIEW_TYPE_AIRPORT = 10;
    public static final int VIEW_TYPE_AIRPORT_WELCOME = 11;
    public static final int VIEW_TYPE_ASSISTANT_STORES = 12;
    public static final int VIEW_TYPE_ASSISTANT_PRODUCTS = 13;
    public static final int VIEW_TYPE_COMMUTE = 14;
    public static final int VIEW_TYPE_INFO_TEXT = 15;
    public static final int VIEW_TYPE_NOTICE_TEXT = 16;
    public static final int VIEW_TYPE_WEB_CHECKIN = 17;
    public static final int VIEW_TYPE_WEATHER = 18;
    public static final int VIEW_TYPE_BANNER = 19;
    public static final int VIEW_TYPE_CLOSABLE_TEXT = 20;
    public static final int VIEW_TYPE_CARUSELS = 21;


    /**
     * Rows in display order; every adapter position indexes this list. The constructors and
     * setHomePageResult keep the caller's list object without copying it, so replaceResult,
     * addResult and the close button change the caller's list as well.
     */
    private List<SelectedTabItem> selectedTabItems = new ArrayList<>();
    /**
     * Question deck shared by every questions row: the header question first, then its options
     * whose id is at least 0. It is filled on the first bind of a questions row while it is still
     * empty, and nothing here clears it, so later binds reuse what the first questions item
     * produced.
     */
    private ArrayList<HomeQuestions> mHomeScreenQuestionItems = new ArrayList<>();

    /**
     * Compared case-insensitively with "assistant" in getItemViewType, so it must not be null. It
     * is also passed unchanged to every child adapter and to each click callback.
     */
    private String pageType;

    /**
     * Stays null when the second constructor is used. Holder click handlers check for null before
     * calling it, but child adapters receive it as it is.
     */
    private HomeItemClickListener mHomeItemClickListener;
    /**
     * Handed to each HomeQuestionsCardRecyclerAdapter created for a questions row.
     */
    private HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener mQuestionItemClickListener;

    /**
     * constructor which sets the items to the adapter
     * @param selectedTabItems API items which features both questions title and description and products / retailer
     */
    public HomePageRecyclerViewAdapter(List<SelectedTabItem> selectedTabItems, HomeItemClickListener homeItemClickListener,
                                       HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener questionItemClickListener,
                                       String pageType){
        // The list is stored by reference, so the caller and this adapter share one list.
        this.selectedTabItems = selectedTabItems;
        this.mHomeItemClickListener = homeItemClickListener;
        this.mQuestionItemClickListener = questionItemClickListener;
        this.pageType = pageType;
    }

    /**
     * This constructor never sets mHomeItemClickListener, so More taps and row clicks in the
     * holders do nothing, and child adapters get a null listener.
     */
    public HomePageRecyclerViewAdapter(List<SelectedTabItem> selectedTabItems, HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener questionItemClickListener,
                                       String pageType){
        this.selectedTabItems = selectedTabItems;
        this.mQuestionItemClickListener = questionItemClickListener;
        this.pageType = pageType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every layout is inflated with attachToRoot false, because RecyclerView attaches the row
        // itself. Several view types share a layout and holder class, and binding tells them apart
        // by holder.getItemViewType().
        switch (viewType){
            case VIEW_TYPE_RECOMMENDED_RETAILER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_recommended_item, parent, false);
                return new RecommendedViewHolder(view);
            }
            // Shares the retailer layout and RecommendedViewHolder; onBindViewHolder picks a
            // product adapter instead of a retailer adapter.
            case VIEW_TYPE_RECOMMENDED_PRODUCT: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_recommended_item, parent, false);
                return new RecommendedViewHolder(view);
            }
            case VIEW_TYPE_QUESTIONS: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_home_screen_questions, parent, false);
                return new QuestionsViewHolder(view);
            }
            case VIEW_TYPE_FACILITY_BUTTONS: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_facility_item, parent, false);
                return new FacilityButtonViewHolder(view);
            }
            case VIEW_TYPE_SINGLE_RETAILER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.retail_store_list_item_layout, parent, false);
                return new RetailerListItemViewHolder(view);
            }
            case VIEW_TYPE_SINGLE_PRODUCT: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.retail_product_list_item_layout, parent, false);
                return new RetailerProductViewHolder(view);
            }
            case VIEW_TYPE_CATEGORY: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_grid_container_layout, parent, false);
                return new ButtonsGridContainerViewHolder(view);
            }
            case VIEW_TYPE_SEARCH:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .search_title, parent, false);
                return new TitleHolder(view);
            case VIEW_TYPE_NO_PRE_BOOKING:
                View emptyListView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .row_layout_no_pre_booking, parent, false);
                return new NoPreBookingViewHolder(emptyListView);
            case VIEW_TYPE_AIRPORT:
                View vAirport = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .row_layout_assistant_airport, parent, false);
                return new AirportViewHolder(vAirport);
            case VIEW_TYPE_AIRPORT_WELCOME:
                View vAirportWelcome = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .row_layout_assistant_airport_welcome, parent, false);
                return new AirportWelComeViewHolder(vAirportWelcome);
            // Assistant stores, assistant products and commute share one sliding layout.
            // SliderViewHolder sets its horizontal layout manager in its constructor, so binding
            // only swaps the adapter.
            case VIEW_TYPE_ASSISTANT_STORES:
                case VIEW_TYPE_ASSISTANT_PRODUCTS:
                case VIEW_TYPE_COMMUTE:
                View vSlider = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .row_layout_assistant_sliding_item, parent, false);
                return new SliderViewHolder(vSlider);
            case VIEW_TYPE_INFO_TEXT:
                View vAssistantInfoText = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .row_assistant_info_text, parent, false);
                return new InfoTextViewHolder(vAssistantInfoText);

            case VIEW_TYPE_NOTICE_TEXT:
                View vNotice = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .row_assistant_notice, parent, false);
                return new NoticeViewHolder(vNotice);
            case VIEW_TYPE_WEB_CHECKIN:
                View vCheckIn = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .row_assistant_web_checkin, parent, false);
                return new CheckInViewHolder(vCheckIn);
            case VIEW_TYPE_WEATHER:
                View vWeather = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .row_assistant_weather_alert, parent, false);
                return new WeatherViewHolder(vWeather);
            case VIEW_TYPE_BANNER:
                View vBanner = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .row_assistant_banner, parent, false);
                return new BannerViewHolder(vBanner);
            case VIEW_TYPE_CLOSABLE_TEXT:
                View vClosable = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .row_assistant_closable_text, parent, false);
                return new ClosableViewHolder(vClosable);

            case VIEW_TYPE_CARUSELS:
                View vCarouel = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .home_carousel_row_layout, parent, false);
                return new CarouselViewHolder(vCarouel);

        }
        // Reached only for a viewType outside the 21 constants; getItemViewType never returns such
        // a value.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Views are bound with the row's own context. The application context is cast to
        // GmrApplication, which the single-product case uses for the currency symbol.
        final Context context = holder.itemView.getContext();
        final GmrApplication gmrApplication = (GmrApplication) context.getApplicationContext();
        // Fetched once and used by every case, so position must be a valid index into
        // selectedTabItems.
        final SelectedTabItem selectedItem = selectedTabItems.get(position);

        // Uses the type the holder was created with, which matches the getItemViewType value for
        // this position.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_RECOMMENDED_PRODUCT:
            case VIEW_TYPE_RECOMMENDED_RETAILER: {
                // A fresh horizontal layout manager is created on every bind, because a layout
                // manager can serve only one RecyclerView at a time.
                final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                RecommendedViewHolder recommendedViewHolder = (RecommendedViewHolder) holder;
                recommendedViewHolder.mTitleTextView.setText(selectedItem.displayName);
                recommendedViewHolder.mDescTextView.setText(selectedItem.description);
                recommendedViewHolder.mRecyclerView.setLayoutManager(layoutManager);

                 RecyclerView.Adapter adapter = null;
                 // Recomputes the view type to choose the child list. Retailers get
                 // RetailerItemRecyclerAdapter over gmrRetailers, and anything else gets
                 // ProductItemRecyclerAdapter over products, each tagged with the carousel id and
                 // pageType.
                 if(getItemViewType(position) == VIEW_TYPE_RECOMMENDED_RETAILER){
                      adapter = new RetailerItemRecyclerAdapter(context, selectedItem.gmrRetailers, mHomeItemClickListener, selectedItem.carousalId, pageType);
                 }else{
                     adapter = new ProductItemRecyclerAdapter(context, selectedItem.products, mHomeItemClickListener, selectedItem.carousalId, pageType);
                 }
                recommendedViewHolder.mRecyclerView.setAdapter(adapter);
                // Disables nested scrolling so the inner horizontal list does not take part in the
                // outer list's nested scrolling.
                recommendedViewHolder.mRecyclerView.setNestedScrollingEnabled(false);
                // More is shown only when show_more equals exactly 1; 0 or any other value hides
                // it.
                recommendedViewHolder.tvMore.setVisibility(selectedItem.show_more==1?View.VISIBLE:View.GONE);
                break;
            }
            case VIEW_TYPE_QUESTIONS: {
                // The deck is built only once, while the shared list is empty. For example, a
                // header whose options have ids 3, -1 and 5 gives the list [header, option 3,
                // option 5]. The options list must not be null, because size() is called on it.
                if(selectedItem.homeQuestions != null && mHomeScreenQuestionItems.size() == 0){
                    //The header for the questions.
                    mHomeScreenQuestionItems.add(selectedItem.homeQuestions);
                    if(selectedItem.homeQuestions.options.size() > 0) {
                        for (HomeQuestions question : selectedItem.homeQuestions.options) {
                            if(question.id>=0) {
                                mHomeScreenQuestionItems.add(question);
                            }
                        }
                    }
                }
                // A new card adapter is created on every bind over the same shared list. The row
                // position is passed so question clicks can report which row they came from.
                final HomeQuestionsCardRecyclerAdapter adapter = new HomeQuestionsCardRecyclerAdapter(mHomeScreenQuestionItems, mQuestionItemClickListener, position);
                QuestionsViewHolder viewHolder = (QuestionsViewHolder) holder;
                // Cards away from the center shrink down to 80 percent of full size.
                viewHolder.discreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
                        .setMinScale(0.8f)
                        .build());
                // Swiping cannot move the deck, so only code can change which card is shown.
                viewHolder.discreteScrollView.setScrollEnabled(false);
                viewHolder.discreteScrollView.setAdapter(adapter);
                viewHolder.discreteScrollView.setNestedScrollingEnabled(false);
                break;
            }
            case VIEW_TYPE_FACILITY_BUTTONS: {
                final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                FacilityButtonViewHolder viewHolder = (FacilityButtonViewHolder) holder;
                viewHolder.mTitleTextView.setText(selectedItem.displayName);
                viewHolder.mRecyclerView.setLayoutManager(layoutManager);

                // The facility row's horizontal list shows the item's smallIcons, tagged with the
                // carousel id and pageType.
                final FacilityButtonsRecyclerAdapter adapter = new FacilityButtonsRecyclerAdapter(selectedItem.smallIcons, context, mHomeItemClickListener, selectedItem.carousalId, pageType);

                viewHolder.mRecyclerView.setAdapter(adapter);
                viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
                break;
            }
            case VIEW_TYPE_SINGLE_RETAILER: {
                final GmrRetailer gmrRetailer = selectedItem.gmrRetailer;
                final RetailerListItemViewHolder viewHolder = (RetailerListItemViewHolder) holder;


                // The rating badge is visible only when the retailer type is "1". Both type and
                // score must be non-null, because methods are called on them.
                viewHolder.mRatingTextView.setVisibility(gmrRetailer.type.equalsIgnoreCase("1")?View.VISIBLE:View.GONE);
                // A score of exactly "0" shows " - "; any other string is shown as it is.
                if (!gmrRetailer.score.equalsIgnoreCase("0")) {
                    viewHolder.mRatingTextView.setText(gmrRetailer.score);
                } else {
                    viewHolder.mRatingTextView.setText(" - ");
                }
                // The default badge background is used whenever the score fails to parse as a
                // float. For example, "4.2" becomes 4.2f for getRatingDrawable, while a
                // non-numeric score keeps the default. A score of "0" parses to 0.0 and is also
                // passed to getRatingDrawable.
                int backgroundResource = R.drawable.bg_rating_text_resource;
                try {
                    backgroundResource = selectedItem.getRatingDrawable(Float.parseFloat(selectedItem.gmrRetailer.score));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.mRatingTextView.setBackgroundResource(backgroundResource);

                viewHolder.txtTitle.setText(gmrRetailer.getStoreName());
                // If reading the location name throws, txtDesc keeps whatever text this recycled
                // holder showed before.
                try {
                    ((RetailerListItemViewHolder) holder).txtDesc.setText(gmrRetailer.getLocationName());
				} catch (Exception e) {
					e.printStackTrace();
				}

                // The not-available label is visible only when getIsMenuItemsAvailable() returns
                // 1.
                viewHolder.mNotAvailableTextView.setVisibility(gmrRetailer.getIsMenuItemsAvailable() == 1 ? View.VISIBLE : View.GONE);

                // Set banner
                try {
                    // One outer try covers the banner, logo, tag line, status and tag chips. An
                    // exception anywhere in it skips every later step in this block, and an
                    // OutOfMemoryError is caught separately.
                    PicassoCache.getPicassoInstance(context).load(gmrRetailer.getStoreImage())
                            .placeholder(R.drawable.carousel_placeholder_image)
                            .error(R.drawable.carousel_placeholder_image)
                            .fit()
                            .centerCrop()
                            .into(((RetailerListItemViewHolder) holder).imgBanner);
                    // Set logo image
                    try {
                        // The logo load has its own try, so a failure here still lets the status
                        // and tags bind.
                        PicassoCache.getPicassoInstance(context).load(gmrRetailer.getLogo())
                                .placeholder(R.drawable.carousel_placeholder_image)
                                .error(R.drawable.carousel_placeholder_image)
                                .fit()
                                .into(((RetailerListItemViewHolder) holder).imgStoreLogo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((RetailerListItemViewHolder) holder).txtStoreTag.setText(gmrRetailer.getLocationType());
                    ((RetailerListItemViewHolder) holder).txtStoreTag.setVisibility(gmrRetailer.getLocationType().length() > 0 ? View.VISIBLE : View.GONE);
                    ((RetailerListItemViewHolder) holder).fbTags.setVisibility(gmrRetailer.getType().equalsIgnoreCase("7") ? View.GONE : View.VISIBLE);

                            ((RetailerListItemViewHolder) holder).txtStoreStatus.setText(gmrRetailer.getStatus());
                    ((RetailerListItemViewHolder) holder).txtStoreStatus.setTextColor(gmrRetailer.getStatus().equalsIgnoreCase("OPEN") ? ContextCompat.getColor(context, R.color.selected_green) : ContextCompat.getColor(context, R.color.app_red));

                    ((RetailerListItemViewHolder) holder).fbTags.setFlexDirection(FlexDirection.ROW);
                    ((RetailerListItemViewHolder) holder).fbTags.setFlexWrap(FlexWrap.WRAP);
                    ((RetailerListItemViewHolder) holder).fbTags.setJustifyContent(JustifyContent.FLEX_START);

                    // Clear the previous tags
                    ((RetailerListItemViewHolder) holder).fbTags.removeAllViews();
                    if (Util.notNullOrEmpty(gmrRetailer.getRetailerTags())) {
                        try {
                            // At most three retailer tags become chips. Five tags show the first
                            // three, and two tags show both.
                            int limit = gmrRetailer.getRetailerTags().size() > 3 ? 3 : gmrRetailer.getRetailerTags().size();
                            for (int i = 0; i < limit; i++) {
                                // The chip is inflated without a parent, so layout_ attributes on
                                // the chip layout's root are ignored and FlexboxLayout applies its
                                // default layout params.
                                View row = LayoutInflater.from(context).inflate(R.layout.tag_view, null);
                                TextView text = (TextView) row.findViewById(R.id.text);
                                // A null tag entry still adds a chip, showing the layout's default
                                // text. The tag index is stored on the TextView.
                                if (gmrRetailer.getRetailerTags().get(i) != null) {
                                    text.setText(gmrRetailer.getRetailerTags().get(i).trim());
                                }
                                text.setTag(i);
                                ((RetailerListItemViewHolder) holder).fbTags.addView(row);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A cashback chip is added after the tag chips, so the row can hold up to four
                    // chips.
                    if (Util.notNullOrEmpty(gmrRetailer.getCashback())) {
                        View row = LayoutInflater.from(context).inflate(R.layout.tag_view_cashback, null);
                        TextView text = (TextView) row.findViewById(R.id.text);
                        text.setText(gmrRetailer.getCashback());
                        ((RetailerListItemViewHolder) holder).fbTags.addView(row);
                    }
                } catch (OutOfMemoryError e) {
                    // Low memory: leave the row partially bound
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case VIEW_TYPE_SINGLE_PRODUCT: {

                RetailerProductViewHolder viewHolder = (RetailerProductViewHolder) holder;
                Product product = selectedItem.product;
                viewHolder.txtTitle.setText(product.getTitle());
                // The "beta" tag shows N/A. For other products the text is reset to the text the
                // layout gave this view.
                if (product.tag.equalsIgnoreCase("beta")) {
                    viewHolder.mHotDealTextView.setText("N/A");
                } else {
                    // The tag that holds the layout's original text is set once in
                    // RetailerProductViewHolder's constructor. Any other setTag call on this view
                    // would change what appears here.
                    viewHolder.mHotDealTextView.setText((CharSequence) viewHolder.mHotDealTextView.getTag());
                }
                // Both prices are the app's currency symbol, a space, then the output of
                // Util.setDecimalFormat.
                viewHolder.txtFinalPrice.setText(gmrApplication.getCurrencySymbolString() + " " + Util.setDecimalFormat(product.getFinalPrice()));
                viewHolder.txtOriginalPrice.setText(gmrApplication.getCurrencySymbolString() + " " + Util.setDecimalFormat(product.getOrigPrice()));
                // With a discount of 0, the struck-through original price and the discount text
                // are both hidden.
                viewHolder.txtOriginalPrice.setVisibility(product.getDiscountVal() == 0 ? View.GONE : View.VISIBLE);
                // A discount of 20 gives "(20% " followed by the R.string.off text and ")".
                viewHolder.txtProdDisc.setText("(" + product.getDiscountVal() + "% " + context.getString(R.string.off) + ")"
                        );
                viewHolder.txtProdDisc.setVisibility(product.getDiscountVal() == 0 ? View.GONE : View.VISIBLE);
                viewHolder.txtStoreName.setText(product.getStore());
                viewHolder.txtStoreLocation.setText(product.getLocation());
                // The location text and its pin icon are shown or hidden together, depending on
                // whether the location is empty.
                viewHolder.txtStoreLocation.setVisibility(Util.notNullOrEmpty(product.getLocation())? View.VISIBLE : View.GONE);
                viewHolder.ivlocation.setVisibility(Util.notNullOrEmpty(product.getLocation())? View.VISIBLE : View.GONE);
                // When there is no cashback, the text is cleared as well as hidden, so a recycled
                // holder does not keep the previous product's value.
                viewHolder.tvCahsBack.setText(Util.notNullOrEmpty(product.getCashback())? product.getCashback() : "");
                viewHolder.tvCahsBack.setVisibility(Util.notNullOrEmpty(product.getCashback())?View.VISIBLE: View.GONE);
                try {
                    // Both image loads share one try, so if the product image call throws, the
                    // store logo is not requested.
                    PicassoCache.getPicassoInstance(context).load(product.getImg())
                            .placeholder(R.drawable.carousel_placeholder_image)
                            .error(R.drawable.carousel_placeholder_image)
                            .centerInside()
                            .fit()
                            .into(viewHolder.ivProductImage);

                    PicassoCache.getPicassoInstance(context).load(product.getStoreLogo())
                            .placeholder(R.drawable.carousel_placeholder_image)
                            .error(R.drawable.carousel_placeholder_image)
                            .fit()
                            .centerInside()
                            .into(viewHolder.imgStoreLogo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case VIEW_TYPE_CATEGORY:{
                ButtonsGridContainerViewHolder mParentHolder = (ButtonsGridContainerViewHolder) holder;
                // The grid is configured only while the holder has no adapter. addItemDecoration
                // adds a new divider on every call, so running this on each bind would stack
                // dividers. The categories adapter is set on every bind.
                if(mParentHolder.recyclerView.getAdapter() == null) {
                    // The category grid has three columns.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
                    mParentHolder.recyclerView.setLayoutManager(mLayoutManager);
                    mParentHolder.recyclerView
                            .addItemDecoration(new GridDividerDecoration(context));
                    mParentHolder.recyclerView.setNestedScrollingEnabled(false);
                }
                mParentHolder.recyclerView.setAdapter(new AppPageCategoryGridAdapter(selectedItem.categories, mHomeItemClickListener, selectedItem.carousalId, pageType));
                break;
            }
            case VIEW_TYPE_SEARCH:
                TitleHolder mTitleHolder = (TitleHolder) holder;
                // The heading is the search_title string, a space, then the searched term.
                mTitleHolder.txtSearchTerm.setText(context.getString(R.string.search_title) + " " + selectedItem.searchTerm);
                break;
            case VIEW_TYPE_NO_PRE_BOOKING:
                NoPreBookingViewHolder viewHolder = (NoPreBookingViewHolder) holder;
                viewHolder.mPreBookingTextView.setText(selectedItem.noPreBookingText);
                break;
            case VIEW_TYPE_AIRPORT:
                // The chain is null-safe, so a missing flight leaves airportInfo null and a
                // missing airportInfo leaves weather null.
                final UpcomingFlight upcomingFlight = selectedItem.getUpcomingFlight();
                final AirportInfo airportInfo = upcomingFlight != null ? upcomingFlight.getAirportInfo() : null;
                final Weather weather = airportInfo != null ? airportInfo.getWeather() : null;
                AirportViewHolder airportViewHolder = (AirportViewHolder) holder;
                // With no flight, binding stops here, and every view keeps what this recycled
                // holder showed before.
                if (upcomingFlight == null) break;
                airportViewHolder.tvFlightToTime.setText(upcomingFlight.getFlightStatus());
                // Label depends on the flight status code
                switch (upcomingFlight.getFlightStatusCode()){
                    case UpcomingFlight.FLIGHT_STATUS_TOGO:
                        airportViewHolder.tvFlightToTimeLbl.setText(context.getResources().getString(R.string.to_your_flight));
                        break;
                    case UpcomingFlight.FLIGHT_STATUS_ARRIVING:
                        airportViewHolder.tvFlightToTimeLbl.setText(context.getResources().getString(R.string.to_arrive_your_flight));
                        break;
                    case UpcomingFlight.FLIGHT_STATUS_DEPARTING:
                        airportViewHolder.tvFlightToTimeLbl.setText(context.getResources().getString(R.string.your_flight));
                        break;
                    case UpcomingFlight.FLIGHT_STATUS_LANDED:
                        airportViewHolder.tvFlightToTimeLbl.setText(context.getResources().getString(R.string.your_flight));
                        break;
                }

                if(airportInfo != null) {
                    airportViewHolder.tvAirportCity.setText(airportInfo.getCity());
                    airportViewHolder.tvAirPortCountry.setText(airportInfo.getCountry());
                    if(weather!=null) {
                        // The temperature's sign is dropped and any fraction is cut off by the int
                        // cast before " ℃" is appended.
                        airportViewHolder.tvTemp.setText((int)Math.abs(airportInfo.getWeather().temp)+" ℃");
                    }
                    try {
                        // A plain color fills the image area while it loads and when the load
                        // fails.
                        PicassoCache.getPicassoInstance(context).load(airportInfo.getImage())
                                .placeholder(R.color.place_holder_color)
                                .error(R.color.place_holder_color)
                                .centerCrop()
                                .fit()
                                .into(airportViewHolder.imgAiport);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The airline logo is requested only when its URL is non-empty; otherwise the
                // image view keeps its previous image.
                if(Util.notNullOrEmpty(upcomingFlight.getAirlineLogo())){
                    try {
                        PicassoCache.getPicassoInstance(context).load(upcomingFlight.getAirlineLogo())
                                .placeholder(R.drawable.airport_logo_placeholder_image)
                                .error(R.drawable.airport_logo_placeholder_image)
                                .centerInside()
                                .fit()
                                .into(airportViewHolder.imgAirlineLogo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The departure string must match yyyy-MM-dd HH:mm:ss, parsed in the default
                // locale and time zone. It is shown as HH:mm and dd/MM/yy, so a time part of
                // 14:05:30 appears as 14:05. A parse failure leaves both views unchanged.
                if(Util.notNullOrEmpty(upcomingFlight.getDeptDateTimeSeconds())){
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(upcomingFlight.getDeptDateTimeSeconds());
                        String sTime = new SimpleDateFormat("HH:mm").format(date);
                        String sDate = new SimpleDateFormat("dd/MM/yy").format(date);
                        airportViewHolder.tvTime.setText(sTime);
                        airportViewHolder.tvDate.setText(sDate);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case VIEW_TYPE_AIRPORT_WELCOME:
                // The welcome card repeats the null-safe chain. It binds the airport details and
                // then sets the greeting even when there is no flight.
                final UpcomingFlight upcomingFlight1 = selectedItem.getUpcomingFlight();
                final AirportInfo airportInfo1 = upcomingFlight1 != null ? upcomingFlight1.getAirportInfo() : null;
                final Weather weather1 = airportInfo1 != null ? airportInfo1.getWeather() : null;
                AirportWelComeViewHolder airportWelComeViewHolder = (AirportWelComeViewHolder) holder;

                if(airportInfo1 != null) {
                airportWelComeViewHolder.tvAirportCity.setText(airportInfo1.getCity());
                airportWelComeViewHolder.tvAirPortCountry.setText(airportInfo1.getCountry());
                if(weather1 !=null) {
                    airportWelComeViewHolder.tvTemp.setText((int)Math.abs(airportInfo1.getWeather().temp)+" ℃");
                }
                try {
                    PicassoCache.getPicassoInstance(context).load(airportInfo1.getImage())
                            .placeholder(R.color.place_holder_color)
                            .error(R.color.place_holder_color)
                            .centerCrop()
                            .fit()
                            .into(airportWelComeViewHolder.imgAiport);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
                // Setting user name.

                try {
                    // The greeting uses two values from default shared preferences: the "username"
                    // string, defaulting to empty, and the "isRegisteredOtp" flag, defaulting to
                    // false.
                    final String userName = PreferenceManager.getDefaultSharedPreferences(context).getString("username", "");
                    boolean isUserLoggedIn = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isRegisteredOtp", false);

                    // The name is added only when the flag is true and the name is non-empty. The
                    // result is the welcome string, ", ", the name after Util.capitalize, then
                    // "!". Otherwise only the welcome string is shown.
                    if (isUserLoggedIn && Util.notNullOrEmpty(userName)) {
                        airportWelComeViewHolder.tvWelcome.setText(context.getResources().getString(R.string.welcome) + ", " + Util.capitalize(userName) + "!");
                    } else {
                        airportWelComeViewHolder.tvWelcome.setText(context.getResources().getString(R.string.welcome));
                    }

                }catch(Exception e){
                    // Welcome text is left as it is
                }
                break;
            // The slider's layout manager already exists, so each bind sets only the title, the
            // More visibility and a new store adapter over gmrRetailers.
            case VIEW_TYPE_ASSISTANT_STORES:
                SliderViewHolder vSlider = (SliderViewHolder) holder;
                vSlider.tvTitle.setText(selectedItem.displayName);
                vSlider.tvMore.setVisibility(selectedItem.show_more==1?View.VISIBLE:View.GONE);
                vSlider.rvItems.setAdapter(new AssistantStoreAdapter(selectedItem.gmrRetailers, mHomeItemClickListener, selectedItem.carousalId, pageType));
                break;
            case VIEW_TYPE_ASSISTANT_PRODUCTS:
                SliderViewHolder vProductSlider = (SliderViewHolder) holder;
                vProductSlider.tvTitle.setText(selectedItem.displayName);
                vProductSlider.tvMore.setVisibility(selectedItem.show_more==1?View.VISIBLE:View.GONE);
                vProductSlider.rvItems.setAdapter(new AssistantProductAdapter(selectedItem.products, mHomeItemClickListener, selectedItem.carousalId, pageType));
                break;
            case VIEW_TYPE_COMMUTE:
                SliderViewHolder vCommuteSlider = (SliderViewHolder) holder;
                vCommuteSlider.tvTitle.setText(selectedItem.displayName);
                vCommuteSlider.tvMore.setVisibility(selectedItem.show_more==1?View.VISIBLE:View.GONE);
                // The commute adapter receives the whole item rather than a list taken from it.
                vCommuteSlider.rvItems.setAdapter(new AssistantCommuteAdapter(mHomeItemClickListener, selectedItem.carousalId, selectedItem));
                break;
            case VIEW_TYPE_INFO_TEXT:
                final InfoText infoText = selectedItem.getInfoText();
                InfoTextViewHolder vInfo = (InfoTextViewHolder) holder;
                // A null InfoText leaves the title and description from the previous binding.
                if(infoText != null) {
                    vInfo.tvTitle.setText(infoText.getTitle());
                    vInfo.tvDesc.setText(infoText.getDescription());
                }
                break;

            case VIEW_TYPE_NOTICE_TEXT:
                final InfoText infoTextNotice = selectedItem.getInfoText();
                final NoticeViewHolder vNotice = (NoticeViewHolder) holder;
                if(infoTextNotice != null) {
                    vNotice.tvTag.setText(infoTextNotice.getTag());
                    vNotice.tvDesc.setText(infoTextNotice.getDescription());

                    // The tag must equal "alert" exactly, case-sensitively, to get
                    // assistant_notice_bg. Every other tag, including "Alert", gets
                    // assistant_alert_bg.
                    if("alert".equals(infoTextNotice.getTag())){
                        vNotice.tvTag.setBackgroundResource(R.drawable.assistant_notice_bg);
                    }else{
                        vNotice.tvTag.setBackgroundResource(R.drawable.assistant_alert_bg);
                    }
                }
                break;
            case VIEW_TYPE_WEATHER:
                final InfoText infoTextWeather = selectedItem.getInfoText();
                final WeatherViewHolder vWeather = (WeatherViewHolder) holder;
                if(infoTextWeather != null) {
                    vWeather.tvTag.setText(infoTextWeather.getTag());
                    vWeather.tvDesc.setText(infoTextWeather.getDescription());

                    // The weather card uses the same exact "alert" check and background mapping as
                    // the notice card.
                    if("alert".equals(infoTextWeather.getTag())){
                        vWeather.tvTag.setBackgroundResource(R.drawable.assistant_notice_bg);
                    }else{
                        vWeather.tvTag.setBackgroundResource(R.drawable.assistant_alert_bg);
                    }

                    try {
                        PicassoCache.getPicassoInstance(context).load(infoTextWeather.getImage())
                                .placeholder(R.color.place_holder_color)
                                .error(R.color.place_holder_color)
                                .centerInside()
                                .fit()
                                .into(vWeather.ivImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case VIEW_TYPE_WEB_CHECKIN:
                final InfoText infoTextCheckIn = selectedItem.getInfoText();
                final CheckInViewHolder vCheckIn = (CheckInViewHolder) holder;
                // Only the description and image come from the InfoText; the title and check-in
                // labels keep their layout text.
                if(infoTextCheckIn != null) {
                    vCheckIn.tvDesc.setText(infoTextCheckIn.getDescription());

                    try {
                        PicassoCache.getPicassoInstance(context).load(infoTextCheckIn.getImage())
                                .placeholder(R.color.place_holder_color)
                                .error(R.color.place_holder_color)
                                .centerInside()
                                .fit()
                                .into(vCheckIn.ivImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case VIEW_TYPE_BANNER:
                final SingleBanner singleBanner = selectedItem.singleBanner;
                final BannerViewHolder vBanner = (BannerViewHolder) holder;
                // The banner is scaled to the full screen width in pixels. A target height of 0
                // tells Picasso to keep the image's aspect ratio.
                int w = holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels;
                if(singleBanner != null) {
                    try {
                        PicassoCache.getPicassoInstance(context).load(singleBanner.getCarouselImg())
                                .placeholder(R.color.place_holder_color)
                                .error(R.color.place_holder_color)
                                .resize(w,0)
                                .centerCrop()
                                .into(vBanner.ivBanner);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case VIEW_TYPE_CLOSABLE_TEXT:
                final InfoText closableText = selectedItem.getInfoText();
                final ClosableViewHolder vClosable = (ClosableViewHolder) holder;
                if(closableText != null) {
                    vClosable.tvTitle.setText(closableText.getTitle());
                    // The close icon is visible only when getClosable() returns 1.
                    vClosable.ivClose.setVisibility(closableText.getClosable() == 1? View.VISIBLE:View.GONE);
                }
                break;

            case VIEW_TYPE_CARUSELS:
                CarouselViewHolder vCarousel = (CarouselViewHolder) holder;
                vCarousel.tvTitle.setText(selectedItem.displayName);
                // The pager gets a new adapter over the item's banners before the indicator is
                // attached, so the indicator reads the new page count. banners must not be null.
                vCarousel.vpItems.setAdapter(new HomePageCarouselPagerAdapter(selectedItem.banners, mHomeItemClickListener, pageType));
                vCarousel.indicator.setViewPager(vCarousel.vpItems);
                // The dots are hidden when there are zero or one banners, and shown from two
                // banners up.
                vCarousel.indicator.setVisibility(selectedItem.banners.size()>1?View.VISIBLE:View.GONE);
                break;
        }
    }

    /**
     * Returns the live list, so changes made by a caller show in the question deck the next time a
     * questions row is bound.
     */
    public ArrayList<HomeQuestions> getHomeScreenQuestionItems() {
        return mHomeScreenQuestionItems;
    }


    @Override
    public int getItemViewType(int position) {

        // The item's type string goes through SelectedTabItem.TYPE.fromString, and the enum value
        // picks the view type. Product and retailer lists also depend on whether pageType is
        // "assistant".
        final SelectedTabItem item = selectedTabItems.get(position);
        final SelectedTabItem.TYPE type = SelectedTabItem.TYPE.fromString(item.type);

        switch (type){
            case ITEM_TYPE_PRODUCT:
                if(pageType.equalsIgnoreCase("assistant")){
                    return VIEW_TYPE_ASSISTANT_PRODUCTS;
                }else{
                    return VIEW_TYPE_RECOMMENDED_PRODUCT;
                }
            case ITEM_TYPE_GMR_RETAILER:{
                if(pageType.equalsIgnoreCase("assistant")){
                    return VIEW_TYPE_ASSISTANT_STORES;
                }else {
                    return VIEW_TYPE_RECOMMENDED_RETAILER;
                }
            }
            case ITEM_TYPE_QUESTIONS:
                return VIEW_TYPE_QUESTIONS;
            case ITEM_TYPE_FACILITY_BUTTON:
                return VIEW_TYPE_FACILITY_BUTTONS;
            case ITEM_TYPE_SINGLE_GMR_RETAILER:
                return VIEW_TYPE_SINGLE_RETAILER;
            case ITEM_TYPE_SINGLE_PRODUCT:
                return VIEW_TYPE_SINGLE_PRODUCT;
            case ITEM_TYPE_CATEGORIES:
                return VIEW_TYPE_CATEGORY;
            case ITEM_TYPE_SEARCH_TERM:
                return VIEW_TYPE_SEARCH;
            case ITEM_TYPE_NO_PRE_BOOKING:
                return VIEW_TYPE_NO_PRE_BOOKING;
            case ITEM_TYPE_UPCOMING_FLIGHT:
                // A null flight, or any status other than LANDED, gives VIEW_TYPE_AIRPORT, whose
                // bind stops early when the flight is null.
                final UpcomingFlight upcomingFlight = item.getUpcomingFlight();
                // A landed flight shows the welcome card
                return (upcomingFlight!=null && upcomingFlight.getFlightStatusCode() == UpcomingFlight.FLIGHT_STATUS_LANDED)?VIEW_TYPE_AIRPORT_WELCOME:VIEW_TYPE_AIRPORT;
            case ITEM_TYPE_COMMUTE:
                return VIEW_TYPE_COMMUTE;
            case ITEM_TYPE_INFO_TEXT:
                // An item with no InfoText still gets a plain info-text row, which binding leaves
                // unfilled.
                if(item.getInfoText()==null)
                    return VIEW_TYPE_INFO_TEXT;
                InfoText.TYPE infoType = InfoText.TYPE.fromString(item.getInfoText().getType());
                switch (infoType){
                    // A notice board with a non-empty tag becomes a notice card. With an empty
                    // tag, the break falls through to the final return, which gives
                    // VIEW_TYPE_INFO_TEXT.
                    case TYPE_NOTICE_BOARD:
                        if(Util.notNullOrEmpty(item.getInfoText().getTag()))
                            return VIEW_TYPE_NOTICE_TEXT;
                        break;
                    // A gate change is always a notice card, even when its tag is empty.
                    case TYPE_CHANGE_GATE:
                        return VIEW_TYPE_NOTICE_TEXT;

                    case TYPE_WEATHER_ALERT:
                        return VIEW_TYPE_WEATHER;

                    case TYPE_WEB_CHECK_IN:
                      return VIEW_TYPE_WEB_CHECKIN;

                    case TYPE_CLOSABLE_TEXT:
                      return VIEW_TYPE_CLOSABLE_TEXT;

                    default:
                        return VIEW_TYPE_INFO_TEXT;
                }
                // Reached only when a notice board's tag is empty.
                return VIEW_TYPE_INFO_TEXT;
            case ITEM_TYPE_SINGLE_BANNER:
                return VIEW_TYPE_BANNER;
            case ITEM_TYPE_BANNERS:
                return VIEW_TYPE_CARUSELS;
        }
        // Fallback for any item type not listed in this switch.
        return VIEW_TYPE_RECOMMENDED_RETAILER;

    }

    @Override
    public int getItemCount(){
        // The row count comes straight from the shared list, so it changes as soon as that list is
        // changed.
        return selectedTabItems.size();
    }

    /**
     * Swaps in the caller's list object without copying it. The caller must then notify the
     * adapter so RecyclerView redraws.
     */
    public void setHomePageResult(List<SelectedTabItem> selectedTabItems){
        this.selectedTabItems = selectedTabItems;
    }

    /**
     * Empties the held list in place and then copies in the new rows. appPageResult must be a
     * different list object than the one held, because clearing runs first. The caller must notify
     * afterwards.
     */
    public void replaceResult(List<SelectedTabItem> appPageResult){
        selectedTabItems.clear();
        selectedTabItems.addAll(appPageResult);
    }

    /**
     * Add new results to previous result.
     */
    public void addResult(List<SelectedTabItem> appPageResult) {
        // Appends to the held list in place. The caller must then notify, for example with
        // notifyItemRangeInserted, for the new rows to appear.
        selectedTabItems.addAll(appPageResult);
    }

    /**
     * VIew Holder class that binds views to row layout and click events.
     */
    public class RecommendedViewHolder extends RecyclerView.ViewHolder{

        /**
         * Shared by recommended retailers and products; only the adapter set on mRecyclerView
         * differs between them.
         */
        private TextView mTitleTextView;
        private TextView mDescTextView;
        private TextView tvMore;
        private RecyclerView mRecyclerView;

        RecommendedViewHolder(View itemView){
            super(itemView);
            mTitleTextView = (TextView) itemView.findViewById(R.id.row_layout_recommended_item_title_text_view);
            mDescTextView = (TextView) itemView.findViewById(R.id.row_layout_recommended_item_desc_text_view);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.row_layout_recommended_item_recycler_view);
            tvMore = (TextView) itemView.findViewById(R.id.tvMore);
            // The item is looked up when the tap happens, so a recycled holder reports the row it
            // is showing now.
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHomeItemClickListener != null)
                        mHomeItemClickListener.onMoreClicked(selectedTabItems.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * onMoreClicked receives the whole row item. onHomeItemClicked receives the type's showtype()
     * string, the clicked object, a carousel id, and pageType. The check-in and banner rows pass
     * an empty string as the carousel id.
     */
    public interface HomeItemClickListener{
        void onMoreClicked(SelectedTabItem item);
        void onHomeItemClicked(String itemType, Object selectedItem, String carouselId, String pageType);
    }




    /**
     * View Holder class that holds the questions scroll view
     */
    public static class QuestionsViewHolder extends RecyclerView.ViewHolder{

        /**
         * The only static holder here; it needs nothing from the adapter, because question clicks
         * go through the card adapter.
         */
        private DiscreteScrollView discreteScrollView;

        QuestionsViewHolder(View itemView){
            super(itemView);
            discreteScrollView = (DiscreteScrollView) itemView.findViewById(R.id.row_layout_home_screen_questions_view_pager);
        }
    }

    public class FacilityButtonViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;
        private RecyclerView mRecyclerView;
        FacilityButtonViewHolder(View itemView){
            super(itemView);
            mTitleTextView = (TextView) itemView.findViewById(R.id.row_layout_facility_item_title_text_view);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.row_layout_facility_item_recycler_view);
        }
    }

    /**
     * The whole row is clickable and reports the row's gmrRetailer.
     */
    public class RetailerListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgBanner;
        ImageView imgStoreLogo;
        TextView txtTitle;
        TextView txtDesc;
        FlexboxLayout fbTags;
        TextView txtStoreTag;
        TextView txtStoreStatus;
        TextView mNotAvailableTextView;
        TextView mRatingTextView;

        RetailerListItemViewHolder(View view) {
            super(view);
            imgBanner = (ImageView) view.findViewById(R.id.imgBanner);
            imgStoreLogo = (ImageView) view.findViewById(R.id.imgStoreLogo);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtDesc = (TextView) view.findViewById(R.id.txtDesc);
            fbTags = (FlexboxLayout) view.findViewById(R.id.fbTags);
            txtStoreTag = (TextView) view.findViewById(R.id.txtStoreTag);
            txtStoreStatus = (TextView) view.findViewById(R.id.txtStoreStatus);
            mNotAvailableTextView = (TextView) view.findViewById(R.id.retail_prod_list_item_not_available_text_view);
            mRatingTextView = (TextView) view.findViewById(R.id.retail_single_store_score_text_view);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The retailer and carousel id are read for the position at tap time, tagged with the
            // single-retailer type string.
            if(mHomeItemClickListener!=null)
                mHomeItemClickListener.onHomeItemClicked(SelectedTabItem.TYPE.ITEM_TYPE_SINGLE_GMR_RETAILER.showtype(),selectedTabItems.get(getAdapterPosition()).gmrRetailer,selectedTabItems.get(getAdapterPosition()).carousalId,pageType);

        }
    }

    public class RetailerProductViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        ImageView ivProductImage;
        ImageView imgStoreLogo;
        ImageView ivlocation;
        TextView txtTitle;
        TextView txtFinalPrice;
        TextView txtOriginalPrice;
        TextView txtProdDisc;
        TextView txtStoreName;
        TextView txtStoreLocation;
        TextView tvCahsBack;
        /**
         * Shows N/A for products tagged "beta", otherwise the layout's own text.
         */
        TextView mHotDealTextView;

        RetailerProductViewHolder(View view) {
            super(view);
            ivProductImage = (ImageView) view.findViewById(R.id.ivProductImage);
            ivlocation = (ImageView) view.findViewById(R.id.ivlocation);
            imgStoreLogo = (ImageView) view.findViewById(R.id.imgStoreLogo);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtFinalPrice = (TextView) view.findViewById(R.id.txtFinalPrice);
            txtOriginalPrice = (TextView) view.findViewById(R.id.txtOriginalPrice);
            txtProdDisc = (TextView) view.findViewById(R.id.txtProdDisc);
            txtStoreName = (TextView) view.findViewById(R.id.txtStoreName);
           tvCahsBack = (TextView) view.findViewById(R.id.tvCahsBack);
            txtStoreLocation = (TextView) view.findViewById(R.id.txtStoreLocation);
            mHotDealTextView = (TextView) view.findViewById(R.id.retail_prod_list_item_hot_deal_text_view);
            // Saves the layout's original text once, when the holder is created. Binding restores
            // it for products not tagged "beta".
            mHotDealTextView.setTag(mHotDealTextView.getText());
            // Adds strike-through to the existing paint flags. This happens once per holder, and
            // the flag stays on through recycling.
            txtOriginalPrice.setPaintFlags(txtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Reports the row's product and carousel id, tagged with the single-product type
            // string.
            if(mHomeItemClickListener!=null)
                mHomeItemClickListener.onHomeItemClicked(SelectedTabItem.TYPE.ITEM_TYPE_SINGLE_PRODUCT.showtype(),selectedTabItems.get(getAdapterPosition()).product,selectedTabItems.get(getAdapterPosition()).carousalId, pageType);
        }
    }

    public class ButtonsGridContainerViewHolder extends RecyclerView.ViewHolder {

        /**
         * The grid's layout manager and divider are added on the first bind, while this list has
         * no adapter yet.
         */
        RecyclerView recyclerView;

        ButtonsGridContainerViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.facility_buttons_recyclerview);
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        TextView txtSearchTerm;

        TitleHolder(View itemView) {
            super(itemView);
            txtSearchTerm = (TextView) itemView.findViewById(R.id.txtSearchTerm);
        }
    }

    public class NoPreBookingViewHolder extends RecyclerView.ViewHolder {

        private TextView mPreBookingTextView;

        NoPreBookingViewHolder(View itemView){
            super(itemView);
            mPreBookingTextView = (TextView) itemView.findViewById(R.id.fragment_app_page_pager_no_pre_ordering_text);
        }
    }

    class AirportViewHolder extends RecyclerView.ViewHolder {

        ImageView imgAiport;
        ImageView imgAirlineLogo;
        TextView tvAirportCity;
        TextView tvAirPortCountry;
        TextView tvTemp;
        TextView tvFlightToTime;
        TextView tvFlightToTimeLbl;
        TextView tvDate;
        TextView tvTime;

        public AirportViewHolder(View itemView) {
            super(itemView);
            imgAiport = (ImageView) itemView.findViewById(R.id.imgAiport);
            imgAirlineLogo = (ImageView) itemView.findViewById(R.id.imgAirlineLogo);
            tvAirportCity = (TextView) itemView.findViewById(R.id.tvAirportCity);
            tvAirPortCountry = (TextView) itemView.findViewById(R.id.tvAirPortCountry);
            tvTemp = (TextView) itemView.findViewById(R.id.tvTemp);
            tvFlightToTime = (TextView) itemView.findViewById(R.id.tvFlightToTime);
            tvFlightToTimeLbl = (TextView) itemView.findViewById(R.id.tvFlightToTimeLbl);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }

    class AirportWelComeViewHolder extends RecyclerView.ViewHolder {

        ImageView imgAiport;
        TextView tvAirportCity;
        TextView tvAirPortCountry;
        TextView tvTemp;
        TextView tvWelcome;

        public AirportWelComeViewHolder(View itemView) {
            super(itemView);
            imgAiport = (ImageView) itemView.findViewById(R.id.imgAiport);
            tvAirportCity = (TextView) itemView.findViewById(R.id.tvAirportCity);
            tvAirPortCountry = (TextView) itemView.findViewById(R.id.tvAirPortCountry);
            tvTemp = (TextView) itemView.findViewById(R.id.tvTemp);
            tvWelcome = (TextView) itemView.findViewById(R.id.tvWelcome);
        }
    }

    class SliderViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvMore;
        RecyclerView rvItems;

        public SliderViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvMore = (TextView) itemView.findViewById(R.id.tvMore);
            rvItems = (RecyclerView) itemView.findViewById(R.id.rvItems);
            // The horizontal layout manager is set once per holder, so every slider bind reuses
            // it.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvItems.setLayoutManager(layoutManager);

            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHomeItemClickListener != null) {
                        // Uses the position at tap time, just like the recommended row's More
                        // link.
                        mHomeItemClickListener.onMoreClicked(selectedTabItems.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    class InfoTextViewHolder extends RecyclerView.ViewHolder {

                TextView tvTitle;
                TextView tvDesc;

                public InfoTextViewHolder(View itemView) {
                        super(itemView);
                        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                        tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            }
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {

                TextView tvTag;
                TextView tvDesc;

                public NoticeViewHolder(View itemView) {
                        super(itemView);
                        tvTag = (TextView) itemView.findViewById(R.id.tvTag);
                        tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            }
    }

    class WeatherViewHolder extends RecyclerView.ViewHolder {

                TextView tvTag;
                TextView tvDesc;
                ImageView ivImage;

                public WeatherViewHolder(View itemView) {
                        super(itemView);
                        tvTag = (TextView) itemView.findViewById(R.id.tvTag);
                        tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
                        ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            }
    }

    class CheckInViewHolder extends RecyclerView.ViewHolder {

                TextView tvTitle;
                TextView tvDesc;
                TextView tvCheckIn;
                ImageView ivImage;

                public CheckInViewHolder(View itemView) {
                        super(itemView);
                        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                        tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
                        tvCheckIn = (TextView) itemView.findViewById(R.id.tvCheckIn);
                        ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
                 // The whole check-in card is clickable and reports the row's InfoText with an
                 // empty carousel id.
                 itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         if(mHomeItemClickListener!=null)
                             mHomeItemClickListener.onHomeItemClicked(SelectedTabItem.TYPE.ITEM_TYPE_INFO_TEXT.showtype(), selectedTabItems.get(getAdapterPosition()).getInfoText(), "", pageType);
                     }
                 });
            }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

                ImageView ivBanner;

                public BannerViewHolder(View itemView) {
                        super(itemView);
                    ivBanner = (ImageView) itemView.findViewById(R.id.ivBanner);
                    // The whole banner is clickable and reports the row's singleBanner with an
                    // empty carousel id.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mHomeItemClickListener!=null)
                                mHomeItemClickListener.onHomeItemClicked(SelectedTabItem.TYPE.ITEM_TYPE_SINGLE_BANNER.showtype(), selectedTabItems.get(getAdapterPosition()).singleBanner, "", pageType);
                        }
                    });
                        }
    }

    class CarouselViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ViewPager vpItems;
        WormDotsIndicator indicator;

        public CarouselViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            vpItems = (ViewPager) itemView.findViewById(R.id.vpItems);
            indicator = (WormDotsIndicator) itemView.findViewById(R.id.dots_indicator);
        }
    }

    class ClosableViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivClose;

        public ClosableViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivClose = (ImageView) itemView.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes this row from the shared list, which may also be the caller's list,
                    // then rebinds every row. notifyDataSetChanged is needed so the positions
                    // after the removed row are rebound.
                    selectedTabItems.remove(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
