/*
 * Presents a bottom sheet listing outlets decoded from a JSON list of Location, and routes a
 * tapped outlet to one of two handlers. The arguments bundle carries the JSON and a selector
 * string, and for the store-page variant it also carries the StoreDetailResult as JSON. onCreate
 * decodes these and uses the parent fragment as the listener when it implements
 * OutletSelectedListener. onCreateView builds the list with
 * MoreProductsBottomSheetRecyclerAdapter. On a tap the listener takes priority, and opening the
 * food menu on a RetailDetailPageFragment in the activity's main content is the fallback, used
 * only when a store result was passed.
 */
package com.ralbelor.android.proddetailpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Location;
import com.ralbelor.android.pojoentities.StoreDetailResult;
import com.ralbelor.android.retaildetailpage.RetailDetailPageFragment;

import java.lang.reflect.Type;
import java.util.List;

public class MoreOutletsBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Receives the tapped outlet together with the selector given at creation, so one parent can
     * tell which flow opened the sheet.
     */
    interface OutletSelectedListener {
        void onOutletSelected(Location outlet, String selector);
    }

    public static final String TAG = "MoreOutletsBottomSheetFragment";

    public static final String SELECTOR_ADD_TO_CART = "SELECTOR_ADD_TO_CART";
    public static final String SELECTOR_OUTLET_LIST = "SELECTOR_OUTLET_LIST";

    /**
     * Bundle keys; only the store-page factory sets RESULT.
     */
    private static final String RESULT = "RESULT";
    private static final String KEY_SELECTOR = "KEY_SELECTOR";
    private static final String INNER_CONTENT_STRING = "INNER_CONTENT_STRING";

    private String mInnerContentString,
            mSelector;

    private OutletSelectedListener mOutletSelectedListener;
    private StoreDetailResult mStoreDetailResult;

    public static MoreOutletsBottomSheetFragment newInstance(String limitedExceedInnerContent, String selector) {
        MoreOutletsBottomSheetFragment fragment = new MoreOutletsBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString(INNER_CONTENT_STRING, limitedExceedInnerContent);
        args.putString(KEY_SELECTOR, selector);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A store's outlets from the store page, as a JSON list of Loc. With the store, a tapped outlet
     * opens its food menu on the store page; without it, the sheet only lists them.
     */
    public static MoreOutletsBottomSheetFragment newInstance(String outletsJson, StoreDetailResult storeDetailResult) {
        // The two-string factory always creates the arguments bundle, so getArguments is non-null
        // here.
        MoreOutletsBottomSheetFragment fragment = newInstance(outletsJson, SELECTOR_OUTLET_LIST);
        fragment.getArguments().putString(RESULT, new Gson().toJson(storeDetailResult));
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mInnerContentString = getArguments().getString(INNER_CONTENT_STRING);
            mSelector = getArguments().getString(KEY_SELECTOR);
            // Without a RESULT key the string is null and Gson returns null, which leaves the
            // store-page fallback disabled.
            mStoreDetailResult = new Gson().fromJson(getArguments().getString(RESULT), StoreDetailResult.class);
        }

        // Only a parent fragment that takes the choice is used as the callback. Otherwise (no
        // parent, or a store page tab listing its outlets) the listener stays null.
        if (getParentFragment() instanceof OutletSelectedListener) {
            mOutletSelectedListener = (OutletSelectedListener) getParentFragment();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the parent reference so the callback is not held past this fragment's lifetime.
        mOutletSelectedListener = null;
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_terminal_bottom_sheet, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.fragment_terminal_bottom_sheet_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        Type terminalListType = new TypeToken<List<Location>>() {
        }.getType();
        // Each decoded Location becomes one row, in JSON order.
        List<Location> terminalList = new Gson().fromJson(mInnerContentString, terminalListType);

        // The row's position, not the decoded outlet, picks the store location, so the JSON list
        // must be in the same order as getLocations(). If neither handler applies, the tap does
        // nothing and the sheet stays open.
        recyclerView.setAdapter(new MoreProductsBottomSheetRecyclerAdapter(terminalList, (anOutlet, position) -> {
            if (mOutletSelectedListener != null) {
                mOutletSelectedListener.onOutletSelected(anOutlet, mSelector);
                dismiss();
            } else if (mStoreDetailResult != null && getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.main_content) instanceof RetailDetailPageFragment) {
                ((RetailDetailPageFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.main_content))
                        .showFoodMenuFragment(mStoreDetailResult.getLocations().get(position), mStoreDetailResult);
                dismiss();
            }
        }));

        return view;
    }
}
