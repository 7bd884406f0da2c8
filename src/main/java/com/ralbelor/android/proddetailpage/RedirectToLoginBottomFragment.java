/*
 * Shows a bottom sheet that offers a login action or a cancel, and passes the action type it was
 * created with to a listener when login is tapped. newInstance stores the action type in the
 * fragment arguments, and onCreateView reads it back, using an empty string when it is absent, and
 * wires both buttons. The listener comes from setLoginClickedListener or, when a parent fragment
 * hosts the sheet, from that parent in onCreate. onDestroy clears the listener.
 */
package com.ralbelor.android.proddetailpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.R;

public class RedirectToLoginBottomFragment extends BottomSheetDialogFragment {
    private static final String PARAM_ACTION_TYPE = "PARAM_ACTION_TYPE";
    private LoginClickedListener mLoginClickedListener;

    /**
     * The action type goes into the arguments bundle, which lets onCreateView read it back even
     * after the framework recreates the fragment.
     */
    public static RedirectToLoginBottomFragment newInstance(final String actionType) {
        final RedirectToLoginBottomFragment fragment = new RedirectToLoginBottomFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(PARAM_ACTION_TYPE, actionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A listener set through setLoginClickedListener before this point is replaced by the
            // parent fragment, if there is one; otherwise the set listener is kept.
            if (getParentFragment() != null) {
                mLoginClickedListener = (LoginClickedListener) getParentFragment();
            }
        } catch (ClassCastException e) {
            // A parent that does not implement LoginClickedListener fails here, in onCreate, with
            // a message, before any view is built.
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }
    }

    @Override
    public void onDestroy() {
        // Clears the listener so the sheet no longer holds the parent fragment or the set listener
        // once it is destroyed.
        mLoginClickedListener = null;
        super.onDestroy();
    }

    public interface LoginClickedListener {
        void onLoginClick(String actionType);
    }

    public void setLoginClickedListener(LoginClickedListener loginClickedListener) {
        mLoginClickedListener = loginClickedListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View fragView = inflater.inflate(R.layout.fragment_prod_to_login_bottom, container, false);
        final TextView loginTextView = (TextView) fragView.findViewById(R.id.fragment_prod_to_login_text_view);
        final TextView cancelTextView = (TextView) fragView.findViewById(R.id.fragment_prod_to_login_cancel_text_view);
        final String actionType = getArguments() != null ? getArguments().getString(PARAM_ACTION_TYPE,"") : "";

        // The tap only acts when a listener is present; with none, the sheet stays open. The sheet
        // is dismissed before the callback runs.
        loginTextView.setOnClickListener(v -> {
            if (mLoginClickedListener != null) {
                dismiss();
                mLoginClickedListener.onLoginClick(actionType);
            }
        });
        cancelTextView.setOnClickListener(v -> dismiss());
        return fragView;
    }
}
