/*
 * Flattens one tab of a product detail screen into a single mixed list of rows and renders each
 * row in a RecyclerView. The constructor appends, in this order, the tab's about entries, its
 * cashback entries, its comments (a feedback header row may come before them), its reviews, its
 * more-products (after a header marker) and the features of its first specification.
 * getItemViewType maps each element's runtime class, and for About its type string, to one of
 * eleven view-type constants. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts both back to fill the views. User actions go to the
 * ProdDetailListItemClickListener given at construction, and the review flag and selected location
 * captured then decide how several rows look.
 */
package com.ralbelor.android.proddetailpage;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.SimilarProdUIItem;
import com.ralbelor.android.pojoentities.About;
import com.ralbelor.android.pojoentities.Cashback;
import com.ralbelor.android.pojoentities.Comm;
import com.ralbelor.android.pojoentities.Comment;
import com.ralbelor.android.pojoentities.Feature;
import com.ralbelor.android.pojoentities.FeedbackItem;
import com.ralbelor.android.pojoentities.Location;
import com.ralbelor.android.pojoentities.MoreProduct;
import com.ralbelor.android.pojoentities.Outlet;
import com.ralbelor.android.pojoentities.Reply;
import com.ralbelor.android.pojoentities.Rev;
import com.ralbelor.android.pojoentities.Review;
import com.ralbelor.android.pojoentities.Specification;
import com.ralbelor.android.pojoentities.Tab;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;
import com.willy.ratingbar.ScaleRatingBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter responsible for data setting in product detail activity
 */
public class ProdDetailPageRecyclerAdapter extends RecyclerView.Adapter<ProdDetailPageRecyclerAdapter.WrapperViewHolder> {

    /**
     * Flattened row list whose index is the adapter position. It holds objects of several classes,
     * so every read goes through instanceof checks. Only the constructors fill it, so getItemCount
     * stays fixed for the adapter's lifetime.
     */
    private List<Object> objects = new ArrayList<>();
    /**
     * View-type ids. The values only need to be distinct. getItemViewType returns them, and
     * onCreateViewHolder and onBindViewHolder both switch on them, so a new row kind needs a
     * constant and a case in all three methods.
     */
    private static final int VIEW_TYPE_ABOUT_DESCRIPTION = 1;
    private static final int VIEW_TYPE_ABOUT_FEATURE = 2;
    private static final int VIEW_TYPE_ABOUT_LOC = 3;
    private static final int VIEW_TYPE_ABOUT_RATING = 4;
    private static final int VIEW_TYPE_REVIEWS = 5;
    private static final int VIEW_TYPE_COMMENTS = 6;
    private static final int VIEW_TYPE_MORE_PRODUCTS = 7;
    private static final int VIEW_TYPE_SPECIFICATION = 8;
    private static final int VIEW_TYPE_FEEDBACK = 9;
    private static final int VIEW_TYPE_SIMILAR_PROD = 10;
    private static final int VIEW_TYPE_CASHBACK = 11;
    /**
     * Receives every user action from the rows. The Rev-list constructor never assigns it, so it
     * stays null there.
     */
    private ProdDetailListItemClickListener mProdDetailListItemClickListener;
    int type;
    /**
     * Decides three things: whether the comments section gets a FeedbackItem header, whether
     * comment rows show the edit-feedback link, and whether the feedback row shows its
     * leave-feedback link.
     */
    private boolean mIsReviewGivenByUser = false;
    /**
     * When non-null, its name replaces the first location's name in the outlet row.
     */
    private Location mSelectedLocation;

    /**
     * Builds the row list from a tab, and the append order fixes the on-screen order. For example,
     * about entries [des, rating], no cashback, one "comm" comment holding two Comm items, and
     * isReviewGivenByUser false give the rows About(des), About(rating), FeedbackItem, Comm, Comm.
     */
    ProdDetailPageRecyclerAdapter(Tab tab, int type, ProdDetailListItemClickListener prodDetailListItemClickListener,
                                  boolean isReviewGivenByUser, Location selectedLocation) {

        mProdDetailListItemClickListener = prodDetailListItemClickListener;
        mSelectedLocation = selectedLocation;
        // About rows come first, so the description, features, outlet and rating rows lead the
        // list in whatever order the tab gives them.
        objects.addAll(tab.getAbout());

        objects.addAll(tab.getCashback());

        // A comment entry of type "comm" with a non-null list is expanded into its Comm items. Any
        // other entry is added as it is and gets whatever type getItemViewType assigns its class.
        // getType() must be non-null, because equals is called on it.
        for (Comment comm : tab.getComments()) {
            if (comm.getType().equals("comm") && comm.getComm() != null) {
                // The header is added once for each qualifying "comm" entry, so two such entries
                // with no review from the user give two FeedbackItem rows.
                if (!isReviewGivenByUser) {
                    FeedbackItem feedbackItem = new FeedbackItem();
                    objects.add(feedbackItem);
                }
                objects.addAll(comm.getComm());
            } else
                objects.add(comm);
        }

        // Reviews are flattened the same way: an entry of type "rev" with a non-null list is
        // replaced by its Rev items, and any other entry is added whole.
        for (Review rev : tab.getReviews()) {
            if (rev.getType().equals("rev") && rev.getRev() != null) {
                objects.addAll(rev.getRev());
            } else
                objects.add(rev);
        }

        // More-products rows appear only on a tab whose type is "more_products" and whose list is
        // non-empty. The SimilarProdUIItem goes in first, so the header row sits directly above
        // the products.
        if (tab.getMoreProducts().size() > 0 && tab.getType().equals("more_products")) {
            objects.add(new SimilarProdUIItem());
            objects.addAll(tab.getMoreProducts());
        }

        // The && order matters: the size checks run before get(0), so an empty specification list
        // or an empty feature list never reaches the index. Only the first Specification's
        // features become rows.
        if (tab.getSpecifications().size() > 0 && tab.getSpecifications().get(0).features.size() > 0 &&
                tab.getType().equals("specifications")) {
            objects.addAll(tab.getSpecifications().get(0).features);
        }

        this.type = type;
        mIsReviewGivenByUser = isReviewGivenByUser;
    }

