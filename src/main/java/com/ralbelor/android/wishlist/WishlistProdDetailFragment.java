/*
 * Shows the detail screen of one wishlist item, either the user's own or a friend's, loaded
 * through the injected presenter by wishlist id. onViewCreated injects the presenter, registers
 * this fragment as its view, binds the widgets and sends the first detail request. The presenter
 * answers through onPreAPIRequest, onAPISuccess and onAPIError. onAPISuccess copies the product
 * id, store id, title and airport id into fields that later drive sharing, tagging, marking as
 * purchased and opening the product page. Until a detail response fills them, those actions send
 * the initial empty strings.
 */
package com.ralbelor.android.wishlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.AddWishlist;
import com.ralbelor.android.pojoentities.Purchaser;
import com.ralbelor.android.pojoentities.TaggedUser;
import com.ralbelor.android.pojoentities.WishListItemDetail;
import com.ralbelor.android.proddetailpage.ProdDetailPageFragment;
import com.ralbelor.android.retaildetailpage.ImageViewPagerAdapter;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and as TagFriendFragment's selection listener, so it receives
 * friend ids through onUserTagClick.
 */
public class WishlistProdDetailFragment extends BaseFragmentWithToolBar implements WishlistPageOrganizer.WishlistPageView, TagFriendFragment.TagSelectionListener {

    private static final String ARG_WISHLIST_ID = "ARG_WISHLIST_ID";
    private static final String ARG_IS_PUBLIC = "ARG_IS_PUBLIC";
    private static final String ARG_TYPE = "ARG_TYPE";

    /**
     * Only TYPE_MY_ITEM is ever compared in this class, so any type other than 1 is handled as a
     * friend's item.
     */
    public static final int TYPE_MY_ITEM = 1;
    public static final int TYPE_FRIEND_ITEM = 2;

    /**
     * Filled from the detail response and sent with the analytics, mark-purchased and tag
     * requests; they stay empty strings until a response arrives.
     */
    private String mProdId = "";
    private String mStoreId = "";

    private String mWishListId = "";
    /**
     * Comes from the launch arguments, not from the response; a value above 0 shows the tag-friend
     * section on the user's own item.
     */
    private int mIsPublic;
    private int mType;

    /**
     * Assigned by the members injector inside onViewCreated, so it is still null in onCreate.
     */
    @Inject
    WishlistPresenterImpl wishlistPresenter;

    private WormDotsIndicator mPageIndicator;
    /**
     * Handed to the pager adapter once; afterwards it is only cleared and refilled, then the
     * adapter is notified.
     */
    private ArrayList<String> mImageList;

    private ImageViewPagerAdapter mImageViewPagerAdapter;
    private TextView mProdTitleTextView;
    private TextView mProdFinalPriceTextView;
    private TextView mProdOrigPriceTextView;
    private TextView mProdDiscountTextView;
    private View mNoConnection;
    private TextView mDateTimeTextView;
    private TextView mFriendDateTimeTextView;
    private TextView mMarkPurchaseTextView;

    private ProgressBar mProgressBar;

    private PreviousTagsRecyclerAdapter mPreviousTagsRecyclerAdapter;

    /**
     * Given to PreviousTagsRecyclerAdapter; it is refilled only when a response lists previously
     * tagged users, so a response without any keeps the old entries.
     */
    private ArrayList<TaggedUser> mPreviousTagsList = new ArrayList<>();
    private String mAirportId ="";
    private String mProdTitle ="";
    private View mNoAccessView;
    private TextView mNoAccessTitleTextView;
    private TextView mNoAccessDescTextView;
    private View mMarkPurchasedFriendView;


    private TextView mViewProdTextView;
        private String mImageToShare = "";
    /**
     * Passed to the purchasers bottom sheet; a response with no purchasers hides the row but
     * leaves the old entries in this list.
     */
    private List<Purchaser> mPurchaserList = new ArrayList<>();


