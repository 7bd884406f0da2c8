/*
 * Shows a bottom sheet listing currencies that the user can search and pick from. newInstance
 * stores the list as a JSON string in the arguments. onCreateView reads it back, marks the item
 * whose symbol matches the application's current symbol, and wires the search box to the adapter's
 * filter. onStart sizes the sheet to two thirds of the screen height and sets the peek height once
 * the view has been measured. A pick from the adapter goes to the parent fragment, which
 * onViewCreated casts to CurrencySelectorListener, and then the sheet closes.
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
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.CurrencyRecyclerAdapter;
import com.ralbelor.android.entities.CurrencyItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CurrencyListFragment extends BottomSheetDialogFragment implements CurrencyRecyclerAdapter.CurrencySelectListener {


    /**
     * Argument key under which the currency list is kept as a JSON string.
     */
    private static final String KEY_CURRENCY_LIST = "KEY_CURRENCY_LIST";

    /**
     * Currency list decoded from the arguments. It stays null when there are no arguments, and
     * then no adapter is set on the list.
     */
    private ArrayList<CurrencyItem> mCurrencyItems;
    /**
     * Sheet height in pixels, computed in onCreateView and applied in onStart.
     */
    private int mDisplayHeight;
    private CurrencySelectorListener mCurrencySelectorListener;
    /**
     * Created only when the currency list is present; the search text watcher calls its filter.
     */
    private CurrencyRecyclerAdapter currencyRecyclerAdapter;

    public static final String TAG = "CurrencyListFragment";

    public CurrencyListFragment() {
        // Required empty public constructor
    }


    /**
     * Gson writes the list with the same List<CurrencyItem> type token that onCreateView uses to
     * read it back, so the list survives the round trip through a String argument.
     */
    public static CurrencyListFragment newInstance(ArrayList<CurrencyItem> currencyItems) {
        Bundle args = new Bundle();
        CurrencyListFragment fragment = new CurrencyListFragment();
        Gson gson = new Gson();
        Type type1 = new TypeToken<List<CurrencyItem>>() {
        }.getType();
        String currencyItemsJson = gson.toJson(currencyItems, type1);
        args.putString(KEY_CURRENCY_LIST, currencyItemsJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent must implement CurrencySelectorListener or this cast throws. With no parent
        // fragment the listener stays null and selections are ignored.
        mCurrencySelectorListener = (CurrencySelectorListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currency_list, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fragment_currency_search_recycler_view);
        ImageView resetButtonImageVIew = (ImageView) view.findViewById(R.id.fragment_currency_reset_image_view);
        EditText searchEditText = (EditText) view.findViewById(R.id.fragment_currency_search_edit_text);

        //Reset search
        resetButtonImageVIew.setOnClickListener(v -> searchEditText.setText(""));

        //capture editText entry
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering starts at two characters: typing "U" leaves the list as it was and
                // "US" filters it. Clearing the field filters with an empty string, which brings
                // back the full list.
                if (editable.length() > 1)
                    currencyRecyclerAdapter.getFilter().filter(editable);
                if (editable.length() == 0)
                    currencyRecyclerAdapter.getFilter().filter("");
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (getArguments() != null) {
            Gson gson = new Gson();
            String jsonItems = getArguments().getString(KEY_CURRENCY_LIST);
            Type type1 = new TypeToken<List<CurrencyItem>>() {
            }.getType();
            mCurrencyItems = gson.fromJson(jsonItems, type1);
        }

        if (mCurrencyItems != null) {
            String currencySymbol = ((GmrApplication) getContext().getApplicationContext()).getCurrencySymbol();
            // The stored symbol "Rs." is turned into the rupee sign so it can match the symbol
            // held by the currency items.
            if (currencySymbol.equalsIgnoreCase("Rs."))
                currencySymbol = "₹";
            int currentCurrencyItemPosition = -1;

            // Finds the item to mark as current. If several items match, the last one wins, and -1
            // is passed when none match.
            for (int pos = 0; pos < mCurrencyItems.size(); pos++)
                if (currencySymbol.equalsIgnoreCase(mCurrencyItems.get(pos).getCurrencySymbol()))
                    currentCurrencyItemPosition = pos;

            currencyRecyclerAdapter = new
                    CurrencyRecyclerAdapter(getContext(), mCurrencyItems, this, currentCurrencyItemPosition);
            recyclerView.setAdapter(currencyRecyclerAdapter);
        }

        mDisplayHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // Takes two thirds of the screen height using integer division, so a 1920-pixel screen
        // gives 1280.
        mDisplayHeight = (mDisplayHeight * 2) / 3;
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Sets the height of the dialog's bottom sheet container to the value computed in
            // onCreateView.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = mDisplayHeight;
        }

        View fragView = getView();
        // Posted so it runs after layout, when the measured height is known. The peek height is
        // set to the fragment view's whole measured height, so the sheet first shows all of it.
        fragView.post(() -> {
            View view = (View) fragView.getParent();
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) (view).getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.setPeekHeight(fragView.getMeasuredHeight());
        });
    }

    /**
     * The adapter reports the symbol first and the short code second.
     */
    @Override
    public void onCurrencySelected(String currencySymbol, String currencyCode) {
        // Without a listener the sheet is not dismissed. Otherwise the values go on in
        // code-then-symbol order, as CurrencySelectorListener declares them.
        if (mCurrencySelectorListener != null) {
            mCurrencySelectorListener.onCurrencySelected(currencyCode, currencySymbol);
            dismiss();
        }
    }


    /**
     * Implemented by the parent fragment to receive the chosen currency code and symbol.
     */
    interface CurrencySelectorListener {
        void onCurrencySelected(String currencyCode, String currencySymbol);
    }
}
