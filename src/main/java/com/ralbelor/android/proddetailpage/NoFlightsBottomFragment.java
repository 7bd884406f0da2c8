/*
 * Shows a bottom sheet with an add-flight action that notifies OnAddFlightClickListener and then
 * closes the sheet. onCreate takes the parent fragment as the listener, replacing any listener set
 * earlier through setOnAddFlightClickListener. A parent that does not implement the interface
 * raises ClassCastException.
 */
package com.ralbelor.android.proddetailpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.R;

public class NoFlightsBottomFragment extends BottomSheetDialogFragment {

    public interface OnAddFlightClickListener {
        void onAddFlightClick();
    }

    public static final String TAG = "NoFlightsBottomFragment";

    private OnAddFlightClickListener mOnAddFlightClickListener;


    public static NoFlightsBottomFragment newInstance(String param1, String param2) {
        NoFlightsBottomFragment fragment = new NoFlightsBottomFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_no_flights_bottom, container, false);

        TextView mAddFlightTextView = (TextView) view.findViewById(R.id.fragment_no_flights_bottom_fragment_add_flight_text_view);
        // Without a listener the tap neither notifies anyone nor dismisses the sheet.
        mAddFlightTextView.setOnClickListener(v -> {
            if (mOnAddFlightClickListener != null) {
                mOnAddFlightClickListener.onAddFlightClick();
                dismiss();
            }
        });
        return view;
    }

    /**
     * The listener set here lasts only when this is called after onCreate runs.
     */
    public void setOnAddFlightClickListener(OnAddFlightClickListener onAddFlightClickListener) {
        mOnAddFlightClickListener = onAddFlightClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no parent fragment, casting null succeeds, so the listener becomes null and
            // taps are ignored.
            mOnAddFlightClickListener = ((OnAddFlightClickListener) getParentFragment());
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }
    }

    @Override
    public void onDestroy() {
        // Releases the parent reference at destroy.
        mOnAddFlightClickListener = null;
        super.onDestroy();
    }
}
