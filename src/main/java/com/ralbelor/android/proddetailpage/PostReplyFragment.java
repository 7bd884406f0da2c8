/*
 * Presents a bottom sheet where the user types a reply to a comment, shown next to the first
 * letter of the replier's name. The replier name and comment id arrive as arguments from
 * newInstance, and onCreate reads them, resolves the listener and sets the dialog style. Tapping
 * post sends non-empty text and the comment id to PostReplyListener and dismisses the sheet. If
 * the text is empty, a toast is shown instead.
 */
package com.ralbelor.android.proddetailpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.R;

public class PostReplyFragment extends BottomSheetDialogFragment {

    public interface PostReplyListener {
        void onPostingReply(String message, int commentId);
    }

    public static final String TAG = "PostReplyFragment";

    private PostReplyListener mPostReplyListener;
    private String mReplierName;
    private int mCommentId;

    private static final String KEY_REPLIER_NAME = "KEY_REPLIER_NAME";
    private static final String KEY_COMMENT_ID = "KEY_COMMENT_ID";

    /**
     * Defaults used when the fragment is created without arguments: no initial is shown and the
     * comment id is 0.
     */
    public PostReplyFragment() {
        mReplierName = "";
        mCommentId = 0;
    }

    public void setPostReplyListener(PostReplyListener postReplyListener) {
        mPostReplyListener = postReplyListener;
    }

    public static PostReplyFragment newInstance(String replierName, int commentId) {
        PostReplyFragment fragment = new PostReplyFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REPLIER_NAME, replierName);
        args.putInt(KEY_COMMENT_ID, commentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A bundle without the name key yields null here, which onCreateView checks for.
            mReplierName = getArguments().getString(KEY_REPLIER_NAME);
            mCommentId = getArguments().getInt(KEY_COMMENT_ID);
        }

        try {
            // A parent fragment, when present, overwrites any listener set earlier through setPostReplyListener.
            if (getParentFragment() != null) {
                mPostReplyListener = ((PostReplyListener) getParentFragment());
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }


        // Set in onCreate so the style applies before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public void onDestroy() {
        // Clears the reference to the listener, whether it came from the parent or from the
        // setter.
        mPostReplyListener = null;
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_reply, container, false);

        EditText mReplyEditText = view.findViewById(R.id.fragment_post_reply_edit_text);
        TextView mPostReplyTextView = view.findViewById(R.id.fragment_post_reply_post_text_view);
        TextView mInitialTextView = view.findViewById(R.id.fragment_post_reply_initials_text_view);

        if (mReplierName != null && !mReplierName.isEmpty()) {
            mInitialTextView.setText(String.valueOf(mReplierName.charAt(0)));
        }

        mPostReplyTextView.setOnClickListener(v -> {
            // Without a listener the tap does nothing: no toast and no dismiss.
            if (mPostReplyListener != null) {
                // Only an empty string is rejected; text made only of spaces is posted as typed.
                if (mReplyEditText.getText().toString().isEmpty()) {
                    showToast(getResources().getString(R.string.empty_reply));
                } else {
                    mPostReplyListener.onPostingReply(mReplyEditText.getText().toString(),mCommentId);
                    dismiss();
                }
            }
        });

        return view;
    }

    private void showToast(String message) {
        // Skips the toast when the fragment is detached or has no view, since getContext may then
        // be null.
        if (getContext() != null && getView() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
