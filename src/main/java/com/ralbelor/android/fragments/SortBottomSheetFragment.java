/*
 * Shows sort orders in a bottom sheet built from the location picker's layout and adapter, with
 * the title changed to the sort label. Tapping an order sends it and its index to the parent
 * fragment and closes the sheet. The sheet must therefore be shown by a fragment that implements
 * SelectSortByListener.
 */
package com.ralbelor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.SelectLocationRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing a page's sort orders. The chosen order and its position go back to the
 * parent fragment, which must implement SelectSortByListener.
 */
public class SortBottomSheetFragment extends BottomSheetDialogFragment
        implements SelectLocationRecyclerAdapter.LocationSelectorListener {

    private static final String KEY_SORT_OPTIONS = "KEY_SORT_OPTIONS";

    private ArrayList<String> mSortOptions;

    /**
     * selectedIndex is the position of the order in use, -1 for none; no order is marked.
     */
    public static SortBottomSheetFragment newInstance(List<String> sortOptions, int selectedIndex) {
        Bundle args = new Bundle();
        SortBottomSheetFragment fragment = new SortBottomSheetFragment();
        // Copied into an ArrayList because the bundle stores string lists only in that type.
        args.putStringArrayList(KEY_SORT_OPTIONS, new ArrayList<>(sortOptions));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_location_bottom_sheet, container, false);
        // Kept in a field for the indexOf in onSelected.
        mSortOptions = getArguments().getStringArrayList(KEY_SORT_OPTIONS);
        ((TextView) view.findViewById(R.id.fragment_enter_location_select_field_text_view)).setText(R.string.sort_by);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_enter_location_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new SelectLocationRecyclerAdapter(mSortOptions, this));
        view.findViewById(R.id.fragment_enter_location_close_image_view).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onSelected(String sortBy) {
        ((SelectSortByListener) getParentFragment()).onSortBySelected(sortBy, mSortOptions.indexOf(sortBy));
        dismiss();
    }

    /**
     * Implemented by the parent fragment to receive the chosen order and its index in the list
     * given to newInstance.
     */
    public interface SelectSortByListener {
        void onSortBySelected(String sortBy, int position);
    }
}
