/*
 * newInstance packs the images, the earlier rating, the earlier text and the page type into the
 * arguments, and onCreateView reads them back to fill the layout. The star value lives in a
 * one-slot array that the rating bar's listener updates and the submit click reads. If no listener
 * is set, submit still closes the form without reporting anything.
 */
package com.ralbelor.android.retaildetailpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Full screen form to rate a store ("retail") or a product ("product") with stars and write about
 * it, filled with the rating and text given before. Submit hands both to the
 * SubmitButtonClickListener and closes the form; without stars it asks for them first.
 */
public class FeedbackFragment extends BaseFragment {

    public interface SubmitButtonClickListener {
        void onSubmitButtonClick(Float rating, String feedback);
    }

    /**
     * Argument keys; newInstance writes each one and onCreateView reads it back.
     */
    private static final String KEY_IMAGES = "KEY_IMAGES";
    private static final String KEY_RATING = "KEY_RATING";
    private static final String KEY_PREVIOUS_COMMENT = "KEY_PREVIOUS_COMMENT";
    private static final String KEY_TYPE = "KEY_TYPE";

    private SubmitButtonClickListener mSubmitButtonClickListener;

    public static FeedbackFragment newInstance(List<String> images, float rating, String previousComment, String type) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        // The Bundle needs an ArrayList, so any List is copied, and a null list becomes an empty
        // one, so later reads never get null.
        args.putStringArrayList(KEY_IMAGES, images != null ? new ArrayList<>(images) : new ArrayList<>());
        args.putFloat(KEY_RATING, rating);
        args.putString(KEY_PREVIOUS_COMMENT, previousComment);
        args.putString(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSubmitButtonClickListener(SubmitButtonClickListener submitButtonClickListener) {
        mSubmitButtonClickListener = submitButtonClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ImageView imageView = view.findViewById(R.id.fragment_feedback_image_view);
        TextView titleTextView = view.findViewById(R.id.fragment_feedback_title_text_view);
        ScaleRatingBar ratingBar = view.findViewById(R.id.fragment_feedback_rating_bar);
        EditText feedbackEditText = view.findViewById(R.id.fragment_feedback_edit_text);

        // getArguments is not checked for null, so the fragment has to be created through
        // newInstance.
        List<String> images = getArguments().getStringArrayList(KEY_IMAGES);
        // Only the first image is shown; with no images, the image view keeps whatever the layout
        // gives it.
        if (Util.notNullOrEmpty(images)) {
            // A failed Picasso call is printed, and the form still opens without the image.
            try {
                PicassoCache.getPicassoInstance(getContext()).load(images.get(0))
                        .placeholder(R.drawable.carousel_placeholder_image)
                        .error(R.drawable.carousel_placeholder_image)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the exact type "product" picks the product title; "retail", any other value or null
        // gets the place title.
        titleTextView.setText("product".equals(getArguments().getString(KEY_TYPE)) ? R.string.rate_this_product : R.string.rate_this_place);
        // This is a one-slot array because the lambda below can capture only effectively final
        // locals but still has to change the value.
        float[] rating = {getArguments().getFloat(KEY_RATING)};
        ratingBar.setRating(rating[0]);
        // Keeps rating[0] in step with the bar, so submit sends the value the user chose last.
        ratingBar.setOnRatingChangeListener((bar, stars, fromUser) -> rating[0] = stars);
        feedbackEditText.setText(getArguments().getString(KEY_PREVIOUS_COMMENT));

        view.findViewById(R.id.fragment_feedback_submit_text_view).setOnClickListener(v -> {
            // Example: with no earlier rating (0) and no stars chosen, submit only shows the toast
            // and the form stays open; after the user picks 3 stars, it reports 3.0 and closes.
            if (rating[0] <= 0) {
                showToast(getString(R.string.rating_required_msg));
            } else {
                if (mSubmitButtonClickListener != null) {
                    mSubmitButtonClickListener.onSubmitButtonClick(rating[0], feedbackEditText.getText().toString());
                }
                // Closes the form whether or not a listener was set.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        return view;
    }
}
