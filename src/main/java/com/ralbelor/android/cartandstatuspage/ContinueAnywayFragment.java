/*
 * Bottom sheet with a clear action that only closes it and a continue button that first tells the
 * parent fragment through ContinueAnywayClickListener, then closes.
 */
package com.ralbelor.android.cartandstatuspage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.R;

public class ContinueAnywayFragment extends BottomSheetDialogFragment {

    private static final String KEY_STATUS_CODE = "KEY_STATUS_CODE";
    private ContinueAnywayClickListener mContinueAnywayClickListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent fragment must implement ContinueAnywayClickListener or this cast throws. With
        // no parent fragment, the listener stays null.
        mContinueAnywayClickListener = (ContinueAnywayClickListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_continue_anyway, container, false);
        View alertCancelButton = rootView.findViewById(R.id.fragment_continue_anyway_button);
        rootView.findViewById(R.id.fragment_continue_alert_clear_text_view).setOnClickListener((view) -> {
            dismiss();
        });
        // dismiss sits inside the null check, so without a listener the continue button leaves the
        // sheet open.
        alertCancelButton.setOnClickListener((view -> {
            if (mContinueAnywayClickListener != null) {
                mContinueAnywayClickListener.onContinueAnywayClick();
                dismiss();
            }
        }));
        return rootView;
    }

    public interface ContinueAnywayClickListener {
        void onContinueAnywayClick();
    }
}
