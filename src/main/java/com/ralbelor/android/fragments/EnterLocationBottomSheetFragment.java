/*
 * Shows a bottom sheet with a titled list of strings from which the user picks an area or a
 * location. newInstance stores the title, the list and a code saying which of the two is being
 * chosen. onCreateView reads them back and fills the list. The pick goes with that code to the
 * parent fragment, which onViewCreated casts to SelectAreaOrLocationListener, and then the sheet
 * closes.
 */
package com.ralbelor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.SelectLocationRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnterLocationBottomSheetFragment extends BottomSheetDialogFragment
        implements SelectLocationRecyclerAdapter.LocationSelectorListener {

    public static final String TAG = "EnterLocationBottomSheetFragment";
    private static final String KEY_SELECT_FIELD_NAME = "KEY_SELECT_FIELD_NAME";
    private static final String KEY_LOCATION_LIST_NAME = "KEY_LOCATION_LIST_NAME";

    private static final String KEY_SELECT_VALUE = "KEY_SELECT_VALUE";
    /**
     * Codes for which field is being filled. The caller's code is handed back unchanged with the
     * choice, so one listener can tell area from location.
     */
    public static final int SELECT_AREA_VALUE = 1;
    public static final int SELECT_LOCATION_VALUE = 2;

    private String mSelectFieldName;
    private int mSelectValue;
    private SelectAreaOrLocationListener mSelectAreaOrLocationListener;

    /**
     * The list is copied into an ArrayList because a Bundle stores string lists only as ArrayList.
     */
    public static EnterLocationBottomSheetFragment newInstance(String selectFieldName,
                                                               List<String> locationList,
                                                               int selectValueCode) {
        Bundle args = new Bundle();
        EnterLocationBottomSheetFragment fragment = new EnterLocationBottomSheetFragment();
        args.putString(KEY_SELECT_FIELD_NAME, selectFieldName);
        args.putStringArrayList(KEY_LOCATION_LIST_NAME, new ArrayList<>(locationList));
        args.putInt(KEY_SELECT_VALUE, selectValueCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_location_bottom_sheet, container, false);
        TextView selectFieldTextView = (TextView) view.
                findViewById(R.id.fragment_enter_location_select_field_text_view);
        ImageView closeImageView = (ImageView) view.
                findViewById(R.id.fragment_enter_location_close_image_view);
        RecyclerView recyclerView = (RecyclerView) view.
                findViewById(R.id.fragment_enter_location_recycler_view);

        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance. A missing title becomes an empty string and a missing code becomes 0.
        mSelectFieldName = getArguments().getString(KEY_SELECT_FIELD_NAME, "");
        ArrayList<String> locationList = getArguments().getStringArrayList(KEY_LOCATION_LIST_NAME);
        mSelectValue = getArguments().getInt(KEY_SELECT_VALUE, 0);

        selectFieldTextView.setText(mSelectFieldName);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new SelectLocationRecyclerAdapter(locationList, this));

        // The close icon dismisses the sheet without telling the listener.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent must implement SelectAreaOrLocationListener or this cast throws. With no
        // parent fragment the listener stays null and selections are ignored.
        mSelectAreaOrLocationListener = (SelectAreaOrLocationListener) getParentFragment();
    }

    @Override
    public void onSelected(String loc) {
        // With no listener the sheet stays open. Otherwise the chosen string and the stored code
        // are reported before the sheet is dismissed.
        if (mSelectAreaOrLocationListener != null) {
            mSelectAreaOrLocationListener.onAreaOrLocationSelected(loc, mSelectValue);
            dismiss();
        }
    }

    public interface SelectAreaOrLocationListener {
        void onAreaOrLocationSelected(String loc, int selectValueCode);
    }
}
