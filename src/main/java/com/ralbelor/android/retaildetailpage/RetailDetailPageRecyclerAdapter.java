/*
 * Turns one Tab of a retail detail page into a single scrolling list that mixes several kinds of
 * rows. The first constructor flattens the tab's about entries, cashback entries, an optional
 * feedback header, comments, coupons, more-products and reviews into one Object list, in that
 * fixed order. getItemViewType maps each object's class, and for About objects its type string, to
 * a view-type code. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the object and fills the holder. The binders read shared state set during
 * construction (mReviewNum, mIsReviewGivenByUser, type), and user actions go out through
 * RetailDetailListItemClickListener.
 */
package com.ralbelor.android.retaildetailpage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.SimilarProdUIItem;
import com.ralbelor.android.entities.StoreReviewLink;
import com.ralbelor.android.pojoentities.About;
import com.ralbelor.android.pojoentities.Cashback;
import com.ralbelor.android.pojoentities.Comm;
import com.ralbelor.android.pojoentities.Comment;
import com.ralbelor.android.pojoentities.CouponItem;
import com.ralbelor.android.pojoentities.FeedbackItem;
import com.ralbelor.android.pojoentities.Loc;
import com.ralbelor.android.pojoentities.MoreProduct;
import com.ralbelor.android.pojoentities.Reply;
import com.ralbelor.android.pojoentities.Rev;
import com.ralbelor.android.pojoentities.Review;
import com.ralbelor.android.pojoentities.Tab;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;
import com.ralbelor.android.views.EllipsisTextView;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The row list is fixed once a constructor finishes; getItemCount, getItemViewType and
 * onBindViewHolder all index the same objects list by adapter position, so they always agree on
 * which object a position holds.
 */
