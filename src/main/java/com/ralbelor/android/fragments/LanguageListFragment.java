/*
 * Shows a searchable list of supported languages in a bottom sheet that covers two thirds of the
 * screen height, and passes the chosen language name to the fragment that hosts it. The language
 * list travels through the arguments Bundle as a Gson JSON string and is turned back into objects
 * when the view is built. In the same step the sheet height is worked out, and onStart applies it
 * afterwards. Text typed in the search field drives the adapter's filter, and a selection from the
 * adapter is passed on to the parent before the sheet is dismissed.
 */
package com.ralbelor.android.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.LanguageRecyclerAdapter;
import com.ralbelor.android.pojoentities.LanguageSupported;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LanguageListFragment extends BottomSheetDialogFragment implements LanguageRecyclerAdapter.LanguageSelectListener {
    private static final String KEY_LANGUAGE_LIST = "KEY_LANGUAGE_LIST";
    public static final String TAG = LanguageListFragment.class.getSimpleName();
    private ArrayList<LanguageSupported> mLanguageItems;
    private LanguageRecyclerAdapter languageRecyclerAdapter;
    private int mDisplayHeight;
    private LanguageSelectorListener mLanguageSelectorListener;

    /**
     * The list is turned into JSON with an explicit List<LanguageSupported> TypeToken, so the
     * generic element type is kept; onCreateView reads it back with the same type.
     */
    public static LanguageListFragment newInstance(ArrayList<LanguageSupported> languageSupportedList) {
        Bundle args = new Bundle();
        LanguageListFragment fragment = new LanguageListFragment();
        Gson gson = new Gson();

        Type type = new TypeToken<List<LanguageSupported>>() {
        }.getType();
        args.putString(KEY_LANGUAGE_LIST, gson.toJson(languageSupportedList, type));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent fragment must implement LanguageSelectorListener or this cast throws; with no
        // parent fragment the listener stays null and selections are ignored.
        mLanguageSelectorListener = (LanguageSelectorListener) getParentFragment();
    }

    @Override
    public void onStart() {
        super.onStart();

        //Dialog Height is 2/3rd of Display Height
        Dialog d = getDialog();
        if (d != null) {
            // mDisplayHeight is already set at this point, because onCreateView runs before
            // onStart.
            FrameLayout sheet = d.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            params.height = mDisplayHeight;
        }

        View contentView = getView();
        // Posting defers the work until after layout, so getMeasuredHeight returns the real
        // content height; setting the peek height to it makes the sheet open showing all of its
        // content rather than a partial peek.
        contentView.post(() -> {
            View v = (View) contentView.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) v.getLayoutParams();
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) params.getBehavior();
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setPeekHeight(contentView.getMeasuredHeight());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_list, container, false);
        RecyclerView languageSearchRecyclerView = view.findViewById(R.id.fragment_language_search_recycler_view);
        EditText editText = view.findViewById(R.id.fragment_language_search_edit_text);
        ImageView imageView = view.findViewById(R.id.fragment_lang_search_reset_image_view);
        // Clearing the text fires afterTextChanged with an empty value, which resets the filter.
        imageView.setOnClickListener(v -> {
            editText.setText("");
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A single character leaves the current filter as it is, so filtering starts at
                // two characters: "e" changes nothing, "en" filters, and deleting everything shows
                // the full list again.
                if (s.length() > 1)
                    languageRecyclerAdapter.getFilter().filter(s);

                if (s.length() == 0)
                    languageRecyclerAdapter.getFilter().filter("");
            }
        });
        languageSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (getArguments() != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<LanguageSupported>>() {
            }.getType();
            // Without arguments, or with no stored string, mLanguageItems stays null and no
            // adapter is attached.
            mLanguageItems = gson.fromJson(getArguments().getString(KEY_LANGUAGE_LIST), type);
        }
        if (mLanguageItems != null) {
            languageRecyclerAdapter = new LanguageRecyclerAdapter(mLanguageItems, this);
            languageSearchRecyclerView.setAdapter(languageRecyclerAdapter);
        }

        // For example, a display 1920 px tall gives a sheet height of 1920 * 2 / 3 = 1280 px; the
        // multiplication comes before the integer division, so only the final step drops a
        // fraction.
        mDisplayHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        mDisplayHeight = (mDisplayHeight * 2) / 3;
        return view;
    }

    @Override
    public void onLanguageSelected(String selectedLanguage) {
        // The sheet is dismissed only when a parent listener exists; otherwise a tap has no
        // effect.
        if (mLanguageSelectorListener != null) {
            mLanguageSelectorListener.onLanguageSelected(selectedLanguage);
            dismiss();
        }
    }

    /**
     * Implemented by the parent fragment to receive the name of the chosen language.
     */
    interface LanguageSelectorListener {
        void onLanguageSelected(String name);
    }
}