    /**
     * Builds a reviews-only list, so every row is VIEW_TYPE_REVIEWS. The listener and location
     * stay null and the review flag stays false.
     */
    ProdDetailPageRecyclerAdapter(List<Rev> revList){
        objects.addAll(revList);
    }

    /**
     * Each view type maps to one layout and one holder subclass. The holder constructors look up
     * child views once, so binding only sets content. Inflating with attachToRoot false lets
     * RecyclerView attach the row itself.
     */
    @Override
    public WrapperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ABOUT_DESCRIPTION: {
                View descView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_desc_item, parent, false);
                return new DescriptionViewHolder(descView);
            }
            case VIEW_TYPE_ABOUT_FEATURE: {
                View featureView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_features_item, parent, false);
                return new FeatureViewHolder(featureView);
            }
            case VIEW_TYPE_ABOUT_LOC: {
                View outletDetailsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_terminal_item, parent, false);
                return new OutletDetailsViewHolder(outletDetailsView);
            }
            case VIEW_TYPE_ABOUT_RATING: {
                View ratingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_rating_item, parent, false);
                return new RatingViewHolder(ratingView);
            }
            case VIEW_TYPE_REVIEWS: {
                View reviewView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_review_item, parent, false);
                return new ReviewViewHolder(reviewView);
            }
            case VIEW_TYPE_COMMENTS: {
                View commentsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_comments_item, parent, false);
                return new CommentsViewHolder(commentsView);
            }
            case VIEW_TYPE_MORE_PRODUCTS: {
                View moreProductsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_more_products_item, parent, false);
                return new MoreProductsViewHolder(moreProductsView);
            }
            case VIEW_TYPE_SPECIFICATION: {
                View specificationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_specs_item, parent, false);
                return new SpecificationViewHolder(specificationView);
            }
            case VIEW_TYPE_FEEDBACK: {
                View feedbackView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_leave_fb_item, parent, false);
                return new FeedbackViewHolder(feedbackView);
            }
            case VIEW_TYPE_SIMILAR_PROD: {
                View similarProdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_similar_prod_text_item, parent, false);
                return new SimilarProdTextViewHolder(similarProdView);
            }
            case VIEW_TYPE_CASHBACK: {
                View cashback = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_detail_cashback_description, parent, false);
                return new CashBackViewHolder(cashback);
            }
        }
        // Reached only for a viewType outside 1 to 11, which getItemViewType never returns.
        return null;
    }

    /**
     * Returns the raw row object so callers can see what a position holds. position must lie in
     * 0..getItemCount()-1, or List.get throws IndexOutOfBoundsException.
     */
    public Object getItem(int position){
        if(objects != null){
            return objects.get(position);
        }else {
            return new Object();
        }
    }

    /**
     * Switches on the holder's view type and casts the holder to match. Each case checks
     * instanceof again and skips binding if the object has a different class. Holders are
     * recycled, so a branch that hides a view in one case must show it in the other, or a reused
     * row keeps the previous row's state.
     */
    @Override
    public void onBindViewHolder(WrapperViewHolder holder, int position) {

        Object object = objects.get(position);
        Context context = holder.itemView.getContext();

        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ABOUT_DESCRIPTION: {
                if (object instanceof About) {
                    About about = (About) object;

                    // An empty or null description hides both the text and its divider, so the row
                    // collapses. Html.fromHtml renders the description's markup as styled text.
                    if (about != null && Util.notNullOrEmpty(about.getDes())) {
                        ((DescriptionViewHolder) holder).mDescTextView.setVisibility(View.VISIBLE);
                        ((DescriptionViewHolder) holder).mDivider.setVisibility(View.VISIBLE);
                        ((DescriptionViewHolder) holder).mDescTextView.setText(Html.fromHtml(about.getDes()));
                    } else {
                        ((DescriptionViewHolder) holder).mDescTextView.setVisibility(View.GONE);
                        ((DescriptionViewHolder) holder).mDivider.setVisibility(View.GONE);
                    }
                }
            }

            break;
            case VIEW_TYPE_ABOUT_FEATURE:
                if (object instanceof About) {
                    About about = (About) object;
                    // With no features, the list, the divider, the heading and the
                    // read-full-details link are all hidden. Otherwise a fresh LinearLayoutManager
                    // and a nested FeatureListRecyclerAdapter are set up on every bind.
                    if (Util.notNullOrEmpty(about.getFeatures())) {
                        ((FeatureViewHolder) holder).mFeatureRecyclerView.setVisibility(View.VISIBLE);
                        ((FeatureViewHolder) holder).mDividerView.setVisibility(View.VISIBLE);
                        ((FeatureViewHolder) holder).mReadFullDetailsTextView.setVisibility(View.VISIBLE);
                        ((FeatureViewHolder) holder).mFeatureTextView.setVisibility(View.VISIBLE);
                        ((FeatureViewHolder) holder).mFeatureRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                        ((FeatureViewHolder) holder).mFeatureRecyclerView.setAdapter(new FeatureListRecyclerAdapter(about.getFeatures()));
                    } else {
                        ((FeatureViewHolder) holder).mFeatureRecyclerView.setVisibility(View.GONE);
                        ((FeatureViewHolder) holder).mDividerView.setVisibility(View.GONE);
                        ((FeatureViewHolder) holder).mReadFullDetailsTextView.setVisibility(View.GONE);
                        ((FeatureViewHolder) holder).mFeatureTextView.setVisibility(View.GONE);
                    }
                }
                break;
            case VIEW_TYPE_ABOUT_LOC:
                if (object instanceof About) {
                    About about = (About) object;
                    // Only the first outlet is shown. The row keeps whatever text it had before
                    // when the outlet list is null or empty.
                    if (about.getOutlets() != null && about.getOutlets().size() > 0) {
                        Outlet outlet = about.getOutlets().get(0);
                        ((OutletDetailsViewHolder) holder).mOutletNameTextView.setText(outlet.storeName);
                        if (outlet.locations != null && outlet.locations.size() > 0) {
                            // A location chosen elsewhere (mSelectedLocation) takes priority.
                            // Without one, the outlet's first location names the terminal.
                            String locTitle = (mSelectedLocation != null) ? mSelectedLocation.getLocationName() : outlet.locations.get(0).getLocationName();
                            ((OutletDetailsViewHolder) holder).mTerminalTextView.setText(locTitle);
                        }
                        ((OutletDetailsViewHolder) holder).mOutletsTextView.setPaintFlags(((OutletDetailsViewHolder) holder).mOutletsTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        ((OutletDetailsViewHolder) holder).mOutletRatingTextView.setVisibility(View.GONE);
                        // Sets the outlet-count link. For example, 4 locations show "3 " plus the
                        // more_outlets string, and 1 location shows "1 " plus the outlet string.
                        // With 0 locations the link becomes INVISIBLE, which keeps its layout
                        // space, rather than GONE.
                        int listCount = outlet.locations != null ? outlet.locations.size() : 0;

                        if (listCount > 1) {
                            ((OutletDetailsViewHolder) holder).mOutletsTextView.setVisibility(View.VISIBLE);
                            ((OutletDetailsViewHolder) holder).mOutletsTextView.setText((listCount - 1) + " " + holder.itemView.getContext().getResources().getString(R.string.more_outlets));
                        } else if (listCount == 1) {
                            ((OutletDetailsViewHolder) holder).mOutletsTextView.setVisibility(View.VISIBLE);
                            ((OutletDetailsViewHolder) holder).mOutletsTextView.setText(listCount + " " + holder.itemView.getContext().getResources().getString(R.string.outlet));
                        }

                        ((OutletDetailsViewHolder) holder).mOutletsTextView.setVisibility(listCount > 0 ? View.VISIBLE : View.INVISIBLE);
                        ((OutletDetailsViewHolder) holder).mOutletsTextView.setPaintFlags(((OutletDetailsViewHolder) holder).mOutletsTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        // The locations are serialized to JSON so a single String can carry them
                        // to onMoreOutletClick. The TypeToken keeps the List<Location> element
                        // type for Gson.
                        Gson gson = new Gson();
                        String listString = "";
                        if (Util.notNullOrEmpty(outlet.locations)) {
                            Type type = new TypeToken<List<Location>>() {
                            }.getType();
                            listString = gson.toJson(outlet.locations, type);

                        }
                        // A lambda can only capture an effectively final local, so listString is
                        // copied here after its conditional reassignment.
                        String finalListString = listString;
                        ((OutletDetailsViewHolder) holder).mOutletsTextView.setOnClickListener(v -> {
                            // An empty string means there were no locations to serialize, so the
                            // callback is skipped.
                            if (mProdDetailListItemClickListener != null && !finalListString.isEmpty()) {
                                mProdDetailListItemClickListener.onMoreOutletClick(finalListString);
                            }
                        });

                        ((OutletDetailsViewHolder) holder).mLocationImageView.setOnClickListener(v -> {
                            
                        });

                        ((OutletDetailsViewHolder) holder).mOpenOutletImageView.setOnClickListener(v -> {
                            // Passes the shown outlet's id and airport id, which are captured when
                            // the row is bound.
                            mProdDetailListItemClickListener.onOpenOutletClick(outlet.id, outlet.airportId);
                        });

                    }
                }
                break;
            case VIEW_TYPE_ABOUT_RATING:

                // An existing rating puts the row in edit mode: it shows the user's score, the
                // "your rating" label, an edit-feedback link and the review title when present.
                // Any exception while reading the rating is printed and binding carries on.
                if (object instanceof About) {
                    About about = (About) object;
                    try {
                        if (about.getRating() != null) {
                            ((RatingViewHolder) holder).mRatingBar.setRating(about.getRating().reviewScore);
                            ( (RatingViewHolder) holder).mRateTextView.setText(holder.itemView.getContext().getString(R.string.your_rating));
                            ( (RatingViewHolder) holder).mWriteReviewTextView.setVisibility(View.VISIBLE);
                            ( (RatingViewHolder) holder).mWriteReviewTextView.setText(holder.itemView.getContext().getString(R.string.edit_your_feedback));
                            if (Util.notNullOrEmpty(about.getRating().reviewTitle)) {
                                ( (RatingViewHolder) holder).mRatingDescTextView.setVisibility(View.VISIBLE);
                                ( (RatingViewHolder) holder).mRatingDescTextView.setText(about.getRating().reviewTitle);
                            } else {
                                ( (RatingViewHolder) holder).mRatingDescTextView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                ((RatingViewHolder) holder).mRatingBar.setOnRatingChangeListener((baseRatingBar, rating, fromUser) -> {
                    // fromUser is true only for touches on the bar, so setting the rating from
                    // code does not report a new rating. The listener gets the three text views so
                    // it can update the label and links itself.
                    if (mProdDetailListItemClickListener != null && fromUser) {
                        mProdDetailListItemClickListener.onRatingClick(rating, ((RatingViewHolder) holder).mRateTextView, ((RatingViewHolder) holder).mWriteReviewTextView, ((RatingViewHolder) holder).mResetTextView);
                    }
                });

                ((RatingViewHolder) holder).mWriteReviewTextView.setOnClickListener(v -> {
                    // Opens the review editor; this handler does not check
                    // mProdDetailListItemClickListener for null before calling it.
                    mProdDetailListItemClickListener.onWriteReviewClick();
                });

                ((RatingViewHolder) holder).mResetTextView.setOnClickListener(v -> {
                    ((RatingViewHolder) holder).mRatingBar.setRating(0f);
                    ((RatingViewHolder) holder).mRateTextView.setText(holder.itemView.getContext().getString(R.string.rate_this_place));
                    ((RatingViewHolder) holder).mWriteReviewTextView.setVisibility(View.GONE);
                    ((RatingViewHolder) holder).mResetTextView.setVisibility(View.GONE);
                });

                break;
            case VIEW_TYPE_REVIEWS:
                // Fills a single review. mIsExpanded is stored on the holder, not on the Rev, so
                // the expanded state goes with the view when the holder is recycled.
                if (object instanceof Rev) {
                    Rev rev = (Rev) object;
                    ((ReviewViewHolder) holder).mReviewTitleTextView.setText(rev.getReviewTitle());
                    ((ReviewViewHolder) holder).mReviewDescTextView.setText(rev.getReviewText());
                    ((ReviewViewHolder) holder).mDateTextView.setText(rev.getReviewDate());
                    ((ReviewViewHolder) holder).mRatingBar.setRating(rev.getRating());

                    if (!((ReviewViewHolder) holder).mIsExpanded) {
                        // In the collapsed state the read-more label gets an UnderlineSpan over
                        // its whole length, from 0 to content.length(), so it looks like a link.
                        SpannableString content = new SpannableString(context.getString(R.string.read_more_text));
                        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                        ((ReviewViewHolder) holder).mReadMoreTextView.setText(content);
                    } else {
                        ((ReviewViewHolder) holder).mReadMoreTextView.setText(context.getString(R.string.read_less_text));
                        ((ReviewViewHolder) holder).mReadMoreTextView.setMaxLines(Integer.MAX_VALUE);
                    }

                    ((ReviewViewHolder) holder).mReadMoreTextView.setOnClickListener(v -> {
                        // Toggles between full text (Integer.MAX_VALUE lines) and three lines, and
                        // swaps the label to match.
                        if (!((ReviewViewHolder) holder).mIsExpanded) {
                            ((ReviewViewHolder) holder).mIsExpanded = true;
                            ((ReviewViewHolder) holder).mReadMoreTextView.setText(context.getString(R.string.read_less_text));
                            ((ReviewViewHolder) holder).mReviewDescTextView.setMaxLines(Integer.MAX_VALUE);
                            // Rebinds the row with the position captured at bind time, so the
                            // expanded-state branch above runs for it.
                            notifyItemChanged(position);
                        } else {
                            ((ReviewViewHolder) holder).mIsExpanded = false;
                            ((ReviewViewHolder) holder).mReadMoreTextView.setText(context.getString(R.string.read_more_text));
                            ((ReviewViewHolder) holder).mReviewDescTextView.setMaxLines(3);
                        }
                    });
                }
                break;
            case VIEW_TYPE_COMMENTS:
                if (object instanceof Comm) {
                    Comm comm = (Comm) object;
                    // The edit-feedback link is underlined and shown only when this user has
                    // already reviewed.
                    if (mIsReviewGivenByUser) {
                        ((CommentsViewHolder) holder).mEditFeedbackTextView.setPaintFlags(((CommentsViewHolder) holder).mEditFeedbackTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        ((CommentsViewHolder) holder).mEditFeedbackTextView.setVisibility(View.VISIBLE);

                    } else {
                        ((CommentsViewHolder) holder).mEditFeedbackTextView.setVisibility(View.GONE);
                    }
                    ((CommentsViewHolder) holder).mMainReviewTextView.setText(comm.getReviewTitle());
                    ((CommentsViewHolder) holder).mRatingBar.setRating(comm.getReviewScore());
                    ((CommentsViewHolder) holder).mReviewDateTextView.setText(Util.getPrintableTimeStringFormat6(comm.getUpdatedAt().date));
                    Util.addCircleImageOn(((CommentsViewHolder) holder).mReplierInitialsImageView, comm.getUserName());
                    ((CommentsViewHolder) holder).mLikeCountTextView.setText(String.valueOf(comm.getCount()));
                    // Only the first reply is previewed. The block also shows the reply area and
                    // the comment count and wires up view-all.
                    if (comm.getReplies() != null && comm.getReplies().size() > 0) {
                        Reply replies = comm.getReplies().get(0);

                        ((CommentsViewHolder) holder).mReplierNameTextView.setText(replies.username);
                        ((CommentsViewHolder) holder).mReplierView.setVisibility(View.VISIBLE);
                        ((CommentsViewHolder) holder).mNumCommentsTextView.setVisibility(View.VISIBLE);
                        ((CommentsViewHolder) holder).mEditFeedbackTextView.setVisibility(mIsReviewGivenByUser ? View.VISIBLE : View.GONE);
                        Util.addCircleImageOn(((CommentsViewHolder) holder).mReplierInitialsImageView, replies.username);
                        ((CommentsViewHolder) holder).mReplyDateTextView.setText(Util.getPrintableTimeStringFormat6(replies.updatedAt.date));
                        // The count is pluralised by hand: 1 reply gives "1 Comment" and 3 replies
                        // give "3 Comments".
                        String comment = comm.getReplies().size() > 1 ? comm.getReplies().size() + " Comments" : comm.getReplies().size() + " Comment";
                        ((CommentsViewHolder) holder).mNumCommentsTextView.setText(comment);
                        ((CommentsViewHolder) holder).mReplyCommentTextView.setText(replies.replyDescription);
                        ((CommentsViewHolder) holder).mViewCommentsTextView.setPaintFlags(((CommentsViewHolder) holder).mViewCommentsTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        ((CommentsViewHolder) holder).mViewCommentsTextView.setOnClickListener(v -> mProdDetailListItemClickListener.onViewAllCommentsClick(comm));
                    } else {
                        ((CommentsViewHolder) holder).mReplierView.setVisibility(View.GONE);
                        ((CommentsViewHolder) holder).mNumCommentsTextView.setVisibility(View.GONE);
                    }

                    ((CommentsViewHolder) holder).mMainCommentatorNameTextView.setText(comm.getUserName());
                    Util.addCircleImageOn(((CommentsViewHolder) holder).mMainCommentatorInitialsImageView, comm.getUserName());
                    ((CommentsViewHolder) holder).mEditFeedbackTextView.setOnClickListener(v -> {
                        // An empty reason string is passed when feedback is opened from a comment
                        // row.
                        mProdDetailListItemClickListener.onLeaveFeedbackClick("");

                    });
                    ((CommentsViewHolder) holder).mReplyTextView.setOnClickListener(v -> {
                        // Reply targets the comment by its numeric id.
                        mProdDetailListItemClickListener.onReplyButtonClick(comm.getId());
                    });
                }
                break;
            case VIEW_TYPE_MORE_PRODUCTS:
                if (object instanceof MoreProduct) {
                    MoreProduct moreProduct = (MoreProduct) object;
                    // The application object supplies the currency symbol that goes before the
                    // formatted price.
                    GmrApplication app = (GmrApplication) context.getApplicationContext();

                    ((MoreProductsViewHolder) holder).mProductTitleTextView.setText(moreProduct.title);
                    ((MoreProductsViewHolder) holder).mStoreNameTextView.setText(moreProduct.store);
                    ((MoreProductsViewHolder) holder).mProductPriceTextView.setText(app.getCurrencySymbolString() + " " + Util.setDecimalFormat(Float.valueOf(moreProduct.finalPrice)));

                    try {

                        // The placeholder appears while the image loads and stays if loading
                        // fails. fit() with centerInside() scales the image to lie inside the
                        // view's bounds.
                        PicassoCache.getPicassoInstance(context)
                                .load(moreProduct.img)
                                .placeholder(R.drawable.carousel_placeholder_image)
                                .error(R.drawable.carousel_placeholder_image)
                                .centerInside().fit().into(((MoreProductsViewHolder) holder).mProdImageView);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The whole row is clickable and passes the bound MoreProduct to the listener.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mProdDetailListItemClickListener.onProductItemClick(moreProduct);
                        }
                    });
                }
                break;
            case VIEW_TYPE_SPECIFICATION:
                // A specification row shows one feature as a name and value pair.
                if (object instanceof Feature) {
                    Feature feature = (Feature) object;
                    ((SpecificationViewHolder) holder).mSpecTypeTextView.setText(feature.name);
                    ((SpecificationViewHolder) holder).mSpecValueTextView.setText(feature.value);
                }
                break;
            case VIEW_TYPE_FEEDBACK:
                if (object instanceof FeedbackItem) {
                    // The filter spinner is rebuilt on every bind with two fixed options, "LATEST"
                    // and "MOST POPULAR". No selection listener is attached here.
                    List<String> filterList = new ArrayList<>();
                    filterList.add("LATEST");
                    filterList.add("MOST POPULAR");
                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, filterList);
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ((FeedbackViewHolder) holder).mFilterSpinner.setAdapter(spinnerAdapter);

                    // A user who has already reviewed gets no leave-feedback link in the header.
                    if (mIsReviewGivenByUser) {
                        ((FeedbackViewHolder) holder).mLeaveFeedbackTextView.setVisibility(View.GONE);
                    } else {
                        ((FeedbackViewHolder) holder).mLeaveFeedbackTextView.setVisibility(View.VISIBLE);
                    }

                    FeedbackItem feedbackItem = (FeedbackItem) object;
                    ((FeedbackViewHolder) holder).mLeaveFeedbackTextView.setOnClickListener(v -> {
                        mProdDetailListItemClickListener.onLeaveFeedbackClick("");
                    });

                }
                break;

            case VIEW_TYPE_CASHBACK:
                if (object instanceof Cashback) {
                    Cashback cashback = (Cashback) object;
                    // "des" rows show the offer-details title with the description. Any other type
                    // shows the terms title with the terms text.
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
     * About rows are split by their type string, and every other class maps straight to one
     * constant. For example, an About of type "rating" gives 4 (VIEW_TYPE_ABOUT_RATING), and a
     * MoreProduct gives 7. A null About type makes the string switch throw NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = objects.get(position);
        if (object instanceof About) {
            String type = ((About) object).getType();
            switch (type) {
                case "des": {
                    return VIEW_TYPE_ABOUT_DESCRIPTION;
                }

                case "features": {
                    return VIEW_TYPE_ABOUT_FEATURE;
                }

                case "outlets": {
                    return VIEW_TYPE_ABOUT_LOC;
                }

                case "rating": {
                    return VIEW_TYPE_ABOUT_RATING;
                }

                // An unknown About type is drawn as a description row, so a new server type still
                // shows its text.
                default:
                    return VIEW_TYPE_ABOUT_DESCRIPTION;
            }
        } else if (object instanceof Cashback)
            return VIEW_TYPE_CASHBACK;
        else if (object instanceof FeedbackItem)
            return VIEW_TYPE_FEEDBACK;
        else if (object instanceof Rev)
            return VIEW_TYPE_REVIEWS;
        else if (object instanceof Comm)
            return VIEW_TYPE_COMMENTS;
        else if (object instanceof MoreProduct)
            return VIEW_TYPE_MORE_PRODUCTS;
        else if (object instanceof Feature)
            return VIEW_TYPE_SPECIFICATION;

        else if (object instanceof SimilarProdUIItem) {
            return VIEW_TYPE_SIMILAR_PROD;
        }
        // Any other class falls back to the description type. Its bind then does nothing, because
        // the About instanceof check fails.
        return VIEW_TYPE_ABOUT_DESCRIPTION;
    }

    @Override
    public int getItemCount() {
        // Fixed after construction, since the list is only filled by the constructors.
        return objects.size();
    }

    /**
     * Common base type, so one adapter generic parameter covers every row holder and
     * onBindViewHolder can downcast by view type.
     */
    class WrapperViewHolder extends RecyclerView.ViewHolder {

        WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the title and body views of a cashback row, whose title comes from either the
     * offer-details or the terms string.
     */
    public class CashBackViewHolder extends WrapperViewHolder {

        private TextView tvTitle;
        private TextView tvDesc;

        CashBackViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
        }
    }

    /**
     * Holds a description row's text and the divider that is hidden with it.
     */
    public class DescriptionViewHolder extends WrapperViewHolder {

        private TextView mDescTextView;
        private View mDivider;

        DescriptionViewHolder(View itemView) {
            super(itemView);
            mDescTextView = itemView.findViewById(R.id.row_layout_prod_detail_desc_text_view);
            mDivider = itemView.findViewById(R.id.row_layout_divider);
        }
    }

    /**
     * Holds the views of the features block. All four of them are shown or hidden together.
     */
    public class FeatureViewHolder extends WrapperViewHolder {

        private TextView mReadFullDetailsTextView;
        private RecyclerView mFeatureRecyclerView;
        private View mDividerView;
        private TextView mFeatureTextView;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            mReadFullDetailsTextView = itemView.findViewById(R.id.row_layout_prod_detail_full_details_text_view);
            mFeatureRecyclerView = itemView.findViewById(R.id.row_layout_prod_detail_feature_recycler_view);
            mDividerView = itemView.findViewById(R.id.row_layout_prod_detail_feature_divider_view);
            mFeatureTextView = itemView.findViewById(R.id.row_layout_prod_detail_features_text_view);
        }
    }

    /**
     * Holds the outlet row's views: name, terminal, count link, open and location icons, and a
     * rating text that binding always hides.
     */
    public class OutletDetailsViewHolder extends WrapperViewHolder {

        private TextView mOutletNameTextView;
        private TextView mTerminalTextView;
        private TextView mDescTextView;
        private TextView mOutletsTextView;
        private ImageView mLocationImageView;
        private TextView mOutletRatingTextView;
        private ImageView mOpenOutletImageView;

        public OutletDetailsViewHolder(View itemView) {
            super(itemView);
            mOutletNameTextView = itemView.findViewById(R.id.row_layout_prod_detail_outlet_name_text_view);
            mTerminalTextView = itemView.findViewById(R.id.row_layout_prod_detail_terminal_text_view);
            mDescTextView = itemView.findViewById(R.id.row_layout_prod_detail_terminal_desc_text_view);
            mOutletsTextView = itemView.findViewById(R.id.row_layout_prod_detail_terminal_outlets_text_view);
            mLocationImageView = itemView.findViewById(R.id.row_layout_prod_detail_terminal_location_image_view);
            mOutletRatingTextView = itemView.findViewById(R.id.fragment_prod_detail_rating_text_view);
            mOpenOutletImageView = itemView.findViewById(R.id.row_layout_prod_detail_outlet_open_image_view);
        }
    }

    /**
     * Holds the rating row's views and fixes their touch handling once, at construction, so the
     * rule holds for every bind.
     */
    public class RatingViewHolder extends WrapperViewHolder {

        private ScaleRatingBar mRatingBar;
        private TextView mRateTextView;
        private TextView mWriteReviewTextView;
        private TextView mResetTextView;
        private TextView mRatingDescTextView;

        RatingViewHolder(View itemView) {
            super(itemView);
            mRatingBar = itemView.findViewById(R.id.row_layout_prod_detail_rating_bar);
            mRateTextView = itemView.findViewById(R.id.row_layout_prod_detail_rating_text_view);
            mWriteReviewTextView = itemView.findViewById(R.id.row_layout_prod_detail_write_review_text_view);
            mResetTextView = itemView.findViewById(R.id.row_layout_prod_detail_write_reset_text_view);
            mRatingDescTextView = itemView.findViewById(R.id.row_layout_prod_detail_review_text_view);

            // For example, a press at x=100 and a release at x=106 give xDiff 6, and the release
            // passes through as a tap. A release at x=130 gives 30 and is consumed.
            mRatingBar.setOnTouchListener(new View.OnTouchListener() {
                // Per-holder state that stores the x position of the most recent ACTION_DOWN on
                // this bar.
                private float downXValue;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Consumes moves and releases after a drag of 10px or more,
                    // so only taps reach the rating bar.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        this.downXValue = event.getX();
                        // Returning false on ACTION_DOWN lets the rating bar begin handling the
                        // gesture.
                        return false;
                    } else
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    } else
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float currentX = event.getX();
                        float xDiff = 0;
                        // Computes the absolute horizontal distance by branches. Equal positions
                        // leave xDiff at 0.
                        if (currentX < downXValue) {
                            xDiff = downXValue - currentX;
                        } else
                        if (currentX > downXValue) {
                            xDiff = currentX - downXValue;
                        }
                        if (xDiff < 10) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                    // Any other action, such as ACTION_CANCEL, passes through to the rating bar.
                    return false;
                }
            });
        }
    }

    /**
     * Holds a review row's views and its local expanded state.
     */
    public class ReviewViewHolder extends WrapperViewHolder {

        private ScaleRatingBar mRatingBar;
        private TextView mReviewTitleTextView;
        private TextView mReviewDescTextView;
        private TextView mReadMoreTextView;
        private TextView mDateTextView;
        /**
         * Starts collapsed, so a newly created holder first binds with the read-more label.
         */
        private boolean mIsExpanded = false;

        ReviewViewHolder(View itemView) {
            super(itemView);
            mRatingBar = itemView.findViewById(R.id.row_layout_prod_detail_review_rating_bar);
            mReviewTitleTextView = itemView.findViewById(R.id.row_layout_prod_detail_review_title_text_view);
            mReviewDescTextView = itemView.findViewById(R.id.row_layout_prod_detail_review_desc_text_view);
            mReadMoreTextView = itemView.findViewById(R.id.row_layout_prod_detail_review_read_more_text_view);
            mDateTextView = itemView.findViewById(R.id.row_layout_prod_detail_review_date_text_view);
        }
    }

    /**
     * Holds a comment row's views: the commenter section, a preview of the first reply, and the
     * edit, reply and view-all links.
     */
    public class CommentsViewHolder extends WrapperViewHolder {

        private TextView mMainCommentatorNameTextView;
        private ImageView mMainCommentatorInitialsImageView;
        private ImageView mReplierInitialsImageView;
        private ScaleRatingBar mRatingBar;
        private TextView mReviewDateTextView;
        private TextView mMainReviewTextView;
        private ImageView mCommentUpImageView;
        private ImageView mCommentDownImageView;
        private TextView mLikeCountTextView;
        private View mReplierView;
        private TextView mReplyTextView;
        private TextView mNumCommentsTextView;
        private TextView mReplierNameTextView;
        private TextView mReplyDateTextView;
        private TextView mReplyCommentTextView;
        private TextView mViewCommentsTextView;
        private TextView mEditFeedbackTextView;

        CommentsViewHolder(View itemView) {
            super(itemView);

            mMainCommentatorNameTextView = itemView.findViewById(R.id.row_layout_prod_comments_name_text_view);
            mMainCommentatorInitialsImageView = itemView.findViewById(R.id.row_layout_prod_comments_initial_image_view);
            mReplierInitialsImageView = itemView.findViewById(R.id.row_layout_prod_comments_reply_initial_image_view);
            mRatingBar = itemView.findViewById(R.id.row_layout_prod_detail_review_rating_bar);
            mReviewDateTextView = itemView.findViewById(R.id.row_layout_prod_detail_review_date_text_view);
            mMainReviewTextView = itemView.findViewById(R.id.row_layout_prod_detail_review_content_text_view);
            mCommentUpImageView = itemView.findViewById(R.id.row_layout_prod_detail_review_up_image_view);
            mCommentDownImageView = itemView.findViewById(R.id.row_layout_prod_detail_review_down_image_view);
            mLikeCountTextView = itemView.findViewById(R.id.row_layout_prod_detail_review_upvote_text_view);
            mReplierView = itemView.findViewById(R.id.row_layout_prod_detail_review_comm_reply_view);
            mReplyTextView = itemView.findViewById(R.id.row_layout_prod_detail_review_reply_text_view);
            mNumCommentsTextView = itemView.findViewById(R.id.row_layout_prod_detail_review_num_comments_text_view);
            mReplierNameTextView = itemView.findViewById(R.id.row_layout_prod_comments_reply_name_text_view);
            mReplyDateTextView = itemView.findViewById(R.id.row_layout_prod_detail_reply_review_date_text_view);
            mReplyCommentTextView = itemView.findViewById(R.id.row_layout_prod_detail_review_reply_content_text_view);
            mViewCommentsTextView = itemView.findViewById(R.id.row_layout_prod_detail_review_reply_comments_text_view);
            mEditFeedbackTextView = itemView.findViewById(R.id.row_layout_prod_edit_feedback_text_view);

        }
    }

    /**
     * Holds a more-products card's title, store, price and image views.
     */
    public class MoreProductsViewHolder extends WrapperViewHolder {

        private TextView mProductTitleTextView;
        private TextView mProductPriceTextView;
        private ImageView mProdImageView;
        private TextView mStoreNameTextView;

        MoreProductsViewHolder(View itemView) {
            super(itemView);
            mProductTitleTextView = itemView.findViewById(R.id.row_layout_prod_detail_more_prod_title_text_view);
            mProductPriceTextView = itemView.findViewById(R.id.row_layout_prod_detail_more_prod_price_text_view);
            mProdImageView = itemView.findViewById(R.id.row_layout_prod_detail_more_prod_image_view);
            mStoreNameTextView = itemView.findViewById(R.id.row_layout_prod_detail_more_prod_store_title_text_view);
        }
    }

    /**
     * Holds the two text views of a specification row.
     */
    public class SpecificationViewHolder extends WrapperViewHolder {

        private TextView mSpecTypeTextView;
        private TextView mSpecValueTextView;

        public SpecificationViewHolder(View itemView) {
            super(itemView);
            mSpecTypeTextView = itemView.findViewById(R.id.row_layout_prod_detail_specs_text_view);
            mSpecValueTextView = itemView.findViewById(R.id.row_layout_prod_detail_specs_value_text_view);
        }
    }

    /**
     * Holds the filter spinner and the leave-feedback link of the feedback header row.
     */
    public class FeedbackViewHolder extends WrapperViewHolder {

        private Spinner mFilterSpinner;
        private TextView mLeaveFeedbackTextView;

        FeedbackViewHolder(View itemView) {
            super(itemView);
            mFilterSpinner = itemView.findViewById(R.id.row_layout_prod_fb_filter_spinner);
            mLeaveFeedbackTextView = itemView.findViewById(R.id.row_layout_prod_fb_leave_fb_text_view);
        }
    }

    /**
     * onBindViewHolder has no case for VIEW_TYPE_SIMILAR_PROD, so this header shows only what its
     * layout defines.
     */
    public class SimilarProdTextViewHolder extends WrapperViewHolder {

        private TextView mSimilarProdTextView;

        SimilarProdTextViewHolder(View itemView) {
            super(itemView);
            mSimilarProdTextView = itemView.findViewById(R.id.row_layout_prod_fb_leave_fb_text_view);
        }
    }

    /**
     * Callbacks through which the adapter hands row actions to its host, which owns navigation and
     * any updates. Each one is invoked from a click or rating handler set in onBindViewHolder.
     */
    public interface ProdDetailListItemClickListener {
        void onChangeFilterClick(int position);

        /**
         * Receives the JSON-serialized List<Location> of the shown outlet, never an empty string.
         */
        void onMoreOutletClick(String listString);

        /**
         * Receives the first outlet's id and airport id from the outlet row's open icon.
         */
        void onOpenOutletClick( String outletId,String airportId);

        /**
         * Receives the full Comm whose replies should be listed.
         */
        void onViewAllCommentsClick(Comm comm);

        /**
         * Receives the id of the comment being replied to.
         */
        void onReplyButtonClick(int commentId);

        void onWriteReviewClick();

        /**
         * Receives the new rating and the label, write-review and reset views of that row, so the
         * host can switch it into edit mode.
         */
        void onRatingClick(float rating, TextView mRateTextView, TextView mWriteReviewTextView, TextView mResetTextView);

        /**
         * Called from comment rows and the feedback header, both of which pass an empty reason.
         */
        void onLeaveFeedbackClick(String feedbackReason);

        /**
         * Receives the tapped MoreProduct from a product card.
         */
        void onProductItemClick(MoreProduct moreProduct);
    }
}