    /**
     * Stores the three values in the argument bundle so they survive re-creation of the fragment;
     * onCreate reads them back.
     */
    public static WishlistProdDetailFragment newInstance(String wishListId, int isPublic, int type) {
        WishlistProdDetailFragment fragment = new WishlistProdDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WISHLIST_ID, wishListId);
        args.putInt(ARG_IS_PUBLIC, isPublic);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: an empty id, mIsPublic 0 and mType 0,
        // which counts as a friend's item.
        if (getArguments() != null) {
            mWishListId = getArguments().getString(ARG_WISHLIST_ID);
            mIsPublic = getArguments().getInt(ARG_IS_PUBLIC);
            mType = getArguments().getInt(ARG_TYPE);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wishlist_prod_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds a component from the application's network component and a module holding this
        // context, then injects wishlistPresenter; every use of the presenter below depends on
        // this.
        DaggerWishlistFragmentComponent.builder().netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent()).wishlistFragmentModule(new WishlistFragmentModule(getContext())).build().inject(this);
        // Registered before the first request so that the progress callback and the results reach
        // this fragment.
        wishlistPresenter.setView(this);

        getToolbar().setTitle(getResources().getString(R.string.wishlisted_item_toolbar_title));

        final ViewPager productImageViewPager = (ViewPager) view.findViewById(R.id.fragment_wishlist_prod_image_view_pager);
        mPageIndicator = (WormDotsIndicator) view.findViewById(R.id.dots_indicator);


        mImageList = new ArrayList<>();
        // The adapter starts on the empty list; images appear once onAPISuccess fills mImageList
        // and notifies the adapter.
        mImageViewPagerAdapter = new ImageViewPagerAdapter(getActivity(), mImageList, "product", getImageOnClickListener());
        productImageViewPager.setAdapter(mImageViewPagerAdapter);
        // The dots need the pager's adapter.
        mPageIndicator.setViewPager(productImageViewPager);

        mProdTitleTextView = (TextView) view.findViewById(R.id.fragment_wishlist_prod_title_text_view);

        mNoAccessView = view.findViewById(R.id.fragment_wishlist_no_access_view);
        mNoAccessTitleTextView = (TextView) view.findViewById(R.id.fragment_wishlist_no_access_title_text_view);
        mNoAccessDescTextView = (TextView) view.findViewById(R.id.fragment_wishlist_no_access_desc_text_view);

        mMarkPurchasedFriendView = view.findViewById(R.id.fragment_wishlist_mark_purchased_friend_view);
        mMarkPurchaseTextView = (TextView) view.findViewById(R.id.fragment_wishlist_mark_purchased_friend_text_view);

        mProdFinalPriceTextView = (TextView) view.findViewById(R.id.fragment_wishlist_prod_final_price_text_view);
        mProdOrigPriceTextView = (TextView) view.findViewById(R.id.fragment_wishlist_orig_price_text_view);
        mProdDiscountTextView = (TextView) view.findViewById(R.id.fragment_wishlist_discount_text_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progBar);
        mNoConnection = view.findViewById(R.id.llNoConnection);
        // Built over mPreviousTagsList so that in-place updates of that list show after
        // notifyDataSetChanged.
        mPreviousTagsRecyclerAdapter = new PreviousTagsRecyclerAdapter(mPreviousTagsList);

        RecyclerView previousTagsRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_wishlist_visit_tag_previous_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        previousTagsRecyclerView.setLayoutManager(manager);
        previousTagsRecyclerView.setAdapter(mPreviousTagsRecyclerAdapter);


        final Button btnRetry = (Button) view.findViewById(R.id.btnRetry);
        TextView tagFriendTextView = (TextView) view.findViewById(R.id.fragment_wishlist_visit_tag_friends_text_view);
        tagFriendTextView.setOnClickListener(v -> openTagFriendsPage());
        // Starts loading the item; the result arrives in onAPISuccess or onAPIError.
        wishlistPresenter.getWishlistItemDetails(mWishListId);

        TextView visitProdTextView = (TextView) view.findViewById(R.id.fragment_wishlist_visit_prod_text_view);
        mDateTimeTextView = (TextView) view.findViewById(R.id.fragment_wishlist_prod_date_text_view);
        mFriendDateTimeTextView = (TextView) view.findViewById(R.id.fragment_wishlist_prod_frnd_date_text_view);

