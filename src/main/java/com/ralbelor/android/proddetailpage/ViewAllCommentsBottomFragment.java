/*
 * Shows one review comment and its replies in a fully expanded bottom sheet, and lets the user
 * post a reply. newInstance packs the comment into the arguments three ways: the whole object as a
 * Serializable, its replies as a Gson JSON string, and its id. onCreate unpacks all three and
 * opens the default shared preferences. onCreateView then fills the header views, hands the reply
 * list to ViewAllRecyclerAdapter and wires the post button. That button sends the reply text, the
 * stored username and the comment id to the parent fragment found in onViewCreated. onCreateView
 * relies on onCreate having found arguments, because otherwise the comment, the list and the
 * preferences stay null.
 */
package com.ralbelor.android.proddetailpage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Comm;
import com.ralbelor.android.pojoentities.Reply;
import com.ralbelor.android.utils.Util;

import java.lang.reflect.Type;
import java.util.List;

public class ViewAllCommentsBottomFragment extends BottomSheetDialogFragment {
    public static final String TAG = "ViewAllCommentsBottomFragment";
    private static final String ARG_COMMENT_ITEM = "ARG_COMMENT_ITEM";
    private static final String ARG_COMMENTS_LIST = "ARG_COMMENTS_LIST";
    private static final String ARG_COMMENT_ID = "ARG_COMMENT_ID";
    private EditText mReplyEditText;
    private Comm mCommentItem;
    private List<Reply> mReplyList;
    private int mCommentId;
    private SharedPreferences sharedPref;
    /**
     * Set in onViewCreated from the parent fragment. It stays null when there is no parent, or
     * when the parent is not a PostClickListener, and then the post button does nothing.
     */
    private PostClickListener mPostClickListener;

    public interface PostClickListener {
        void onPostCommentClick(String replyComment, String replierName, int commentId);
    }

    public static ViewAllCommentsBottomFragment newInstance(Comm commentItem) {
        final ViewAllCommentsBottomFragment fragment = new ViewAllCommentsBottomFragment();
        final Bundle bundle = new Bundle();
        final Gson gson = new Gson();
        final Type type = new TypeToken<List<Reply>>() {
        }.getType();
        // The replies are serialized with an explicit List<Reply> type so that onCreate can
        // rebuild them with the same TypeToken.
        final String List = gson.toJson(commentItem.getReplies(), type);
        bundle.putSerializable(ARG_COMMENT_ITEM, commentItem);
        bundle.putString(ARG_COMMENTS_LIST, List);
        bundle.putInt(ARG_COMMENT_ID, commentItem.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            final String listJson = getArguments().getString(ARG_COMMENTS_LIST);
            final Gson gson = new Gson();
            final Type type = new TypeToken<List<Reply>>() {
            }.getType();
            mCommentItem = (Comm) getArguments().getSerializable(ARG_COMMENT_ITEM);
            mReplyList = gson.fromJson(listJson, type);
            mCommentId = getArguments().getInt(ARG_COMMENT_ID);
            // onCreateView reads the replier's name from these preferences, so onCreateView
            // assumes this branch ran.
            sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog dialogloc = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the Material library's id for the sheet container. It is
                // looked up in the show listener, once the dialog's views exist.
                FrameLayout bottomSheet = (FrameLayout) dialogloc.findViewById(R.id.design_bottom_sheet);
                // The sheet opens at full height. With collapse skipped, dragging it down hides it
                // instead of stopping at the peek height.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
                BottomSheetBehavior.from(bottomSheet).setHideable(true);
            }
        });
        return bottomSheetDialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A parent that is not a PostClickListener throws ClassCastException, which is caught
            // and printed, and the field keeps its previous value. A null parent casts to null.
            mPostClickListener = (PostClickListener) getParentFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_all_comments, container, false);
        final TextView reviewerNameTextView = (TextView) view.findViewById(R.id.fragment_view_all_comments_name_text_view);
        final ImageView reviewerInitialsImageView = (ImageView) view.findViewById(R.id.fragment_view_all_comments_initial_image_view);
        final TextView reviewContentTextView = (TextView) view.findViewById(R.id.fragment_view_all_detail_review_content_text_view);
        final ImageView upArrow = (ImageView) view.findViewById(R.id.fragment_view_all_detail_review_up_image_view);
        final ImageView downArrow = (ImageView) view.findViewById(R.id.fragment_view_all_detail_review_down_image_view);
        final TextView votes = (TextView) view.findViewById(R.id.fragment_view_all_detail_review_count_text_view);
        final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.fragment_view_all_detail_review_rating_bar);
        final TextView reviewDate = (TextView) view.findViewById(R.id.fragment_view_all_detail_review_date_text_view);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fragment_view_all_recycler_view);
        final TextView replierInitals = (TextView) view.findViewById(R.id.fragment_view_all_initials_text_view);
        mReplyEditText = (EditText) view.findViewById(R.id.fragment_view_all_edit_text);
        final TextView postButton = (TextView) view.findViewById(R.id.fragment_view_all_post_text_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the list decoded from JSON in onCreate, not the reply list held inside
        // mCommentItem.
        recyclerView.setAdapter(new ViewAllRecyclerAdapter(mReplyList));

        reviewerNameTextView.setText(mCommentItem.getUserName());
        reviewContentTextView.setText(mCommentItem.getReviewTitle());
        ratingBar.setRating(mCommentItem.getReviewScore());
        reviewDate.setText(Util.getPrintableTimeStringFormat6(mCommentItem.getUpdatedAt().date));
        votes.setText(String.valueOf(mCommentItem.getCount()));

        Util.addCircleImageOn(reviewerInitialsImageView, mCommentItem.getUserName());

        // The reply is credited to the name stored under the username key. When that key is
        // missing, an empty name is sent and the initials view keeps its layout text.
        final String replierName = sharedPref.getString("username","");
        if(Util.notNullOrEmpty(replierName)) {
            // Only the first character is shown; for example, a stored name beginning with K shows
            // K.
            replierInitals.setText(String.valueOf(replierName.charAt(0)));
        }

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPostClickListener != null) {
                    // Empty text is refused with a toast. Text made only of spaces is not empty,
                    // so it is still posted. The field is not cleared after a post, and nothing
                    // happens at all without a listener.
                    if (!mReplyEditText.getText().toString().isEmpty()) {
                        mPostClickListener.onPostCommentClick(mReplyEditText.getText().toString(),replierName,mCommentId);
                    }
                    else {
                        if(getActivity() != null) {
                            showToast(getActivity().getResources().getString(R.string.blank_field_msg));
                        }
                    }
                }
            }
        });
        return view;
    }

    private void showToast(String message) {
        // The toast is shown only while the fragment is attached and still has its view.
        if (getContext() != null && getView() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
