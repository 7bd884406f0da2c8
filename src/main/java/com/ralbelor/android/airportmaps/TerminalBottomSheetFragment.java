/*
 * A bottom sheet that lists location names and returns the chosen one to its parent fragment,
 * together with a select type given by the caller. newInstance puts both into the arguments.
 * onCreateView reads them and fills the list through SelectTerminalRecyclerAdapter, which calls
 * onSelected on a tap. onSelected forwards the choice and closes the sheet. The sheet must be
 * shown from a fragment that implements SelectAreaOrLocationListener, or the cast in onViewCreated
 * throws.
 */
package com.ralbelor.android.airportmaps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.R;

import java.util.ArrayList;
import java.util.List;

public class TerminalBottomSheetFragment extends BottomSheetDialogFragment implements SelectTerminalRecyclerAdapter.LocationSelectorListener {

    public static final String TAG = "TerminalBottomSheetFragment";
    private static final String KEY_LOCATION_LIST_NAME = "KEY_LOCATION_LIST_NAME";
    private static final String KEY_SELECT_VALUE = "KEY_SELECT_VALUE";
    private SelectAreaOrLocationListener mSelectAreaOrLocationListener;
    /**
     * The select type from the arguments, 0 if missing. It goes back unchanged so the parent can
     * tell which request the choice answers.
     */
    private int mSelectValue;

    public static TerminalBottomSheetFragment newInstance(List<String> locationList, int selectType) {
        Bundle args = new Bundle();
        TerminalBottomSheetFragment terminalBottomSheetFragment = new TerminalBottomSheetFragment();
        // Bundle stores string lists only as ArrayList, so the input is copied. locationList must
        // not be null.
        args.putStringArrayList(KEY_LOCATION_LIST_NAME, new ArrayList<>(locationList));
        args.putInt(KEY_SELECT_VALUE, selectType);
        terminalBottomSheetFragment.setArguments(args);
        return terminalBottomSheetFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_location_bottom_sheet, container, false);
        TextView selectFieldTextView = view.findViewById(R.id.fragment_enter_location_select_field_text_view);
        ImageView closeImageView = view.findViewById(R.id.fragment_enter_location_close_image_view);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_enter_location_recycler_view);
        // Arguments are expected to be set, which newInstance always does.
        ArrayList<String> locationList = getArguments().getStringArrayList(KEY_LOCATION_LIST_NAME);
        mSelectValue = getArguments().getInt(KEY_SELECT_VALUE, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new SelectTerminalRecyclerAdapter(locationList, this));
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no parent fragment this cast gives null, and taps then neither report nor close the
        // sheet.
        mSelectAreaOrLocationListener = ((SelectAreaOrLocationListener) getParentFragment());
    }

    @Override
    public void onSelected(String selectedLocation) {
        if (mSelectAreaOrLocationListener != null) {
            mSelectAreaOrLocationListener.onAreaOrLocationSelected(selectedLocation, mSelectValue);
            // The sheet closes only after the choice has been delivered.
            dismiss();
        }
    }

    public interface SelectAreaOrLocationListener {
        void onAreaOrLocationSelected(String selectedLocation, int selectType);
    }
}
