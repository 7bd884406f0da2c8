/*
 * Shows a product's reviews in a RecyclerView. The first row is a header holding a sort spinner
 * and a leave-feedback link, and each later row is one Comm review with its rating, vote counts,
 * first reply and edit link. getItemViewType picks the row kind from the class of the item in
 * objects, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and
 * attaches click handlers. Every user action (sort choice, feedback, reply, view-all, voting) goes
 * out through ProdDetailListItemClickListener, and the adapter sends no requests itself. The
 * chosen sort position is kept in the adapter, so a rebound header shows it again.
 */
package com.ralbelor.android.proddetailpage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Comm;
import com.ralbelor.android.pojoentities.FeedbackItem;
import com.ralbelor.android.pojoentities.Reply;
import com.ralbelor.android.utils.Util;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class ProdDetailCommentsRecyclerAdapter extends RecyclerView.Adapter<ProdDetailCommentsRecyclerAdapter.WrapperViewHolder> {

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the values only need to differ from each other.
     */
    private static final int VIEW_TYPE_COMMENTS = 6;
    private static final int VIEW_TYPE_FEEDBACK = 9;
    private static final int VIEW_TYPE_REVIEWS = 5;
    /**
     * Receives every action from both row kinds; it must be non-null, because the click and
     * selection handlers call it without a check.
     */
    private ProdDetailListItemClickListener mProdDetailListItemClickListener;
    /**
     * Mixed list with one FeedbackItem header at index 0 followed by Comm reviews; its size is the
     * item count.
     */
    private List<Object> objects = new ArrayList<>();
    /**
     * Labels for the sort spinner; an index in this list is the position handed to
     * onSortingTypeSelected.
     */
    private List<String> mSpinnerArray;
    private SharedPreferences sharedPreferences;
    /**
     * When true, the header hides its leave-feedback link.
     */
    private boolean mIsReviewGivenByUser = false;
    /**
     * -1 means no sort has been reported yet; otherwise it is the last position sent to the
     * listener, and it is reapplied to the spinner whenever the header is bound again.
     */
    private int mSelectedSortPosition = -1;

    /**
     * addAll copies the Comm references into the adapter's own list, so later changes to the
     * passed-in comments list do not reach the adapter.
     */
    ProdDetailCommentsRecyclerAdapter(List<Comm> comments, ProdDetailListItemClickListener onClickListener, boolean isReviewGivenByUser, List<String> mSpinnerArray) {

        this.mProdDetailListItemClickListener = onClickListener;

        // The header is always added first, so comment i from comments sits at adapter position i + 1.
        // An empty comments list still yields one row.
        objects.add(new FeedbackItem());

        this.objects.addAll(comments);

        this.mSpinnerArray = mSpinnerArray;

        mIsReviewGivenByUser = isReviewGivenByUser;
    }

    /**
     * The default branch returns null, but getItemViewType only ever returns the two handled
     * types, so it is not reached.
     */
    @Override
    public WrapperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_COMMENTS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_comments_item, parent, false);
                return new CommentsViewHolder(view);
            case VIEW_TYPE_FEEDBACK:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prod_detail_leave_fb_item, parent, false);
                return new FeedbackViewHolder(view);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(WrapperViewHolder holder, int position) {
        // The holder's type came from getItemViewType for this same position, so the instanceof
        // checks below agree with the case and mainly protect the casts.
        Object object = objects.get(position);
        Context context = holder.itemView.getContext();

        switch (holder.getItemViewType()) {

            case VIEW_TYPE_FEEDBACK:
                if (object instanceof FeedbackItem) {

                    // A new ArrayAdapter over mSpinnerArray is built on each header bind; setting
                    // it resets the spinner's selection, which is why the stored position is
                    // reapplied right after.
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, mSpinnerArray);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) holder;
                    feedbackViewHolder.mFilterSpinner.setAdapter(arrayAdapter);
                    if (mSelectedSortPosition >= 0) {
                        // Passing false skips the selection animation.
                        feedbackViewHolder.mFilterSpinner.setSelection(mSelectedSortPosition, false);
                    }

                    feedbackViewHolder.mFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Selection callbacks can arrive for the position already stored, for
                            // example after a rebind, and this guard drops them. Starting from -1,
                            // the first callback at position 0 stores 0 and notifies the listener
                            // once, and later callbacks at 0 are ignored.
                            if (position == mSelectedSortPosition) {
                                return;
                            }
                            mSelectedSortPosition = position;
                            mProdDetailListItemClickListener.onSortingTypeSelected(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // Both branches set the visibility because RecyclerView reuses holders, and a
                    // holder bound earlier would otherwise keep its old state.
                    if(mIsReviewGivenByUser){
                        feedbackViewHolder.mLeaveFeedbackTextView.setVisibility(View.GONE);
                    } else{
                        feedbackViewHolder.mLeaveFeedbackTextView.setVisibility(View.VISIBLE);
                    }

                    FeedbackItem feedbackItem = (FeedbackItem) object;
                    feedbackViewHolder.mLeaveFeedbackTextView.setOnClickListener(v -> mProdDetailListItemClickListener.onLeaveFeedbackClick(""));
                }
                break;

            case VIEW_TYPE_COMMENTS:
                if (object instanceof Comm) {
                    // Preferences are read again on each bind, so the ownership check at the end
                    // of this case sees the current stored values.
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(holder.itemView.getContext());
                    Comm comm = (Comm) object;

                    // The underline is added by OR-ing the flag into the existing paint flags,
                    // which keeps the other flags. The visibility set here is replaced by the
                    // ownership check at the end of this bind.
                    if(mIsReviewGivenByUser){
                       ((CommentsViewHolder)holder).mEditFeedbackTextView.setPaintFlags(((CommentsViewHolder)holder).mEditFeedbackTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                       ((CommentsViewHolder) holder).mEditFeedbackTextView.setVisibility(View.VISIBLE);

                    }

                    ((CommentsViewHolder) holder).mMainReviewTextView.setText(comm.getReviewTitle());
                    ((CommentsViewHolder) holder).mRatingBar.setRating(comm.getReviewScore());
                    ((CommentsViewHolder) holder).mReviewDateTextView.setText(Util.getPrintableTimeStringFormat6(comm.getUpdatedAt().date));
                    Util.addCircleImageOn(((CommentsViewHolder) holder).mReplierInitialsImageView, comm.getUserName());

                    ((CommentsViewHolder) holder).mLikeCountTextView.setText(String.valueOf(comm.getUpvote()));
                    ((CommentsViewHolder) holder).mDislikeCountTextView.setText(String.valueOf(comm.getDownvote()));

                    // Only the first reply is shown in full, and the others appear only in the
                    // count and behind the view-all link. A null or empty reply list takes the
                    // else branch, which hides the reply block and the count so a recycled holder
                    // does not keep a previous review's reply.
                    if(comm.getReplies() != null && comm.getReplies().size() > 0){
                        Reply reply = comm.getReplies().get(0);
                        ((CommentsViewHolder) holder).mReplierNameTextView.setText(reply.username);
                        ((CommentsViewHolder) holder).mReplierView.setVisibility(View.VISIBLE);
                        ((CommentsViewHolder) holder).mNumCommentsTextView.setVisibility(View.VISIBLE);
                        ((CommentsViewHolder) holder).mEditFeedbackTextView.setVisibility(View.VISIBLE);

                        Util.addCircleImageOn(((CommentsViewHolder) holder).mReplierInitialsImageView, reply.username);

                        ((CommentsViewHolder) holder).mReplyDateTextView.setText(Util.getPrintableTimeStringFormat6(reply.updatedAt.date));


                        // For example, 1 reply gives "1 Comment" and 3 replies give "3 Comments".
                        String commentCount  = comm.getReplies().size() > 1 ? comm.getReplies().size() + " Comments" : comm.getReplies().size() + " Comment";
                        ((CommentsViewHolder) holder).mNumCommentsTextView.setText(commentCount);
                        ((CommentsViewHolder) holder).mReplyCommentTextView.setText(reply.replyDescription);

                        ((CommentsViewHolder) holder).mViewCommentsTextView.setPaintFlags(((CommentsViewHolder) holder).mViewCommentsTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        ((CommentsViewHolder) holder).mViewCommentsTextView.setOnClickListener(v ->
                                mProdDetailListItemClickListener.onViewAllCommentsClick(comm));
                    } else{
                        ((CommentsViewHolder) holder).mReplierView.setVisibility(View.GONE);
                        ((CommentsViewHolder) holder).mNumCommentsTextView.setVisibility(View.GONE);
                    }

                    ((CommentsViewHolder) holder).mMainCommentatorNameTextView.setText(comm.getUserName());
                    Util.addCircleImageOn(((CommentsViewHolder) holder).mMainCommentatorInitialsImageView, comm.getUserName());

                    ((CommentsViewHolder) holder).mEditFeedbackTextView.setOnClickListener(v -> mProdDetailListItemClickListener.onLeaveFeedbackClick(""));

                    ((CommentsViewHolder) holder).mReplyTextView.setOnClickListener(v -> mProdDetailListItemClickListener.onReplyButtonClick(comm.getId()));

                    ((CommentsViewHolder) holder).mCommentUpImageView.setOnClickListener(v -> {
                        // Voting is allowed only when getHasVoted() is 0, and any other value
                        // shows the already-voted snackbar. The shown count is the Comm's stored
                        // upvotes plus one, so 4 becomes 5, and the Comm and its hasVoted value
                        // are left unchanged here.
                        if(comm.getHasVoted() ==0) {
                            long localUpvote = comm.getUpvote() + 1;
                            ((CommentsViewHolder) holder).mLikeCountTextView.setText(String.valueOf(localUpvote));
                            // A point of 1 marks an up vote, and the down handler sends -1 to the
                            // same listener method.
                            mProdDetailListItemClickListener.onVoteUpOrDown(comm.getUserId(), comm.getId(), 1);
                        }else{
                            showSnackBar(((CommentsViewHolder)holder).itemView.getContext(),((CommentsViewHolder)holder).itemView);
                        }

                    });

                    ((CommentsViewHolder) holder).mCommentDownImageView.setOnClickListener(v ->{
                        // Same rule as the up vote: a stored downvote count of 2 is shown as 3,
                        // and -1 is sent to the listener.
                        if (comm.getHasVoted() == 0 ){
                            long localDownVote = comm.getDownvote() + 1;
                            ((CommentsViewHolder) holder).mDislikeCountTextView.setText(String.valueOf(localDownVote));
                            mProdDetailListItemClickListener.onVoteUpOrDown(comm.getUserId(), comm.getId(), -1);
                        }else{
                            showSnackBar(((CommentsViewHolder)holder).itemView.getContext(),((CommentsViewHolder)holder).itemView);
                        }

                    });

                    // This check decides the final visibility of the edit link and the your-rating
                    // label. Both are shown only when the "isRegisteredOtp" preference is true and
                    // the commenter name equals the stored "username" ignoring case, so "Ann"
                    // matches "ann"; otherwise both are hidden. getUserName() must be non-null
                    // here, because equalsIgnoreCase is called on it.
                    if(comm != null && sharedPreferences.getBoolean("isRegisteredOtp",false) && comm.getUserName().equalsIgnoreCase(sharedPreferences.getString("username",""))){
                        ((CommentsViewHolder) holder).mEditFeedbackTextView.setVisibility(View.VISIBLE);
                        ((CommentsViewHolder) holder).mYourRatingTextView.setVisibility(View.VISIBLE);
                    } else{
                        ((CommentsViewHolder) holder).mEditFeedbackTextView.setVisibility(View.GONE);
                        ((CommentsViewHolder) holder).mYourRatingTextView.setVisibility(View.GONE);
                    }

                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any object that is not a Comm maps to the header type, and since only the constructor
        // fills objects, that is the FeedbackItem at index 0.
        Object object = objects.get(position);

        if (object instanceof FeedbackItem) {
            return VIEW_TYPE_FEEDBACK;
        } else if (object instanceof Comm) {
            return VIEW_TYPE_COMMENTS;
        } else {
            return VIEW_TYPE_FEEDBACK;
        }


    }



    @Override
    public int getItemCount() {
        return objects.size();
    }


    /**
     * Shared base type so that one adapter can hold both row holders; onBindViewHolder casts down
     * by view type.
     */
    class WrapperViewHolder extends RecyclerView.ViewHolder {
        WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks the hosting screen implements; the adapter fires them from view listeners, which
     * Android runs on the main thread.
     */
    public interface ProdDetailListItemClickListener {
        void onSortingTypeSelected(int sortType);
        void onLeaveFeedbackClick(String feedbackString);
        void onViewAllCommentsClick(Comm comm);
        void onReplyButtonClick(int commentId);
        /**
         * point is 1 for an up vote and -1 for a down vote, as sent by the vote handlers.
         */
        void onVoteUpOrDown(String userId,int userCommentId , int point );
    }

///////////////FeedBack view Holder ////////////
    public class FeedbackViewHolder extends WrapperViewHolder {

        private Spinner mFilterSpinner;
        private TextView mLeaveFeedbackTextView;

        FeedbackViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and then reused across binds.
            mFilterSpinner = (Spinner)itemView.findViewById(R.id.row_layout_prod_fb_filter_spinner);
            mLeaveFeedbackTextView = (TextView)itemView.findViewById(R.id.row_layout_prod_fb_leave_fb_text_view);
        }
    }

////Get All comments View Holder
    public class CommentsViewHolder extends WrapperViewHolder {

        private TextView mMainCommentatorNameTextView, mReplierNameTextView;
        private ImageView mMainCommentatorInitialsImageView, mReplierInitialsImageView;
        private ScaleRatingBar mRatingBar;
        private TextView mReviewDateTextView, mMainReviewTextView, mLikeCountTextView, mDislikeCountTextView;
        /**
         * Container for the first reply, shown or hidden as a whole in onBindViewHolder.
         */
        private View mReplierView;
        private TextView mReplyTextView, mNumCommentsTextView, mReplyDateTextView, mReplyCommentTextView,mViewCommentsTextView, mEditFeedbackTextView, mYourRatingTextView;
        private ImageView mCommentUpImageView, mCommentDownImageView;

        CommentsViewHolder(View v) {
            super(v);

            mMainCommentatorNameTextView = v.findViewById(R.id.row_layout_prod_comments_name_text_view);
            mMainCommentatorInitialsImageView = v.findViewById(R.id.row_layout_prod_comments_initial_image_view);

            mReplierInitialsImageView = v.findViewById(R.id.row_layout_prod_comments_reply_initial_image_view);
            mRatingBar = v.findViewById(R.id.row_layout_prod_detail_review_rating_bar);

            mReviewDateTextView = v.findViewById(R.id.row_layout_prod_detail_review_date_text_view);
            mMainReviewTextView = v.findViewById(R.id.row_layout_prod_detail_review_content_text_view);

            mCommentUpImageView = v.findViewById(R.id.row_layout_prod_detail_review_up_image_view);
            mCommentDownImageView = v.findViewById(R.id.row_layout_prod_detail_review_down_image_view);

            mLikeCountTextView = v.findViewById(R.id.row_layout_prod_detail_review_upvote_text_view);
            mDislikeCountTextView = v.findViewById(R.id.row_layout_prod_detail_review_downvote_text_view);

            mReplierView = v.findViewById(R.id.row_layout_prod_detail_review_comm_reply_view);
            mReplyTextView = v.findViewById(R.id.row_layout_prod_detail_review_reply_text_view);
            mNumCommentsTextView = v.findViewById(R.id.row_layout_prod_detail_review_num_comments_text_view);

            mReplierNameTextView = v.findViewById(R.id.row_layout_prod_comments_reply_name_text_view);
            mReplyDateTextView = v.findViewById(R.id.row_layout_prod_detail_reply_review_date_text_view);

            mReplyCommentTextView = v.findViewById(R.id.row_layout_prod_detail_review_reply_content_text_view);
            mViewCommentsTextView = v.findViewById(R.id.row_layout_prod_detail_review_reply_comments_text_view);
            mEditFeedbackTextView  = v.findViewById(R.id.row_layout_prod_edit_feedback_text_view);
            mYourRatingTextView  = v.findViewById(R.id.fragment_prod_detail_your_rating_text_view);
        }
    }

    /**
     * Shows the already-voted message for Snackbar.LENGTH_LONG and does nothing when context or
     * view is null. Before showing, the Material snackbar_text view is given the app font and
     * white text.
     */
    private void showSnackBar(Context context, View view) {
        if (context != null && view != null) {
            String errorText = context.getString(R.string.already_voted_msg);
            Snackbar snackbar = Snackbar.make(view, errorText, Snackbar.LENGTH_LONG);
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTypeface(ResourcesCompat.getFont(context, R.font.proxima_nova_medium));
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }



}