        // The underline flag is ORed into the existing paint flags so the flags already set are
        // kept.
        mDateTimeTextView.setPaintFlags(mDateTimeTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mFriendDateTimeTextView.setPaintFlags(mFriendDateTimeTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        visitProdTextView.setOnClickListener(v -> openProdDetailPage());

        // Retry hides the error view and repeats the same detail request with the stored wishlist
        // id.
        btnRetry.setOnClickListener(v -> {
            mNoConnection.setVisibility(View.GONE);
            wishlistPresenter.getWishlistItemDetails(mWishListId);
        });

        TextView markPurchasedTextView = (TextView) view.findViewById(R.id.fragment_wishlist_mark_purchased_text_view);
        // Asks for confirmation first; only the positive button sends the request, and nothing
        // happens while the fragment has no context.
        markPurchasedTextView.setOnClickListener(v -> {
            if (getContext() != null) {
                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                dialog.setMessage(getString(R.string.are_you_sure_mark_purchase));
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), (dialogInterface, which) -> {
                    // Any exception from the analytics call is printed and swallowed, so the
                    // purchase request still goes out.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mProdId);
                        AnalyticsHelper.raiseEvent("mark_purchased", bundle, getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sends the ids taken from the last detail response.
                    wishlistPresenter.markAsPurchased(mProdId, mStoreId, mWishListId, mAirportId);
                    dialog.dismiss();
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialogInterface, which) -> dialog.dismiss());
                dialog.show();
            }

        });


        ImageView shareImageView = (ImageView) view.findViewById(R.id.fragment_wishlist_share_image_view);
        shareImageView.setOnClickListener(v -> shareProductLink());

        mMarkPurchasedFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchasers sheet on the current mPurchaserList through the fragment
                // manager this fragment belongs to.
                MarkPurchaseFriendsListFragment.newInstance(mPurchaserList)
                        .show(getFragmentManager(), "TerminalBottomSheetFragment");
            }
        });

    }


    /**
     * Logs the share event, then opens the system chooser with plain text: the subject string, the
     * share message, the product title and a product link built from mProdId and mAirportId.
     */
    private void shareProductLink(){

        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", mProdId);
            AnalyticsHelper.raiseEvent("share_wishlist_item", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.wishlist_deeplink_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.wishlist_deeplink_msg) + "\n\n"+ mProdTitle + "\n\nhttps://shop.example/shopping/product-detail/?id=" + mProdId + "&airportid=" + mAirportId);
        sendIntent.setType("text/plain");
        // A null chooser title makes the system use its default title.
        startActivity(Intent.createChooser(sendIntent, null));

    }

    /**
     * Logs the event, then shows TagFriendFragment as a dialog in the child fragment manager for
     * this wishlist id.
     */
    private void openTagFriendsPage() {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", mProdId);
            AnalyticsHelper.raiseEvent("open_tag_friend", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        TagFriendFragment.newInstance(mWishListId).show(getChildFragmentManager(), "TagFriendFragment");
    }

    /**
     * Logs the click, then adds the product page over main_content with slide animations. The page
     * is added rather than replaced, so this fragment stays underneath, and popping the back stack
     * returns to it.
     */
    private void openProdDetailPage() {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", mProdId);
            AnalyticsHelper.raiseEvent("visit_product_click", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ProdDetailPageFragment categoryPageFragment = ProdDetailPageFragment.newInstance(mProdId, mAirportId);
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right)
                .add(R.id.main_content, categoryPageFragment, "test").addToBackStack("CART_ORDER_BACK_STACK").commit();
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(Object apiResponse) {
        mProgressBar.setVisibility(View.GONE);

        if (apiResponse instanceof WishListItemDetail) {
            final WishListItemDetail wishListItemDetail = (WishListItemDetail) apiResponse;

            // A status of 0 or less means the item was removed: the removed message is shown and
            // nothing else is filled in, so the ids from any earlier response stay as they were.
            if(wishListItemDetail.getStatus() > 0 ){
                mNoAccessView.setVisibility(View.GONE);
            }else{
                mNoAccessView.setVisibility(View.VISIBLE);
                mNoAccessTitleTextView.setText(getString(R.string.item_removed));
                mNoAccessDescTextView.setText(getString(R.string.item_removed_desc_msg));
                return;
            }

            if (wishListItemDetail.getWishlist() != null) {

                // Content is hidden only when the item is private (isPublic 0 or less) and viewed
                // as a friend's item, so the owner always sees it. Example: isPublic 0 with mType
                // 2 goes to the no-access branch, while isPublic 0 with mType 1 shows the item.
                if (!((wishListItemDetail.getWishlist().getIsPublic() <= 0) && mType != TYPE_MY_ITEM)) {

                    // Every button handler reads these fields, so they always hold the values from
                    // the most recent response that reached this branch.
                    mProdId = wishListItemDetail.getWishlist().getProductid();
                    mStoreId = wishListItemDetail.getWishlist().getStoreId();
                    mProdTitle =wishListItemDetail.getWishlist().getTitle();
                    mAirportId = wishListItemDetail.getWishlist().getAirportId();
                    mProdTitleTextView.setText(wishListItemDetail.getWishlist().getTitle());
                    // Each price is the application's currency symbol, a space and the raw value;
                    // a price of 499 shows as the symbol followed by " 499".
                    mProdOrigPriceTextView.setText(getGmrApplication().getCurrencySymbolString()
                            + " " + wishListItemDetail.getWishlist().getOrigprice());
                    mProdFinalPriceTextView.setText(getGmrApplication().getCurrencySymbolString()
                            + " " + wishListItemDetail.getWishlist().getPrice());

                    mProdDiscountTextView.setText(wishListItemDetail.getWishlist().getDiscount());

                    // The purchaser list is replaced in place before the count text is built.
                    if(Util.notNullOrEmpty(wishListItemDetail.getWishlist().getPurchaserList())){
                        mPurchaserList.clear();
                        mPurchaserList.addAll(wishListItemDetail.getWishlist().getPurchaserList());
                        mMarkPurchasedFriendView.setVisibility(View.VISIBLE);

                        // More than one purchaser picks the plural string: a count of 1 gives "1 "
                        // plus the singular text, and 3 gives "3 " plus the plural text.
                        if(wishListItemDetail.getWishlist().getPurchaserList().size() > 1) {
                            mMarkPurchaseTextView.setText(wishListItemDetail.getWishlist().getPurchaserList().size() + " " + getString(R.string.friends_marked_as_purchase));
                        } else {
                            mMarkPurchaseTextView.setText(wishListItemDetail.getWishlist().getPurchaserList().size() + " " +  getString(R.string.friend_marked_as_purchase));
                        }
                    } else {
                        mMarkPurchasedFriendView.setVisibility(View.GONE);
                    }

                    // Applies the server's purchased flag on every load, so a later load can
                    // switch the widgets back.
                    handleMarkAsPurchased(wishListItemDetail.getWishlist().getIsPurchased());

                    // The owner sees the plain date, while a friend sees it after a bold label
                    // rendered through Html.fromHtml. In both cases the other date view is made
                    // INVISIBLE, which keeps its space. A missing createdAt leaves both views
                    // unchanged.
                    if (mType == TYPE_MY_ITEM) {
                        if (wishListItemDetail.getWishlist().getCreatedAt() != null) {
                            mDateTimeTextView.setVisibility(View.VISIBLE);
                            mFriendDateTimeTextView.setVisibility(View.INVISIBLE);

                            mDateTimeTextView.setText(Util.getCreatedAtDate(wishListItemDetail.getWishlist().getCreatedAt().date));
                        }
                    } else {
                        if (wishListItemDetail.getWishlist().getCreatedAt() != null) {
                            mFriendDateTimeTextView.setVisibility(View.VISIBLE);
                            mDateTimeTextView.setVisibility(View.INVISIBLE);

                            String originalString = "<b>" + getString(R.string.item_added_on) + "</b> " + Util.getCreatedAtDate(wishListItemDetail.getWishlist().getCreatedAt().date);

                            mFriendDateTimeTextView.setText(Html.fromHtml(originalString));
                        }
                    }

                    // A discount of exactly "0" hides the original price and the discount; any
                    // other value, such as "10", only adds the strike-through flag to the original
                    // price.
                    if (wishListItemDetail.getWishlist().getDiscount().equals("0")) {
                        mProdOrigPriceTextView.setVisibility(View.GONE);
                        mProdDiscountTextView.setVisibility(View.GONE);
                    } else {
                        mProdOrigPriceTextView.setPaintFlags(mProdOrigPriceTextView.getPaintFlags()
                                | Paint.STRIKE_THRU_TEXT_FLAG);

                    }

                    // The images replace those of an earlier answer (the one before a tag).
                    mImageList.clear();
                    if (Util.notNullOrEmpty(wishListItemDetail.getWishlist().getImageVariants())) {
                        mImageList.addAll(wishListItemDetail.getWishlist().getImageVariants());
                    }

                    // With zero or one image there is nothing to page through, so the dots are
                    // hidden; this code never makes them visible again.
                    if (mImageList.size() <= 1) {
                        mPageIndicator.setVisibility(View.INVISIBLE);
                    }

                    // Updated only when images exist, so a response without images keeps the
                    // previous first image.
                    if(Util.notNullOrEmpty(mImageList)){
                        mImageToShare = mImageList.get(0);
                    }

                    // Must follow the change to the list so the pager reads the new contents.
                    mImageViewPagerAdapter.notifyDataSetChanged();

                    // Once the view is gone the tag sections are left untouched.
                    if (getView() != null) {
                        if (mType == TYPE_MY_ITEM) {
                            // Tagging is offered only on the user's own item, and only when the
                            // launch argument marked it public.
                            if (mIsPublic > 0) {
                                getView().findViewById(R.id.fragment_wishlist_tag_friend_view).setVisibility(View.VISIBLE);

                                if (Util.notNullOrEmpty(wishListItemDetail.getWishlist().getPreviouslyTaggedUser())) {
                                    getView().findViewById(R.id.fragment_wishlist_previous_tag_friend_view).setVisibility(View.VISIBLE);
                                    mPreviousTagsList.clear();
                                    mPreviousTagsList.addAll(wishListItemDetail.getWishlist().getPreviouslyTaggedUser());
                                    mPreviousTagsRecyclerAdapter.notifyDataSetChanged();
                                }

                            } else {
                                getView().findViewById(R.id.fragment_wishlist_tag_friend_view).setVisibility(View.GONE);
                            }

                        } else {
                            // A friend's item hides every tagging view.
                            getView().findViewById(R.id.fragment_wishlist_visit_tag_previous_text_view).setVisibility(View.GONE);
                            getView().findViewById(R.id.fragment_wishlist_visit_tag_previous_recycler_view).setVisibility(View.GONE);
                            getView().findViewById(R.id.fragment_wishlist_previous_tag_friend_view).setVisibility(View.GONE);
                            getView().findViewById(R.id.fragment_wishlist_tag_friend_view).setVisibility(View.GONE);

                        }
                    }
                }else{
                    // A private item viewed as a friend's shows the access-changed message in
                    // place of the content.
                    mNoAccessView.setVisibility(View.VISIBLE);
                    mNoAccessTitleTextView.setText(getString(R.string.no_access));
                    mNoAccessDescTextView.setText(getString(R.string.the_access_for_this_product_has_been_nchanged_by_your_friend));
                }

            }
        } else if (apiResponse instanceof AddWishlist && getContext() != null) {
            //Mark As Purchased Success, shown only while the screen is there
            handleMarkAsPurchased(1);
            showSnackBar(getString(R.string.marked_as_purchased));
        }
    }


    /**
     * Any value above 0 counts as purchased: the button is swapped for the ticked view and the
     * other divider is shown. It does nothing once the view is gone.
     */
    private void handleMarkAsPurchased(int isPurchased) {
        if (getView() != null) {
            if (isPurchased > 0) {
                getView().findViewById(R.id.fragment_wishlist_mark_purchased_text_view).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.fragment_wishlist_mark_purchased_with_tick_view).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.fragment_wishlist_divider_view2).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.fragment_wishlist_divider_view).setVisibility(View.INVISIBLE);
            } else {
                getView().findViewById(R.id.fragment_wishlist_mark_purchased_text_view).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.fragment_wishlist_mark_purchased_with_tick_view).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.fragment_wishlist_divider_view2).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.fragment_wishlist_divider_view).setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
        mNoConnection.setVisibility(View.VISIBLE);
    }

    /**
     * The removal and visibility callbacks of the shared view interface have no effect on this
     * screen.
     */
    @Override
    public void onRemoveSuccess(AddWishlist wishList) {

    }

    @Override
    public void onVisibilityChangeSuccess(AddWishlist wishList) {

    }


    /**
     * Logs the chosen friend's id, then asks the presenter to tag that friend using the ids from
     * the last detail response.
     */
    @Override
    public void onUserTagClick(String friendId) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", mProdId);
            bundle.putString("friend_id", friendId);
            AnalyticsHelper.raiseEvent("tag_friend", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        wishlistPresenter.tagFriends(mProdId, mStoreId, mWishListId, friendId, mAirportId);
    }


    /**
     * Shows a long snackbar on this fragment's view with white text in the bundled font; it is
     * skipped when there is no context or view.
     */
    private void showSnackBar(String msg) {

        if (getContext() != null && getView() != null) {
            final Snackbar mSnackBar = Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG);

            // Finds the snackbar's own text view through the library's snackbar_text id so it can
            // be restyled.
            TextView tv = (TextView) mSnackBar.getView().findViewById(R.id.snackbar_text);
            Typeface myCustomFont = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium);
            tv.setTypeface(myCustomFont);
            tv.setTextColor(Color.WHITE);
            mSnackBar.show();
        }

    }


}
