/*
 * Presents a bottom-sheet dialog where the user searches for an airline and picks one, and hands
 * the chosen name and code to a listener. In onViewCreated the fragment injects a presenter,
 * registers itself as the presenter's view and requests results with an empty query. Later
 * requests come from typing more than two characters or from the retry button. The presenter calls
 * back onPreAPIRequest, onAPISuccess or onAPIError, and a success refills the list that this
 * fragment shares with the adapter. A tap uses the row index to find the entry in that list,
 * reports it and dismisses the sheet.
 */
package com.ralbelor.android.flightsearch;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.AirlineAutoComplete;
import com.ralbelor.android.pojoentities.AirlineAutoCompleteResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AirlineFilterFragment extends BottomSheetDialogFragment implements AirlineFilterPageOrganizer.AirlineFilterPageView, AirlineAutoCompleteRecyclerViewAdapter.AirlineAutoCompleteClickListener {

    /**
     * Target sheet height in pixels, two thirds of the screen height. It is computed in
     * onCreateView and applied in onStart.
     */
    private int mDisplayHeight;

    private ProgressBar mProgressBar;
    private EditText mSearchAirlineEditText;
    private RecyclerView mFilterRecyclerView;
    private TextView mNoAirlineFoundTextView;
    private AirlineAutoCompleteRecyclerViewAdapter mFlightAutoCompleteRecyclerViewAdapter;

    /**
     * Shared with the adapter by reference. onAPISuccess clears and refills this same list instead
     * of replacing it, so the adapter sees the new entries.
     */
    List<AirlineAutoCompleteResult> mAutoCompleteResultList = new ArrayList<>();

    /**
     * Can be set through the setter, but onViewCreated overwrites it with the parent fragment.
     */
    private OnAirlineNameChangeListener mOnAirlineNameChangeListener;

    /**
     * Set by the component built in onViewCreated, so it is null before that point.
     */
    @Inject
    AirlineFilterPagePresenterImpl mAirlineFilterPagePresenter;
    private View llNoConnection;

    public static AirlineFilterFragment newInstance() {
        return new AirlineFilterFragment();
    }

    public interface OnAirlineNameChangeListener {
        void onAirlineNameChange(String airlineName, String airlineCode);
    }

    public void setOnAirlinesNameChangeListener(OnAirlineNameChangeListener onAirlinesNameChangeListener) {
        this.mOnAirlineNameChangeListener = onAirlinesNameChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_airline_filter, container, false);
        mProgressBar = view.findViewById(R.id.fragment_airline_filter_progress_bar);
        llNoConnection = view.findViewById(R.id.llNoConnection);
        mSearchAirlineEditText = view.findViewById(R.id.fragment_airline_filter_search_edit_text);
        ImageView mSearchCloseImageView = view.findViewById(R.id.fragment_flight_search_close_image_view);
        mFilterRecyclerView = view.findViewById(R.id.fragment_airline_filter_recycler_view);
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNoAirlineFoundTextView = view.findViewById(R.id.fragment_airline_filter_no_airline_found_text_view);
        // The adapter is created here but is only attached to the recycler view once a non-empty
        // result arrives.
        mFlightAutoCompleteRecyclerViewAdapter = new AirlineAutoCompleteRecyclerViewAdapter(mAutoCompleteResultList, this);
        ((Button) view.findViewById(R.id.btRetry)).setOnClickListener(v -> {
            // Retry hides the no-connection panel and repeats the search with the current text,
            // even if it is shorter than three characters.
            llNoConnection.setVisibility(View.GONE);
            mAirlineFilterPagePresenter.getAirlinesAutoComplete(getActivity(), mSearchAirlineEditText.getText().toString());

        });
        // Clearing leaves fewer than three characters, so it does not start a new search.
        mSearchCloseImageView.setOnClickListener(view12 -> mSearchAirlineEditText.setText(""));

        mSearchAirlineEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // A search starts once the text holds more than two characters, whether they
                // were typed one at a time or pasted.
                if (charSequence.length() > 2) {
                    mAirlineFilterPagePresenter.getAirlinesAutoComplete(getActivity(), charSequence.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mDisplayHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // Uses integer math: a screen 1920 pixels tall gives 1920 * 2 = 3840, and 3840 / 3 = 1280
        // pixels.
        mDisplayHeight = mDisplayHeight * 2 / 3;

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is injected here. The module passed to the builder does not change what
        // gets injected.
        DaggerAirlineFilterPageFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .airlineFilterPageFragmentModule(new AirlineFilterPageFragmentModule(getContext()))
                .build().inject(this);

        mAirlineFilterPagePresenter.setView(this);
        // The empty query loads a first list as soon as the sheet opens, bypassing the
        // three-character rule that applies to typing.
        mAirlineFilterPagePresenter.getAirlinesAutoComplete(getActivity(), "");
        // If the parent fragment does not implement the listener, this cast throws
        // ClassCastException. If there is no parent, the listener becomes null and taps do
        // nothing.
        mOnAirlineNameChangeListener = (OnAirlineNameChangeListener) getParentFragment();
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(AirlineAutoComplete airlineAutoComplete) {

        // A null response or null result list hides the progress bar and returns.
        if (airlineAutoComplete == null || airlineAutoComplete.airlineAutoCompleteResult == null) {
            mProgressBar.setVisibility(View.GONE);
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // A successful response also hides the no-connection panel.
        llNoConnection.setVisibility(View.GONE);
        mAutoCompleteResultList.clear();
        mAutoCompleteResultList.addAll(airlineAutoComplete.airlineAutoCompleteResult);
        // When the result list is empty, the not-found message is shown in place of the list.
        if (mAutoCompleteResultList.isEmpty()) {
            mNoAirlineFoundTextView.setVisibility(View.VISIBLE);
            mFilterRecyclerView.setVisibility(View.GONE);
        } else {
            mNoAirlineFoundTextView.setVisibility(View.GONE);
            mFilterRecyclerView.setVisibility(View.VISIBLE);
            // Setting the adapter again makes the recycler view rebind its rows from the refilled
            // list.
            mFilterRecyclerView.setAdapter(mFlightAutoCompleteRecyclerViewAdapter);
        }

    }

    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
        // An error only hides the spinner and shows a toast; the previous list and the panels stay
        // as they were.
        Toast.makeText(getContext(), R.string.no_conn_toast_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAirlineAutoCompleteItemClicked(int index) {
        if (mOnAirlineNameChangeListener != null) {
            // The index reads the same shared list the adapter bound from, so it names the entry
            // shown in that row. The sheet is only dismissed when a listener is set.
            mOnAirlineNameChangeListener.onAirlineNameChange(mAutoCompleteResultList.get(index).airportName, mAutoCompleteResultList.get(index).airportCode);
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The bottom-sheet container takes the two-thirds height computed in onCreateView.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = mDisplayHeight;
        }
        final View view = getView();
        // Posted so it runs after layout, when the measured height is known. The peek height then
        // equals the content height, so the collapsed sheet shows all the content.
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            // The cast relies on the dialog's container using a BottomSheetBehavior.
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
        });
    }

}
