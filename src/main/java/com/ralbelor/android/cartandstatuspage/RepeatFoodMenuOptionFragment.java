/*
 * Bottom sheet that shows a previously ordered item and its chosen options, and lets the user
 * either repeat that item or choose again. The item travels in the fragment arguments, written by
 * newInstance and read back in onViewCreated. The parent fragment receives the Repeat or Choose
 * click through RepeatOrChooseClickListener, after which the sheet dismisses itself. The chosen
 * options are flattened into mSelectedOptionsList, which drives a summary line: up to three names
 * are shown in full, while longer lists show three plus a toggle label that expands and collapses
 * the rest.
 */
package com.ralbelor.android.cartandstatuspage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Item;
import com.ralbelor.android.pojoentities.SelectedMenuOption;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;

public class RepeatFoodMenuOptionFragment extends BottomSheetDialogFragment {

    private Item mItem;
    private RepeatOrChooseClickListener mRepeatOrChooseClickListener;
    /**
     * Display names gathered in onViewCreated, one per chosen option; the expand and collapse
     * helpers read from it.
     */
    private ArrayList<String> mSelectedOptionsList = new ArrayList<>();

    private static final String KEY_ITEM = "KEY_ITEM";

    public interface RepeatOrChooseClickListener {
        void onRepeatClick(Item item);
        void onChooseClick(Item item);
    }

    /**
     * Puts the item in the arguments bundle, so it is restored with the fragment rather than held
     * only in a field.
     */
    public static RepeatFoodMenuOptionFragment newInstance(Item item) {
        Bundle args = new Bundle();
        RepeatFoodMenuOptionFragment fragment = new RepeatFoodMenuOptionFragment();
        args.putSerializable(KEY_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_repeat_food_menu, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is the parent fragment. A parent that does not implement
        // RepeatOrChooseClickListener makes this cast throw, and with no parent the listener is
        // null, so the buttons do nothing.
        mRepeatOrChooseClickListener = (RepeatOrChooseClickListener) getParentFragment();

        if (getArguments() != null) {
            mItem = (Item) getArguments().getSerializable(KEY_ITEM);
        }

        TextView menuItemTitle = view.findViewById(R.id.fragment_repeat_food_title_text_view);

        final TextView selectedItemTextView = view.findViewById(R.id.fragment_repeat_food_prev_selected_text_view);

        final TextView addOnTextView = view.findViewById(R.id.fragment_food_menu_add_on_text_view);

        addOnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSelectionToggle(addOnTextView, selectedItemTextView);
            }
        });



        if(mItem != null) {
            if (Util.notNullOrEmpty(mItem.getMenuOptions())) {
                // Each menu option adds the titles of its chosen sub-options, or its own name when
                // it has none. A size option with one choice and a plain extra with none add two
                // entries.
                for (int i = 0; i < mItem.getMenuOptions().size(); i++) {

                    if (Util.notNullOrEmpty(mItem.getMenuOptions().get(i).getOptions())) {
                        for (SelectedMenuOption selectedMenuOption : mItem.getMenuOptions().get(i).getOptions()) {
                            mSelectedOptionsList.add(selectedMenuOption.title);
                        }
                    } else {
                        mSelectedOptionsList.add(mItem.getMenuOptions().get(i).getMenuOptionName());
                    }
                }
            }

            // Runs only after the list is filled, because it chooses between full and truncated
            // text from the list size.
            checkForAptDisplay(addOnTextView, selectedItemTextView);

            menuItemTitle.setText(mItem.getTitle());

            ImageView imageView = view.findViewById(R.id.fragment_repeat_food_image_view);
            if(getContext() != null) {
                // "Veg" in any letter case tints the icon green, and any other type tints it red;
                // no tint is applied while the fragment has no context.
                if (mItem.getType().equalsIgnoreCase("Veg")) {
                    imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.selected_green));
                } else {
                    imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
                }
            }
        }

        // Both buttons report only when a listener and an item exist, and they dismiss the sheet
        // after reporting.
        view.findViewById(R.id.fragment_repeat_food_choose_button).setOnClickListener(view1 -> {
            if (mRepeatOrChooseClickListener != null && mItem != null) {
                mRepeatOrChooseClickListener.onChooseClick(mItem);
                dismiss();
            }
        });

        view.findViewById(R.id.fragment_repeat_food_repeat_button).setOnClickListener(view12 -> {
            if (mRepeatOrChooseClickListener != null && mItem != null) {
                mRepeatOrChooseClickListener.onRepeatClick(mItem);
                dismiss();
            }
        });

    }

    /**
     * The label holds the toggle state. If it reads the hide string, the list collapses again;
     * otherwise the list expands and the label becomes the hide string.
     */
    private void handleSelectionToggle(TextView addOnTextView, TextView selectedItemTextView) {
        if(addOnTextView.getText().toString().equalsIgnoreCase(getContext().getString(R.string.hide))) {
            collapseSelectionView(selectedItemTextView, addOnTextView);
        } else {
            expandSelectionView(selectedItemTextView);
            addOnTextView.setText(getContext().getString(R.string.hide));
        }
    }

    private void checkForAptDisplay(TextView addOnTextView, TextView selectedItemTextView) {
        // Three or fewer names fit, so the toggle is hidden and the full list is shown at once.
        if(mSelectedOptionsList.size() <= 3) {
            addOnTextView.setVisibility(View.GONE);
            expandSelectionView(selectedItemTextView);
        } else {
            addOnTextView.setVisibility(View.VISIBLE);
            collapseSelectionView(selectedItemTextView, addOnTextView);
        }
    }

    private void expandSelectionView(TextView selectedItemTextView) {

        if(selectedItemTextView != null && Util.notNullOrEmpty(mSelectedOptionsList)) {
            StringBuilder builder = new StringBuilder();

            // Joins the names with " , " and adds no trailing separator, so A, B, C give "A , B ,
            // C".
            for(int i = 0; i < mSelectedOptionsList.size(); i++) {
                builder.append(mSelectedOptionsList.get(i));
                if(i < mSelectedOptionsList.size() - 1) {
                    builder.append(" , ");
                }
            }
            selectedItemTextView.setText(builder.toString());
        }

    }

    private void collapseSelectionView(TextView selectedItemTextView, TextView addOnTextView) {

        if(selectedItemTextView != null && Util.notNullOrEmpty(mSelectedOptionsList)) {
            StringBuilder builder = new StringBuilder();

            // Takes the first three names. With five names A to E the text becomes "A , B , C" and
            // the label becomes "+ 2 " followed by the add-on string.
            for(int i = 0; i < 3; i++) {
                builder.append(mSelectedOptionsList.get(i));
                if(i < 2) {
                    builder.append(" , ");
                }
            }
            selectedItemTextView.setText(builder.toString());
        }
        if(getContext() != null) {
            addOnTextView.setText("+ "+ (mSelectedOptionsList.size() - 3)+ " " + getContext().getString(R.string.add_on));
        }
    }

}