public class RetailDetailPageRecyclerAdapter extends RecyclerView.Adapter<RetailDetailPageRecyclerAdapter.WrapperViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder. Each value must stay unique, and none may be 0, because 0 is the fallback
     * for unrecognised objects and gets an empty placeholder view. Declaration order does not
     * matter; only the values do.
     */
    private static final int VIEW_TYPE_ABOUT_DESCRIPTION = 1;
    private static final int VIEW_TYPE_ABOUT_TAGS = 2;
    private static final int VIEW_TYPE_ABOUT_LOC = 3;
    private static final int VIEW_TYPE_ABOUT_RATING = 4;
    private static final int VIEW_TYPE_REVIEWS = 5;
    private static final int VIEW_TYPE_MORE_REVIEW_LINK = 8;
    private static final int VIEW_TYPE_COMMENTS = 6;
    private static final int VIEW_TYPE_FEEDBACK = 7;
    private static final int VIEW_TYPE_MORE_PRODUCTS = 9;
    private static final int VIEW_TYPE_COUPON = 10;
    /**
     * These two codes are public, unlike the rest, so code outside the adapter can compare against
     * them; changing their values changes what such code sees.
     */
    public static final int VIEW_TYPE_ALL_PROD = 11;
    public static final int VIEW_TYPE_CASHBACK=12;

    /**
     * Read only when binding tag rows: 1 selects the cuisine label, and any other value selects
     * the upper-cased tags label. The review-list constructor leaves it at 0.
     */
    int type;
    /**
     * Copied from the constructor's isGiven flag. It hides the leave-feedback button on the
     * feedback header and shows the edit link on comment rows before the ownership check decides
     * its final state.
     */
    private boolean mIsReviewGivenByUser = false;

    /**
     * Receives every user action from the rows. It stays null when the review-list constructor is
     * used, and only some handlers check for null before calling it.
     */
    private RetailDetailListItemClickListener mRetailDetailListItemClickListener;
    /**
     * Total review count taken from the last "totalCount" review that has a non-empty value. When
     * it stays null, the review-link row hides its link, label and image.
     */
    private String mReviewNum;

    /**
     * Flattened rows in display order. They can be About, Cashback, FeedbackItem, Comm, Comment,
     * CouponItem, SimilarProdUIItem, MoreProduct, StoreReviewLink, Rev or Review objects. A
     * Comment or Review left unexpanded maps to no view type and shows as a blank row.
     */
    private List<Object> objects = new ArrayList<>();


    /**
     * The order of the appends below sets the display order. Example: a "Comments" tab with
     * isGiven false, two about entries, no cashback and one "comm" comment holding three Comm
     * objects yields About, About, FeedbackItem, Comm, Comm, Comm.
     */
    RetailDetailPageRecyclerAdapter(Tab tab, int type, RetailDetailListItemClickListener retailDetailListItemClickListener, boolean isGiven){
        mRetailDetailListItemClickListener = retailDetailListItemClickListener;

        // getAbout and getCashback must return non-null lists, because ArrayList.addAll throws
        // NullPointerException on a null collection; the same holds for getComments,
        // getMoreProducts and getReviews further down.
        objects.addAll(tab.getAbout());
        objects.addAll(tab.getCashback());
        // The feedback header is only added on a tab whose type matches "Comments" ignoring case,
        // and only when the user has not yet given a review. It goes in before the comments so it
        // sits above them.
        if(tab.getType().equalsIgnoreCase("Comments") && !isGiven) {
            FeedbackItem item = new FeedbackItem();
            objects.add(item);
        }
        // Each comment of type "comm" with a non-null list is expanded into its individual Comm
        // rows. Any other comment is added as-is, and getItemViewType has no code for it. getType
        // must be non-null, since equals is called on it.
        for (Comment comment: tab.getComments()){
             if (comment.getType().equals("comm") && comment.getComm()!=null) {
                objects.addAll(comment.getComm());
            }
             else
                 objects.add(comment);
        }

        // Coupons are only shown on a tab whose type matches "Coupons" ignoring case, and only
        // when the coupon list is non-empty.
        if(tab.getType().equalsIgnoreCase("Coupons") && Util.notNullOrEmpty(tab.getCouponItems())){
            objects.addAll(tab.getCouponItems());
        }
        // Unlike the other tab checks, this type comparison is case-sensitive. Because the size
        // test runs first, getMoreProducts must be non-null on every tab. The SimilarProdUIItem
        // goes in ahead of the products and renders as the "view all" row.
        if (tab.getMoreProducts().size() > 0 && tab.getType().equals("more_products")) {
            objects.add(new SimilarProdUIItem());
            objects.addAll(tab.getMoreProducts());
        }
        // A switch on a String throws NullPointerException when review.getType() is null, so every
        // review needs a type. Only "storeLink" and "rev" produce rows. "totalCount" only records
        // mReviewNum, and that value is read at bind time, so it does not matter whether it comes
        // before or after the link.
        for (Review review: tab.getReviews()){
            switch (review.getType()){
                case "storeLink":
                    // Wraps the raw link so getItemViewType can tell this row apart from other
                    // reviews by class alone.
                    StoreReviewLink link = new StoreReviewLink(review.getStoreLink());
                    objects.add(link);
                    break;
                case "totalCount":
                    // An empty count is skipped, so an earlier non-empty total is kept; when
                    // several non-empty totals arrive, the last one wins.
                    if(Util.notNullOrEmpty(review.getTotalCount()))
                        mReviewNum = review.getTotalCount();
                    break;

                case "rev":
                    if(Util.notNullOrEmpty(review.getRev()))
                        objects.addAll(review.getRev());
                    break;

                // Any review type not handled above goes in unchanged and maps to view type 0,
                // which shows as an empty placeholder.
                default:
                    objects.add(review);
            }
        }

        // These are stored after the list is built; the comments branch above uses the isGiven
        // parameter directly, so nothing in construction depends on the fields.
        this.type = type;
        mIsReviewGivenByUser = isGiven;
    }

    /**
     * Builds a list of review rows only. The listener, mReviewNum and the flags keep their
     * defaults (null, null, false, 0). Review rows call no listener methods, so this form needs
     * none. revs must be non-null.
     */
    RetailDetailPageRecyclerAdapter(List<Rev> revs){
        objects.addAll(revs);
    }



    /**
     * Each case pairs a view-type code with a layout and a holder subclass, and that subclass must
     * match the cast used for the same code in onBindViewHolder. Any other code, including 0, gets
     * a bare WrapperViewHolder around an empty View, which onBindViewHolder's switch does nothing
     * for.
     */
    @NonNull
    @Override
    public WrapperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ABOUT_DESCRIPTION:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_retail_detail_desc_item, parent, false);
                return new DescriptionViewHolder(view);

            case VIEW_TYPE_ABOUT_TAGS:
                return new TagsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_tags_item, parent, false));
            case VIEW_TYPE_ABOUT_LOC:
                return new TerminalDetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_retail_detail_terminal_item, parent, false));

            case VIEW_TYPE_ABOUT_RATING:
                return new RatingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_retail_detail_rating_item, parent, false));

            case VIEW_TYPE_REVIEWS:
                return new ReviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_review_item, parent, false));

            case VIEW_TYPE_COMMENTS:
                return new CommentsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_comments_item, parent, false));

            case VIEW_TYPE_FEEDBACK:
                return new FeedbackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_leave_fb_item, parent, false));

            case VIEW_TYPE_MORE_REVIEW_LINK:
                return new ReviewLinkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_retail_detail_review_link, parent, false));

            case VIEW_TYPE_MORE_PRODUCTS:
                return new MoreProductsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_more_products_item, parent, false));

            case VIEW_TYPE_COUPON:
                return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_coupons, parent, false));

            case VIEW_TYPE_ALL_PROD:
                return new ViewAllProdTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_view_all_prod_text_item, parent, false));

            case VIEW_TYPE_CASHBACK:
                return new CashBackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_detail_cashback_description, parent, false));
        }
        return new WrapperViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull WrapperViewHolder holder, int position) {
        // RecyclerView reuses holders, so every case below must reset each view it changes;
        // otherwise a value from an earlier row stays visible.
        Object object = objects.get(position);
        Context context = holder.itemView.getContext();
        // The switch uses the holder's view type, and each case re-checks the object's class
        // before casting, so a row whose object does not match binds nothing rather than throwing
        // ClassCastException.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ABOUT_DESCRIPTION:
                if(object instanceof About) {
                    About about = (About) object;
                    // Html.fromHtml turns markup in the description into styled text. A null
                    // description hides both the text and its divider, which also clears
                    // visibility left over from a reused row.
                    if (about.getDes() != null) {
                        ((DescriptionViewHolder) holder).mDescTextView.setVisibility(View.VISIBLE);
                        ((DescriptionViewHolder) holder).mDividerView.setVisibility(View.VISIBLE);
                        ((DescriptionViewHolder) holder).mDescTextView.setText(Html.fromHtml(about.getDes()));
                    } else {
                        ((DescriptionViewHolder) holder).mDescTextView.setVisibility(View.GONE);
                        ((DescriptionViewHolder) holder).mDividerView.setVisibility(View.GONE);
                    }
                }
                // No other field of the About object is read for a description row.
                break;

            case VIEW_TYPE_ABOUT_TAGS:
                if(object instanceof About) {
                    // The flexbox settings are re-applied on each bind. removeAllViews must run
                    // before any chips are added, or a reused holder would keep the chips of the
                    // row it showed before.
                    About about = (About) object;
                    ((TagsViewHolder) holder).fbTags.setFlexDirection(FlexDirection.ROW);
                    ((TagsViewHolder) holder).fbTags.setFlexWrap(FlexWrap.WRAP);
                    ((TagsViewHolder) holder).fbTags.setJustifyContent(JustifyContent.FLEX_START);
                    ((TagsViewHolder) holder).fbTags.removeAllViews();
                    // The section only appears when the tags string is non-empty. tvTags shows
                    // that whole string, while the chips below come from the separate tag list.
                    if (about!= null && Util.notNullOrEmpty(about.getTags())) {
                        ((TagsViewHolder) holder).fbTags.setVisibility(View.VISIBLE);
                        ((TagsViewHolder) holder).tvTagsLabel.setVisibility(View.VISIBLE);
                        ((TagsViewHolder) holder).mDividerView.setVisibility(View.VISIBLE);
                        ((TagsViewHolder) holder).tvTags.setText(about.getTags());
                        // Label choice depends on the adapter-wide type, not on the About object:
                        // type 1 gives the cuisine string, anything else gives the tags string in
                        // all caps.
                        if(type == 1)
                            ((TagsViewHolder) holder).tvTagsLabel.setText(context.getResources().getString(R.string.cuisine));
                        else
                        {
                            ((TagsViewHolder) holder).tvTagsLabel.setText(context.getResources().getString(R.string.tags));
                            ((TagsViewHolder) holder).tvTagsLabel.setAllCaps(true);
                        }

                        // One chip is inflated per tag. With a null parent the XML root's layout
                        // params are not applied, so addView gives each chip the flexbox's default
                        // params. A null entry leaves the chip with its layout's default text.
                        // Each chip's TextView carries its index as a tag.
                        if (Util.notNullOrEmpty(about.getTagList())) {
                            for (int i = 0; i < about.getTagList().size(); i++)
                            {
                                View view = LayoutInflater.from(context).inflate(R.layout.tag_view_retail, null);
                                TextView textView = view.findViewById(R.id.text);
                                if(about.getTagList().get(i)!=null)
                                textView.setText(about.getTagList().get(i).trim());

                                textView.setTag(i);
                                ((TagsViewHolder) holder).fbTags.addView(view);
                            }
                        }
                    } else {
                        ((TagsViewHolder) holder).fbTags.setVisibility(View.GONE);
                        ((TagsViewHolder) holder).tvTagsLabel.setVisibility(View.GONE);
                        ((TagsViewHolder) holder).mDividerView.setVisibility(View.GONE);
                    }
                }
                break;
            case VIEW_TYPE_ABOUT_LOC:
                if(object instanceof About) {
                    About about = (About) object ;
                    // Only the first location's name and sub-location are shown; the list size
                    // drives the outlets label. The underline flag is OR-ed into the existing
                    // paint flags, so binding again leaves them unchanged.
                    if (about.getLoc() != null && about.getLoc().size() > 0) {
                        Loc loc = about.getLoc().get(0);
                        ((TerminalDetailsViewHolder) holder).mTitleTextView.setText(loc.getLocationName());
                        ((TerminalDetailsViewHolder) holder).mDescTextView.setText(loc.getSubLocation());
                        ((TerminalDetailsViewHolder) holder).mOutletsTextView.setPaintFlags(((TerminalDetailsViewHolder) holder).mOutletsTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        // Example: 3 locations gives "2 " plus the more-outlets string, counting
                        // the outlets beyond the first; 1 location gives "1 " plus the singular
                        // outlet string.
                        int size = about.getLoc().size();
                        if (size > 1) {
                            ((TerminalDetailsViewHolder) holder).mOutletsTextView.setVisibility(View.VISIBLE);
                            ((TerminalDetailsViewHolder) holder).mOutletsTextView.setText((size - 1) + " " + holder.itemView.getContext().getResources().getString(R.string.more_outlets));
                        } else if (size == 1){
                            ((TerminalDetailsViewHolder) holder).mOutletsTextView.setVisibility(View.VISIBLE);
                            ((TerminalDetailsViewHolder) holder).mOutletsTextView.setText(size + " " + holder.itemView.getContext().getResources().getString(R.string.outlet));
                        }
                        else
                            ((TerminalDetailsViewHolder) holder).mOutletsTextView.setVisibility(View.INVISIBLE);
                        ((TerminalDetailsViewHolder) holder).mOutletsTextView.setVisibility(about.getLoc().size() > 0 ? View.VISIBLE : View.INVISIBLE);

                        // The whole location list is serialised to JSON, not just the first entry.
                        // The TypeToken keeps the generic List<Loc> type for Gson. The string is
                        // built at bind time and captured by the click listener, so a click sends
                        // the locations of the object bound most recently.
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Loc>>() {}.getType();
                        String contentListString = gson.toJson(about.getLoc(), listType);
                        ((TerminalDetailsViewHolder) holder).mOutletsTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A null listener turns the outlets tap into a no-op.
                                if (mRetailDetailListItemClickListener != null) {
                                    mRetailDetailListItemClickListener.onOutletClick(contentListString);
                                }
                            }
                        });
                        ((TerminalDetailsViewHolder) holder).mLocationImageView.setOnClickListener(v -> {
                        });
                    }
                }
                break;
            case VIEW_TYPE_ABOUT_RATING:
                if(object instanceof About) {
                    About about = (About) object;
                    // Any exception while filling the rating views is printed and swallowed, and
                    // the rest of this case still runs. When getRating() is null, none of these
                    // views is set on this bind.
                    try {
                        if (about.getRating() != null) {
                            ((RatingViewHolder) holder).mRatingBar.setRating(about.getRating().reviewScore);
                            ((RatingViewHolder) holder).mRateTextView.setText(holder.itemView.getContext().getString(R.string.your_rating));
                            ((RatingViewHolder) holder).mWriteReviewTextView.setVisibility(View.VISIBLE);
                            ((RatingViewHolder) holder).mWriteReviewTextView.setText(holder.itemView.getContext().getString(R.string.edit_your_feedback));
                            // The review title is shown only when it is non-empty; otherwise its
                            // view is removed from layout with GONE.
                            if (Util.notNullOrEmpty(about.getRating().reviewTitle)){
                                ((RatingViewHolder) holder).mRatingDescTextView.setVisibility(View.VISIBLE);
                                ((RatingViewHolder) holder).mRatingDescTextView.setText(about.getRating().reviewTitle);
                            }else
                                ((RatingViewHolder) holder).mRatingDescTextView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((RatingViewHolder) holder).mRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                    // This listener and the two click handlers below are set on every bind, even
                    // when the object is not an About. The holder cast is still safe, because this
                    // case only receives RatingViewHolder instances.
                    @Override
                    public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                        // Only touches by the user reach the callback. This filters out changes
                        // made by setRating calls elsewhere in this class.
                        if (mRetailDetailListItemClickListener != null && fromUser) {
                            // The three text views are handed to the callback so that it can
                            // update them itself. The write-review label is then replaced after
                            // the callback returns.
                            mRetailDetailListItemClickListener.onRatingClick(rating, ((RatingViewHolder) holder).mRateTextView, ((RatingViewHolder) holder).mWriteReviewTextView, ((RatingViewHolder) holder).mResetTextView);
                            ((RatingViewHolder) holder).mWriteReviewTextView.setText(holder.itemView.getContext().getString(R.string.write_a_review));
                        }
                    }
                });
                ((RatingViewHolder) holder).mWriteReviewTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Called without a null check, so this row needs the constructor that sets
                        // a listener.
                        mRetailDetailListItemClickListener.onWriteReviewClick();
                    }
                });
                ((RatingViewHolder) holder).mResetTextView.setOnClickListener(new View.OnClickListener() {
                    // Returns the row to its unrated state only in the views: the bar goes to
                    // zero, the prompt text comes back, and the write-review and reset views are
                    // hidden. No listener method is called directly from here.
                    @Override
                    public void onClick(View v) {
                        ((RatingViewHolder) holder).mRatingBar.setRating(0.0f);
                        ((RatingViewHolder) holder).mRateTextView.setText(holder.itemView.getContext().getString(R.string.rate_this_place));
                        ((RatingViewHolder) holder).mWriteReviewTextView.setVisibility(View.GONE);
                        ((RatingViewHolder) holder).mResetTextView.setVisibility(View.GONE);
                    }
                });
                // The rating-change and click handlers above stay attached to the holder until a
                // later bind replaces them.
                break;
            case VIEW_TYPE_REVIEWS:
                if(object instanceof Rev) {
                    Rev rev = (Rev) object;
                    ((ReviewViewHolder) holder).mReviewTitleTextView.setText(rev.getReviewTitle());
                    ((ReviewViewHolder) holder).mReviewDescTextView.setText(rev.getReviewText());
                    ((ReviewViewHolder) holder).mReviewDescTextView.addEllipsesListener(new EllipsisTextView.EllipsisListener() {
                        @Override
                        public void ellipsisStateChanged(boolean ellipsized) {
                            // When the view reports ellipsized text, "read more" shows at once.
                            // Otherwise the check is posted so it runs after layout, when
                            // getLineCount reflects the text as laid out. Text wider than three
                            // lines then still shows the toggle, and INVISIBLE keeps its space
                            // reserved.
                            if(ellipsized) {
                                ((ReviewViewHolder) holder).mReadMoreTextView.setVisibility(View.VISIBLE);
                            } else {
                                ((ReviewViewHolder) holder).mReviewDescTextView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (((ReviewViewHolder) holder).mReviewDescTextView.getLineCount() > 3)
                                            ((ReviewViewHolder) holder).mReadMoreTextView.setVisibility(View.VISIBLE);
                                        else
                                            ((ReviewViewHolder) holder).mReadMoreTextView.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }
                        }
                    });
                    ((ReviewViewHolder) holder).mDateTextView.setText(Util.getPrintableTimeStringFormat15(rev.getReviewDate()));
                    ((ReviewViewHolder) holder).mRatingBar.setRating(rev.getRating());

                    ((ReviewViewHolder) holder).mReadMoreTextView.setOnClickListener(v -> {
                        // The toggle's own label holds the state. "Read more" switches to "read
                        // less" and removes the line limit; "read less" switches back and restores
                        // the 3-line limit. The labels are compared ignoring case.
                        if (((ReviewViewHolder) holder).mReadMoreTextView.getText().toString().equalsIgnoreCase(context.getString(R.string.read_more_text))) {
                            ((ReviewViewHolder) holder).mReadMoreTextView.setText(context.getString(R.string.read_less_text));
                            ((ReviewViewHolder) holder).mReviewDescTextView.setMaxLines(Integer.MAX_VALUE);
                        } else if (((ReviewViewHolder) holder).mReadMoreTextView.getText().toString().equalsIgnoreCase(context.getString(R.string.read_less_text))) {
                            ((ReviewViewHolder) holder).mReadMoreTextView.setText(context.getString(R.string.read_more_text));
                            ((ReviewViewHolder) holder).mReviewDescTextView.setMaxLines(3);
                        }
                    });
                }

                // Only Rev objects bind here; review rows invoke no listener method.
                break;

            case VIEW_TYPE_COMMENTS:
                if(object instanceof Comm) {
                    // The preferences object is captured by the vote handlers below, so the
                    // registration flag is read when a button is tapped, not at bind time.
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(holder.itemView.getContext());
                    Comm comment = (Comm) object;
                    // The edit-link visibility set here and in the replies branch is overridden by
                    // the ownership check at the end of this case, which decides the final state.
                    if (mIsReviewGivenByUser) {
                        ((CommentsViewHolder) holder).mEditFeedbackTextView.setPaintFlags(((CommentsViewHolder) holder).mEditFeedbackTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        ((CommentsViewHolder) holder).mEditFeedbackTextView.setVisibility(View.VISIBLE);
                    }
                    ((CommentsViewHolder) holder).mMainReviewTextView.setText(comment.getReviewTitle());
                    ((CommentsViewHolder) holder).mRatingBar.setRating(comment.getReviewScore());
                    ((CommentsViewHolder) holder).mReviewDateTextView.setText(Util.getPrintableTimeStringFormat6(comment.getUpdatedAt().date));
                    // The commenter's name is passed to the reply avatar view here; when replies
                    // exist, the branch below passes the first replier's name to the same view
                    // instead.
                    Util.addCircleImageOn(((CommentsViewHolder) holder).mReplierInitialsImageView, comment.getUserName());

                    ((CommentsViewHolder) holder).mLikeCountTextView.setText(String.valueOf(comment.getUpvote()));
                    ((CommentsViewHolder) holder).mDislikeCountTextView.setText(String.valueOf(comment.getDownvote()));

                    // A null or empty reply list hides the reply block and the count. Otherwise
                    // only the first reply's name, date and text are shown.
                    if (comment.getReplies() == null || comment.getReplies().size() <= 0) {
                        ((CommentsViewHolder) holder).mReplierView.setVisibility(View.GONE);
                        ((CommentsViewHolder) holder).mNumCommentsTextView.setVisibility(View.GONE);
                    } else {
                        // Only the first reply is read here; the rest are reached through the
                        // view-comments link.
                        Reply reply = comment.getReplies().get(0);
                        ((CommentsViewHolder) holder).mReplierNameTextView.setText(reply.username);
                        ((CommentsViewHolder) holder).mReplierView.setVisibility(View.VISIBLE);
                        ((CommentsViewHolder) holder).mNumCommentsTextView.setVisibility(View.VISIBLE);
                        ((CommentsViewHolder) holder).mEditFeedbackTextView.setVisibility(View.VISIBLE);
                        Util.addCircleImageOn(((CommentsViewHolder) holder).mReplierInitialsImageView, reply.username);
                        ((CommentsViewHolder) holder).mReplyDateTextView.setText(Util.getPrintableTimeStringFormat6(reply.updatedAt.date));
                        // The count label picks plural or singular wording. Example: 3 replies
                        // gives "3 " plus the plural string, 1 reply gives "1 " plus the singular.
                        String s = comment.getReplies().size() > 1 ? comment.getReplies().size() + " " + holder.itemView.getContext().getResources().getString(R.string.comments) : comment.getReplies().size() + " " + holder.itemView.getContext().getResources().getString(R.string.comment);
                        ((CommentsViewHolder) holder).mNumCommentsTextView.setText(s);
                        ((CommentsViewHolder) holder).mReplyCommentTextView.setText(reply.replyDescription);
                        ((CommentsViewHolder) holder).mViewCommentsTextView.setPaintFlags(((CommentsViewHolder) holder).mViewCommentsTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        ((CommentsViewHolder) holder).mViewCommentsTextView.setOnClickListener(v -> mRetailDetailListItemClickListener.onViewAllCommentsClick(comment));
                    }
                    ((CommentsViewHolder) holder).mMainCommentatorNameTextView.setText(comment.getUserName());
                    // The main avatar always uses the commenter's name, whatever the reply state.
                    Util.addCircleImageOn(((CommentsViewHolder) holder).mMainCommentatorInitialsImageView, comment.getUserName());

                    ((CommentsViewHolder) holder).mCommentUpImageView.setOnClickListener(v -> {
                        // Votes are only sent when getHasVoted() is 0; any other value shows the
                        // already-voted snackbar instead. Example: with 5 upvotes and the
                        // registration flag set, the label shows 6; without the flag it stays at
                        // 5, but the listener still receives vote 1.
                        if (comment.getHasVoted() == 0) {
                            long vote = comment.getUpvote();
                            long voteCount = vote;

                            // The registration flag defaults to false when the key is absent, so
                            // an unregistered user's tap changes no counter on screen.
                            if (sharedPreferences.getBoolean("isRegisteredOtp", false)) {
                                ++voteCount;
                            }

                            ((CommentsViewHolder) holder).mLikeCountTextView.setText(String.valueOf(voteCount));

                            // The listener is called without a null check, with +1 meaning an
                            // upvote.
                            mRetailDetailListItemClickListener.onVoteUpOrDown(comment.getUserId(), comment.getId(), 1);
                        } else {
                            // Both the context and the anchor come from the row's own view, so the
                            // snackbar attaches to the window that shows this row.
                            showSnackBar(((CommentsViewHolder) holder).itemView.getContext(), ((CommentsViewHolder) holder).itemView);
                        }
                    });

                    ((CommentsViewHolder) holder).mCommentDownImageView.setOnClickListener(v -> {
                        // Mirrors the upvote handler for downvotes. The on-screen downvote count
                        // only goes up when the registration flag is set, and the listener
                        // receives -1.
                        if (comment.getHasVoted() == 0) {
                            long vote = comment.getDownvote();
                            long voteCount = vote;

                            if (sharedPreferences.getBoolean("isRegisteredOtp", false)) {
                                ++voteCount;
                            }

                            ((CommentsViewHolder) holder).mDislikeCountTextView.setText(String.valueOf(voteCount));

                            // -1 is the downvote code passed to the same callback as upvotes.
                            mRetailDetailListItemClickListener.onVoteUpOrDown(comment.getUserId(), comment.getId(), -1);
                        } else {
                            showSnackBar(((CommentsViewHolder) holder).itemView.getContext(), ((CommentsViewHolder) holder).itemView);
                        }

                    });

                    ((CommentsViewHolder) holder).mEditFeedbackTextView.setOnClickListener(v -> mRetailDetailListItemClickListener.onLeaveFeedbackClick(""));
                    ((CommentsViewHolder) holder).mReplyTextView.setOnClickListener(v -> mRetailDetailListItemClickListener.onReplyButtonClick(comment.getId()));

                    // This check decides the final visibility of the edit link and the "your
                    // rating" label. Both show only when the user is registered and the comment's
                    // user name matches the stored "username" ignoring case. getUserName must be
                    // non-null here.
                    if (comment!=null && sharedPreferences.getBoolean("isRegisteredOtp", false) && comment.getUserName().equalsIgnoreCase(sharedPreferences.getString("username",""))) {
                        ((CommentsViewHolder) holder).mEditFeedbackTextView.setVisibility(View.VISIBLE);
                        ((CommentsViewHolder) holder).mYourRatingTextView.setVisibility(View.VISIBLE);
                    }else {
                        ((CommentsViewHolder) holder).mEditFeedbackTextView.setVisibility(View.GONE);
                        ((CommentsViewHolder) holder).mYourRatingTextView.setVisibility(View.GONE);
                    }
                }
                break;

            case VIEW_TYPE_FEEDBACK:
                if(object instanceof FeedbackItem) {
                    // The two filter choices are rebuilt, in this fixed order, on every bind and
                    // handed to a fresh ArrayAdapter that uses the platform's spinner layouts.
                    List<String> filterArray = new ArrayList<>();
                    filterArray.add("LATEST");
                    filterArray.add("MOST POPULAR");

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, filterArray);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ((FeedbackViewHolder) holder).mFilterSpinner.setAdapter(arrayAdapter);
                    // Once the user has given a review, the leave-feedback button is hidden;
                    // otherwise it is shown, which also resets a reused row.
                    if (mIsReviewGivenByUser)
                        ((FeedbackViewHolder) holder).mLeaveFeedbackTextView.setVisibility(View.GONE);
                    else
                        ((FeedbackViewHolder) holder).mLeaveFeedbackTextView.setVisibility(View.VISIBLE);

                    FeedbackItem model = (FeedbackItem) object;
                    ((FeedbackViewHolder) holder).mLeaveFeedbackTextView.setOnClickListener(v -> mRetailDetailListItemClickListener.onLeaveFeedbackClick(""));
                }
                break;

            case VIEW_TYPE_MORE_REVIEW_LINK:
                if(object instanceof StoreReviewLink) {
                    StoreReviewLink link = (StoreReviewLink) object;
                    // Example: a count of "120" produces the view-all string, then " 120 ", then
                    // the reviews string. With a null count the text would contain "null", but all
                    // three views are hidden in that case.
                    String viewAllString = context.getResources().getString(R.string.view_all) + " " + mReviewNum + " " + context.getResources().getString(R.string.reviews_for_rest);
                    // Builds a two-colour HTML label from two colour resources, each inserted as
                    // the int that getColor returns, and renders it with Html.fromHtml as
                    // spannable text.
                    String tripAdvisorString = "<font color=" + context.getResources().getColor(R.color.color_black_shade_6) + ">trip</font>" + "<font color=" + context.getResources().getColor(R.color.ta_green) + ">advisor</font>";
                    ((ReviewLinkViewHolder) holder).mTripAdTextView.setText(Html.fromHtml(tripAdvisorString), TextView.BufferType.SPANNABLE);
                    ((ReviewLinkViewHolder) holder).mReviewLinkTextView.setPaintFlags(((ReviewLinkViewHolder) holder).mReviewLinkTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    ((ReviewLinkViewHolder) holder).mReviewLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    ((ReviewLinkViewHolder) holder).mReviewLinkTextView.setText(viewAllString);
                    ((ReviewLinkViewHolder) holder).mReviewLinkTextView.setVisibility(mReviewNum == null ? View.GONE : View.VISIBLE);
                    ((ReviewLinkViewHolder) holder).mTripAdTextView.setVisibility(mReviewNum == null ? View.GONE : View.VISIBLE);
                    ((ReviewLinkViewHolder) holder).mTripAdvisorImageView.setVisibility(mReviewNum == null ? View.GONE : View.VISIBLE);
                    ((ReviewLinkViewHolder) holder).mReviewLinkTextView.setOnClickListener(v -> mRetailDetailListItemClickListener.onReviewLinkClick(link.getReviewLink()));
                }
                // The click handler reads the link from the captured StoreReviewLink and calls the
                // listener without a null check.
                break;

            case VIEW_TYPE_MORE_PRODUCTS:
                if(object instanceof MoreProduct) {
                    MoreProduct moreProduct = (MoreProduct) object;
                    // The application object must be a GmrApplication; it supplies the currency
                    // symbol placed in front of the formatted price.
                    GmrApplication gmrApplication = (GmrApplication) context.getApplicationContext();

                    ((MoreProductsViewHolder) holder).mProductTitleTextView.setText(moreProduct.title);
                    ((MoreProductsViewHolder) holder).mStoreNameTextView.setText(moreProduct.store);
                    ((MoreProductsViewHolder) holder).mProductPriceTextView.setText(gmrApplication.getCurrencySymbolString() + " " + Util.setDecimalFormat(Float.valueOf(moreProduct.finalPrice)));
                    // Image loading failures at call time are printed and swallowed. The same
                    // drawable stands in both while loading and on error, and centerInside with
                    // fit scales the image to the view's bounds.
                    try {
                        PicassoCache.getPicassoInstance(context)
                                .load(moreProduct.img)
                                .placeholder(R.drawable.carousel_placeholder_image)
                                .error(R.drawable.carousel_placeholder_image)
                                .centerInside()
                                .fit()
                                .into(((MoreProductsViewHolder) holder).mProdImageView);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // The whole row is clickable and forwards the product that was bound to it.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mRetailDetailListItemClickListener.onProductItemClick(moreProduct);
                        }
                    });
                }
                break;

            case VIEW_TYPE_COUPON:
                if(object instanceof CouponItem) {
                    CouponItem coupon = (CouponItem) object;
                    // The params object is read now and changed later inside the posted runnable.
                    ViewGroup.LayoutParams layoutParams = ((CouponViewHolder) holder).mTicketView.getLayoutParams();
                    if (coupon != null) {
                        ((CouponViewHolder) holder).mCouponTitleTextView.setText(coupon.getTitle());
                        ((CouponViewHolder) holder).mCouponSubTitleTextView.setText(coupon.getSubtitle());
                        // getCode must be non-null. An empty code hides both code views; otherwise
                        // both get the coupon-code label, a space, and the code as bold text.
                        if (coupon.getCode().isEmpty()) {
                            ((CouponViewHolder) holder).mCouponCodeTextView.setVisibility(View.GONE);
                            ((CouponViewHolder) holder).mCouponCodeLargeTextView.setVisibility(View.GONE);
                        } else {
                            ((CouponViewHolder) holder).mCouponCodeTextView.setVisibility(View.VISIBLE);
                            ((CouponViewHolder) holder).mCouponCodeLargeTextView.setVisibility(View.VISIBLE);
                            // One span instance is appended to both views; the bold style runs
                            // over the whole code.
                            SpannableString couponCodeSpan = new SpannableString(coupon.getCode());
                            couponCodeSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, couponCodeSpan.length(), 0);
                            ((CouponViewHolder) holder).mCouponCodeTextView.setText(context.getString(R.string.coupon_code));
                            ((CouponViewHolder) holder).mCouponCodeTextView.append(" ");
                            ((CouponViewHolder) holder).mCouponCodeTextView.append(couponCodeSpan);
                            ((CouponViewHolder) holder).mCouponCodeLargeTextView.setText(context.getString(R.string.coupon_code));
                            ((CouponViewHolder) holder).mCouponCodeLargeTextView.append(" ");
                            ((CouponViewHolder) holder).mCouponCodeLargeTextView.append(couponCodeSpan);

                        }

                        // With a null validity date object the view keeps whatever a previous bind
                        // left. An empty date string hides it; otherwise the line reads the
                        // validity label followed by the result of Util.getFormattedTime.
                        if (coupon.getValidTillDate() != null) {
                            if (coupon.getValidTillDate().getDate().isEmpty()) {
                                ((CouponViewHolder) holder).mValidTillTextView.setVisibility(View.GONE);
                            } else {
                                ((CouponViewHolder) holder).mValidTillTextView.setVisibility(View.VISIBLE);
                                String expiry = context.getString(R.string.validity_until) + " " +
                                        Util.getFormattedTime(coupon.getValidTillDate().getDate());
                                ((CouponViewHolder) holder).mValidTillTextView.setText(expiry);
                            }
                        }

                        // With no barcode URL, the small code line is hidden, the large code takes
                        // its place and the barcode becomes INVISIBLE so its space is kept. With a
                        // URL the image is loaded and the large code is hidden. This runs after
                        // the code check and can override its visibility choices.
                        if (coupon.getBarcodeImageUrl().isEmpty()) {
                            ((CouponViewHolder) holder).mCouponCodeTextView.setVisibility(View.GONE);
                            ((CouponViewHolder) holder).mCouponCodeLargeTextView.setVisibility(View.VISIBLE);
                            ((CouponViewHolder) holder).mCouponBarcodeImageView.setVisibility(View.INVISIBLE);
                        } else {
                            ((CouponViewHolder) holder).mCouponBarcodeImageView.setVisibility(View.VISIBLE);
                            try {
                                PicassoCache.getPicassoInstance(context).load(coupon.getBarcodeImageUrl())
                                        .placeholder(R.drawable.carousel_placeholder_image)
                                        .error(R.drawable.carousel_placeholder_image)
                                        .into(((CouponViewHolder) holder).mCouponBarcodeImageView);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((CouponViewHolder) holder).mCouponCodeLargeTextView.setVisibility(View.GONE);
                        }
                        // Tapping anywhere on the coupon row opens its details when a listener is
                        // set.
                        holder.itemView.setOnClickListener(view ->{
                            if(mRetailDetailListItemClickListener!=null) {
                                mRetailDetailListItemClickListener.onShowCouponDetailsClick(coupon);
                            }
                        });
                    }
                    ((CouponViewHolder) holder).mContainerView.post(() -> {
                        layoutParams.height = ((CouponViewHolder) holder).mContainerView.getMeasuredHeight();
                        ((CouponViewHolder) holder).mTicketView.setLayoutParams(layoutParams);
                    });
                }
                break;

            // Nothing needs binding, because this row's click handler is set once in its holder's
            // constructor.
            case VIEW_TYPE_ALL_PROD:
                break;

            case VIEW_TYPE_CASHBACK:
                if (object instanceof Cashback) {
                    Cashback cashback = (Cashback) object;
                    // getType must be non-null. "des" shows the offer-details title with the
                    // description. Any other type shows the terms title with the tnc text. Both
                    // titles end with "-".
                    if (cashback.getType().equals("des")) {
                        ((CashBackViewHolder) holder).tvTitle.setText(context.getString(R.string.offer_details) + "-");
                        ((CashBackViewHolder) holder).tvDesc.setText(cashback.getDes());

                    } else {
                        ((CashBackViewHolder) holder).tvTitle.setText(context.getString(R.string.terms_cond) + "-");
                        ((CashBackViewHolder) holder).tvDesc.setText(cashback.getTnc());
                    }

                }
                break;

        }
    }

    /**
     * Chooses the row type by the object's runtime class. For About objects the type string also
     * decides; an unknown About type, or a null one, does not return a code here.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = objects.get(position);
        if (object instanceof About) {
            // A String switch throws NullPointerException on a null type, so every About must
            // carry one; an unmatched type drops out of the switch to the fallback.
            switch (((About) object).getType()) {
                case "des":
                    return VIEW_TYPE_ABOUT_DESCRIPTION;
                case "tags":
                    return VIEW_TYPE_ABOUT_TAGS;
                case "loc":
                    return VIEW_TYPE_ABOUT_LOC;
                case "rating":
                    return VIEW_TYPE_ABOUT_RATING;
            }
        } else if (object instanceof Rev) {
            return VIEW_TYPE_REVIEWS;
        } else if (object instanceof StoreReviewLink) {
            return VIEW_TYPE_MORE_REVIEW_LINK;
        } else if (object instanceof Comm) {
            return VIEW_TYPE_COMMENTS;
        } else if (object instanceof FeedbackItem) {
            return VIEW_TYPE_FEEDBACK;
        } else if (object instanceof MoreProduct) {
            return VIEW_TYPE_MORE_PRODUCTS;
        } else if (object instanceof CouponItem) {
            return VIEW_TYPE_COUPON;
        } else if (object instanceof SimilarProdUIItem) {
            return VIEW_TYPE_ALL_PROD;
        }else if (object instanceof Cashback) {
            return VIEW_TYPE_CASHBACK;
        }
        // 0 matches no case in onCreateViewHolder, so such objects get the empty placeholder
        // holder.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Counts every flattened row, including the headers the constructor inserts.
        return objects.size();
    }

    /**
     * Common base for all holders, which lets onCreateViewHolder return one type. Used directly,
     * it wraps the empty placeholder view. It and its subclasses are inner classes and can read
     * the adapter's listener field.
     */
    class WrapperViewHolder extends RecyclerView.ViewHolder {

        WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the tag row's views: a text view holding the whole tags string, the label, the
     * flexbox that holds one chip per tag, and the divider.
     */
    public class TagsViewHolder extends RetailDetailPageRecyclerAdapter.WrapperViewHolder {
        private TextView tvTags;
        private TextView tvTagsLabel;
        FlexboxLayout fbTags;
        private View mDividerView;

        TagsViewHolder(View view) {
            super(view);
            tvTags = view.findViewById(R.id.tvTags);
            tvTagsLabel = view.findViewById(R.id.tvTagsLabel);
            fbTags = view.findViewById(R.id.fbTags);
            mDividerView = view.findViewById(R.id.row_layout_tags_divider_view);
        }
    }


    /**
     * Caches the location row's views. The outlets text is the only one that gets a working click
     * handler.
     */
    public class TerminalDetailsViewHolder extends RetailDetailPageRecyclerAdapter.WrapperViewHolder {
        private TextView mTitleTextView;
        private TextView mDescTextView;
        private TextView mOutletsTextView;
        private ImageView mLocationImageView;

        TerminalDetailsViewHolder(View view) {
            super(view);
            mTitleTextView = view.findViewById(R.id.row_layout_prod_detail_terminal_text_view);
            mDescTextView = view.findViewById(R.id.row_layout_prod_detail_terminal_desc_text_view);
            mOutletsTextView = view.findViewById(R.id.row_layout_prod_detail_terminal_outlets_text_view);
            mLocationImageView = view.findViewById(R.id.row_layout_prod_detail_terminal_location_image_view);
        }
    }

    /**
     * Caches the review-link row's views; all three are hidden together when no total count was
     * found.
     */
    public class ReviewLinkViewHolder extends RetailDetailPageRecyclerAdapter.WrapperViewHolder {
        private TextView mTripAdTextView;
        private TextView mReviewLinkTextView;
        private ImageView mTripAdvisorImageView;

        ReviewLinkViewHolder(View view) {
            super(view);
            mTripAdTextView = view.findViewById(R.id.row_layout_retail_store_tripadvisor_text_view);
            mReviewLinkTextView = view.findViewById(R.id.row_layout_retail_store_link_item);
            mTripAdvisorImageView = view.findViewById(R.id.row_layout_retail_store_ta_image_view);
        }
    }


    /**
     * Caches the description text and divider, which are shown or hidden as a pair.
     */
    public class DescriptionViewHolder extends RetailDetailPageRecyclerAdapter.WrapperViewHolder {
        private View mDividerView;
        private TextView mDescTextView;

        DescriptionViewHolder(View view) {
            super(view);
            mDividerView = view.findViewById(R.id.row_layout_retail_desc_item_divider_view);
            mDescTextView = view.findViewById(R.id.row_layout_prod_detail_desc_text_view);
        }
    }

    /**
     * Caches the rating row's views. The touch filter on the bar is installed here, once for each
     * holder, so it persists across binds.
     */
    public class RatingViewHolder extends RetailDetailPageRecyclerAdapter.WrapperViewHolder {
        private ScaleRatingBar mRatingBar;
        private TextView mRateTextView;
        private TextView mWriteReviewTextView;
        private TextView mResetTextView;
        private TextView mRatingDescTextView;

        RatingViewHolder(View view) {
            super(view);
            mRatingBar = view.findViewById(R.id.row_layout_prod_detail_rating_bar);
            mRateTextView = view.findViewById(R.id.row_layout_prod_detail_rating_text_view);
            mWriteReviewTextView = view.findViewById(R.id.row_layout_prod_detail_write_review_text_view);
            mResetTextView = view.findViewById(R.id.row_layout_prod_detail_write_reset_text_view);
            mRatingDescTextView = view.findViewById(R.id.row_layout_retail_detail_review_text_view);
            // Lets taps change the rating but blocks drags. The press position is saved on
            // ACTION_DOWN and compared on ACTION_UP. Returning true consumes the event, so the
            // rating bar never sees it.
            mRatingBar.setOnTouchListener(new View.OnTouchListener() {

                // Kept per holder, since each holder creates its own listener instance. It is set
                // on each ACTION_DOWN and read on the matching ACTION_UP.
                private float downXValue;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // save the X value when the user first presses on the screen
                        downXValue = event.getX();
                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // prevent the user from moving the slider and do nothing
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // the user has removed his finger from the screen
                        float currentX = event.getX();
                        // valueDiff is the absolute horizontal distance. Example: down at 100 and
                        // up at 104 gives 4, below 10, so the library handles the tap; up at 150
                        // gives 50, so the event is consumed and the rating stays put.
                        float valueDiff = 0;
                        if (currentX < downXValue) {
                            valueDiff = downXValue - currentX;
                        } else if (currentX > downXValue) {
                            valueDiff = currentX - downXValue;
                        }
                        if (valueDiff < 10.0f) {
                            // the user wants to de/increase the stars
                            // let the library process the event
                            // by return false we tell the library that we did not process the event
                            return false;
                        } else {
                            // the user wants to move the slider
                            // do nothing because we want it to stay at it rated position
                            return true;
                        }
                    }
                    // Other actions, such as ACTION_CANCEL, are passed on to the rating bar.
                    return false;
                }
            });
        }
    }

    /**
     * Caches the review row's views. The description is an EllipsisTextView so the binder can
     * learn whether the text was cut off.
     */
    public class ReviewViewHolder extends RetailDetailPageRecyclerAdapter.WrapperViewHolder {
        private ScaleRatingBar mRatingBar;
        private TextView mReviewTitleTextView;
        private EllipsisTextView mReviewDescTextView;
        private TextView mReadMoreTextView;
        private TextView mDateTextView;
        private boolean mIsExpanded = false;

        ReviewViewHolder(View view) {
            super(view);
            mRatingBar = view.findViewById(R.id.row_layout_prod_detail_review_rating_bar);
            mReviewTitleTextView = view.findViewById(R.id.row_layout_prod_detail_review_title_text_view);
            mReviewDescTextView = view.findViewById(R.id.row_layout_prod_detail_review_desc_text_view);
            mReadMoreTextView = view.findViewById(R.id.row_layout_prod_detail_review_read_more_text_view);
            mDateTextView = view.findViewById(R.id.row_layout_prod_detail_review_date_text_view);
        }
    }

    /**
     * Caches every view of a comment row: commenter, rating, date, vote buttons and counts, the
     * first-reply block, and the edit and your-rating markers.
     */
    public class CommentsViewHolder extends RetailDetailPageRecyclerAdapter.WrapperViewHolder {
        private TextView mMainCommentatorNameTextView;
        private ImageView mMainCommentatorInitialsImageView;
        private ImageView mReplierInitialsImageView;
        private ScaleRatingBar mRatingBar;
        private TextView mReviewDateTextView;
        private TextView mMainReviewTextView;
        private ImageView mCommentUpImageView;
        private ImageView mCommentDownImageView;
        private TextView mLikeCountTextView;
        private TextView mDislikeCountTextView;
        private View mReplierView;
        private TextView mReplyTextView;
        private TextView mNumCommentsTextView;
        private TextView mReplierNameTextView;
        private TextView mReplyDateTextView;
        private TextView mReplyCommentTextView;
        private TextView mViewCommentsTextView;
        private TextView mEditFeedbackTextView;
        private TextView mYourRatingTextView;


        CommentsViewHolder(View view) {
            super(view);
            mMainCommentatorNameTextView = view.findViewById(R.id.row_layout_prod_comments_name_text_view);
            mMainCommentatorInitialsImageView = view.findViewById(R.id.row_layout_prod_comments_initial_image_view);
            mReplierInitialsImageView = view.findViewById(R.id.row_layout_prod_comments_reply_initial_image_view);
            mRatingBar = view.findViewById(R.id.row_layout_prod_detail_review_rating_bar);
            mReviewDateTextView = view.findViewById(R.id.row_layout_prod_detail_review_date_text_view);
            mMainReviewTextView = view.findViewById(R.id.row_layout_prod_detail_review_content_text_view);
            mCommentUpImageView = view.findViewById(R.id.row_layout_prod_detail_review_up_image_view);
            mCommentDownImageView = view.findViewById(R.id.row_layout_prod_detail_review_down_image_view);
            mLikeCountTextView = view.findViewById(R.id.row_layout_prod_detail_review_upvote_text_view);
            mDislikeCountTextView = view.findViewById(R.id.row_layout_prod_detail_review_downvote_text_view);
            mReplierView = view.findViewById(R.id.row_layout_prod_detail_review_comm_reply_view);
            mReplyTextView = view.findViewById(R.id.row_layout_prod_detail_review_reply_text_view);
            mNumCommentsTextView = view.findViewById(R.id.row_layout_prod_detail_review_num_comments_text_view);
            mReplierNameTextView = view.findViewById(R.id.row_layout_prod_comments_reply_name_text_view);
            mReplyDateTextView = view.findViewById(R.id.row_layout_prod_detail_reply_review_date_text_view);
            mReplyCommentTextView = view.findViewById(R.id.row_layout_prod_detail_review_reply_content_text_view);
            mViewCommentsTextView = view.findViewById(R.id.row_layout_prod_detail_review_reply_comments_text_view);
            mEditFeedbackTextView = view.findViewById(R.id.row_layout_prod_edit_feedback_text_view);
            mYourRatingTextView = view.findViewById(R.id.fragment_prod_detail_your_rating_text_view);
        }
    }

    /**
     * Caches the filter spinner and leave-feedback button of the feedback header row.
     */
    public class FeedbackViewHolder extends RetailDetailPageRecyclerAdapter.WrapperViewHolder {
        private Spinner mFilterSpinner;
        private TextView mLeaveFeedbackTextView;

        FeedbackViewHolder(View view) {
            super(view);
            mFilterSpinner = view.findViewById(R.id.row_layout_prod_fb_filter_spinner);
            mLeaveFeedbackTextView = view.findViewById(R.id.row_layout_prod_fb_leave_fb_text_view);
        }
    }

    /**
     * Caches the title, price, image and store name of a related-product row.
     */
    public class MoreProductsViewHolder extends RetailDetailPageRecyclerAdapter.WrapperViewHolder {
        private TextView mProductTitleTextView;
        private TextView mProductPriceTextView;
        private ImageView mProdImageView;
        private TextView mStoreNameTextView;

        MoreProductsViewHolder(View view) {
            super(view);
            mProductTitleTextView = view.findViewById(R.id.row_layout_prod_detail_more_prod_title_text_view);
            mProductPriceTextView = view.findViewById(R.id.row_layout_prod_detail_more_prod_price_text_view);
            mProdImageView = view.findViewById(R.id.row_layout_prod_detail_more_prod_image_view);
            mStoreNameTextView = view.findViewById(R.id.row_layout_prod_detail_more_prod_store_title_text_view);
        }
    }

    /**
     * Caches the coupon row's views. mContainerView's measured height is copied onto mTicketView
     * after layout.
     */
    public class CouponViewHolder extends RetailDetailPageRecyclerAdapter.WrapperViewHolder {

        private final TextView mCouponTitleTextView;
        private final ImageView mCouponBarcodeImageView;
        private final TextView mCouponCodeTextView;
        private final TextView mValidTillTextView;
        private final View mContainerView;
        private final View mTicketView;
        private final TextView mCouponSubTitleTextView;
        private final TextView mCouponCodeLargeTextView;

        CouponViewHolder(View view) {
            super(view);
            mCouponTitleTextView = view.findViewById(R.id.row_layout_coupon_title_text_view);
            mCouponBarcodeImageView = view.findViewById(R.id.row_layout_coupon_barcode_image_view);
            mCouponCodeTextView = view.findViewById(R.id.fragment_coupon_details_coupon_text_view);
            mValidTillTextView = view.findViewById(R.id.fragment_coupon_details_valid_till_text_view);
            mContainerView = view.findViewById(R.id.row_layout_coupons_container_view);
            mTicketView = view.findViewById(R.id.row_layout_coupon_ticketView);
            mCouponSubTitleTextView = view.findViewById(R.id.row_layout_coupon_subtitle_text_view);
            mCouponCodeLargeTextView = view.findViewById(R.id.row_layout_coupon_large_text_view);
        }

    }

    /**
     * The click handler is set once here rather than on each bind. It reads the adapter's listener
     * when tapped and does nothing if that is null.
     */
    public class ViewAllProdTextViewHolder extends RetailDetailPageRecyclerAdapter.WrapperViewHolder {
        private TextView mSimilarProdTextView;

        ViewAllProdTextViewHolder(View view) {
            super(view);
            mSimilarProdTextView = view.findViewById(R.id.row_layout_prod_fb_leave_fb_text_view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mRetailDetailListItemClickListener != null) {
                        mRetailDetailListItemClickListener.onViewAllClick();
                    }
                }
            });
        }
    }

    /**
     * Callbacks for row actions, carrying plain values. onVoteUpOrDown gets +1 or -1,
     * onOutletClick gets the JSON of all locations, and onRatingClick gets the three rating-row
     * text views so it can update them.
     */
    public interface RetailDetailListItemClickListener {
        void onChangeFilterClick(int filterIndex);
        void onLeaveFeedbackClick(String s);
        void onOutletClick(String stringBuilder);
        void onProductItemClick(MoreProduct moreProduct);
        void onRatingClick(float rating, TextView rateTextView, TextView writeReviewTextView, TextView resetTextView);
        void onCouponCollectClick(int productId,String code);
        void onWriteReviewClick();
        void onVoteUpOrDown(String userId, int commentId, int vote);
        void onReviewLinkClick(String reviewLink);
        void onViewAllCommentsClick(Comm comm);
        void onReplyButtonClick(int commentId);
        void onViewAllClick();
        void onShowCouponDetailsClick(CouponItem couponItem);
    }

    /**
     * Caches the title and body views of a cashback row, which show either the offer details or
     * the terms.
     */
    public class CashBackViewHolder extends RetailDetailPageRecyclerAdapter.WrapperViewHolder {
        private TextView tvTitle;
        private TextView tvDesc;

        CashBackViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDesc = view.findViewById(R.id.tvDesc);
        }
    }

    /**
     * Shows the already-voted message for a long duration, and does nothing if the context or
     * anchor is null. The cast assumes the snackbar view contains a TextView with the
     * snackbar_text id; that text gets the medium font and white colour before show() is called.
     */
    private void showSnackBar(Context context, View viewById) {
        if (context != null && viewById != null) {
            Snackbar snackbar = Snackbar.make(viewById, context.getString(R.string.already_voted_msg), Snackbar.LENGTH_LONG);

            View snackbarView = snackbar.getView();
            TextView snackbarText = (TextView) snackbarView.findViewById(com.ralbelor.android.R.id.snackbar_text);
            snackbarText.setTypeface(ResourcesCompat.getFont(context, R.font.proxima_nova_medium));
            snackbarText.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }
}
