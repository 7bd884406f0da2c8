/*
 * Bottom-sheet dialog where the user picks a departure or arrival airport from autocomplete
 * results. After the view is built, Dagger injects the presenter, the fragment registers itself as
 * the presenter's view and requests results for an empty query. Typing three or more characters
 * starts a new request, and results fill a list shared with the adapter. Tapping a row reports the
 * airport to the parent fragment as source or destination, chosen by the argument given to
 * newInstance, and closes the sheet. The sheet is sized to two thirds of the screen height.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.AirportAutoComplete;
import com.ralbelor.android.pojoentities.AirportAutoCompleteResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FlightFilterFragment extends BottomSheetDialogFragment
        implements FlightFilterPageOrganizer.FlightFilterPageView, FlightAutoCompleteRecyclerViewAdapter.FlightAutoCompleteClickListener {

    public static final String TAG = "FlightFilterFragment";

    /**
     * Package-private list instance handed to the adapter; it is refilled in place so the adapter
     * always sees the current results.
     */
    List<AirportAutoCompleteResult> mAutoCompleteResultList = new ArrayList<>();

    private int mDisplayHeight;
    private ProgressBar mProgressBar;
    private TextView mNoCityOrAirportFoundTextView;
    private RecyclerView mFilterRecyclerView;
    private TextView mNearestAirportTextView;
    private TextView mNearestAirportNameTextView;
    private EditText mSearchAirportEditText;
    private ImageView mCloseImageView;
    private FlightAutoCompleteRecyclerViewAdapter mFlightAutoCompleteRecyclerViewAdapter;
    private OnFlightSourceDestChangeListener mOnFlightSourceDestChangeListener;
    private static final String FLIGHT_TO_OR_FROM = "FLIGHT_TO_OR_FROM";
    /**
     * Expected to be "FLIGHT_TO" or "FLIGHT_FROM"; any other value makes taps do nothing, and null
     * makes the switch in onFlightFilterItemClicked throw NullPointerException.
     */
    private String mFlightToOrFrom;
    @Inject
    FlightFilterPagePresenterImpl mFlightFilterPagePresenter;
    private View llNoConnection;

    public interface OnFlightSourceDestChangeListener {
        void onFlightDestChange(String iataCode, String icaoCode, String airportName);

        void onFlightSourceChange(String iataCode, String icaoCode, String airportName);
    }

    public FlightFilterFragment() {
    }

    /**
     * The direction is kept in the arguments bundle so it survives the fragment being recreated.
     */
    public static FlightFilterFragment newInstance(String flightToOrFrom) {
        FlightFilterFragment flightFilterFragment = new FlightFilterFragment();
        Bundle args = new Bundle();
        args.putString(FLIGHT_TO_OR_FROM, flightToOrFrom);
        flightFilterFragment.setArguments(args);
        return flightFilterFragment;
    }

    public void setOnFlightSourceDestChangeListener(OnFlightSourceDestChangeListener onFlightSourceDestChangeListener) {
        mOnFlightSourceDestChangeListener = onFlightSourceDestChangeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be called here, before the dialog is created, for the style to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        if (getArguments() != null) {
            mFlightToOrFrom = getArguments().getString(FLIGHT_TO_OR_FROM);
        }

        try {
            // Overrides any listener given through the setter; with no parent fragment the cast
            // yields null, and a parent of the wrong type throws.
            this.mOnFlightSourceDestChangeListener = (OnFlightSourceDestChangeListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }
    }

    @Override
    public void onDestroy() {
        // Releases the parent reference so a late callback cannot reach it.
        mOnFlightSourceDestChangeListener = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_filter, container, false);

        mNearestAirportTextView = view.findViewById(R.id.fragment_flight_filter_nearest_airport_text_view);
        mNearestAirportNameTextView = view.findViewById(R.id.fragment_flight_filter_nearest_airport_name_text_view);
        TextView nearbyAirportTitleTextView = view.findViewById(R.id.fragment_flight_filter_nearby_airport_title_tv);
        mSearchAirportEditText = view.findViewById(R.id.fragment_flight_filter_search_edit_text);
        mCloseImageView = view.findViewById(R.id.fragment_flight_filter_close_image_view);
        mFilterRecyclerView = view.findViewById(R.id.fragment_flight_filter_recycler_view);
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mProgressBar = view.findViewById(R.id.fragment_flight_filter_progress_bar);
        llNoConnection = view.findViewById(R.id.llNoConnection);
        mNoCityOrAirportFoundTextView = view.findViewById(R.id.fragment_flight_filter_no_airport_found_text_view);

        // The adapter gets this same list object, which onAPISuccess later clears and refills.
        mFlightAutoCompleteRecyclerViewAdapter = new FlightAutoCompleteRecyclerViewAdapter(mAutoCompleteResultList, this);

        if (getActivity() != null && getActivity().getApplication() != null) {
            // The nearest-airport block shows only when the application holds non-empty current
            // airport data; otherwise all three views are hidden.
            if (!((GmrApplication) getActivity().getApplication()).getCurrentAirportData().isEmpty()) {
                nearbyAirportTitleTextView.setVisibility(View.VISIBLE);
                mNearestAirportNameTextView.setVisibility(View.VISIBLE);
                mNearestAirportTextView.setVisibility(View.VISIBLE);


                mNearestAirportTextView.setText(((GmrApplication) getActivity().getApplication()).getCurrentAirportData());
                mNearestAirportNameTextView.setText(((GmrApplication) getActivity().getApplication()).getCurrentAirportName());
            } else {
                nearbyAirportTitleTextView.setVisibility(View.GONE);
                mNearestAirportNameTextView.setVisibility(View.GONE);
                mNearestAirportTextView.setVisibility(View.GONE);
            }
        }

        //Retry button
        Button retryButton = view.findViewById(R.id.btRetry);
        retryButton.setOnClickListener(v -> {
            llNoConnection.setVisibility(View.GONE);
            // Re-sends the current text as typed, even if it is shorter than three characters.
            mFlightFilterPagePresenter.getAirportAutoComplete(getActivity(), mSearchAirportEditText.getText().toString());
        });

        // Clearing leaves fewer than three characters, so it starts no request.
        mCloseImageView.setOnClickListener(v -> mSearchAirportEditText.setText(""));

        mSearchAirportEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int count) {
                // Only three or more characters trigger a request; each further keystroke sends
                // another, and the presenter cancels the one before.
                if (s.length() > 2) {
                    mFlightFilterPagePresenter.getAirportAutoComplete(getActivity(), s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mDisplayHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        // Multiplying before dividing keeps integer precision: 1920 pixels give 1920 * 2 / 3 =
        // 1280, whereas 2 / 3 alone would be 0.
        mDisplayHeight = (mDisplayHeight * 2 / 3);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection runs here, after onCreateView, so the presenter is null until now; the retry
        // and text listeners only use it on later user input.
        DaggerFlightFilterPageFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .flightFilterPageFragmentModule(new FlightFilterPageFragmentModule(getContext()))
                .build().inject(this);

        // Must precede any request, because the presenter calls back into the view at once.
        mFlightFilterPagePresenter.setView(this);

        // The empty query loads an initial result list when the sheet opens.
        mFlightFilterPagePresenter.getAirportAutoComplete(getActivity(), "");
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(AirportAutoComplete airportAutoComplete) {
        mProgressBar.setVisibility(View.GONE);
        // A null response or null result list leaves the earlier results and visibility as they
        // were.
        if (airportAutoComplete != null && airportAutoComplete.airportAutoCompleteResult != null) {
            mAutoCompleteResultList.clear();
            mAutoCompleteResultList.addAll(airportAutoComplete.airportAutoCompleteResult);
            // An empty result shows the "not found" text instead of the list.
            if (mAutoCompleteResultList.isEmpty()) {
                mNoCityOrAirportFoundTextView.setVisibility(View.VISIBLE);
                mFilterRecyclerView.setVisibility(View.GONE);
            } else {
                mNoCityOrAirportFoundTextView.setVisibility(View.GONE);
                mFilterRecyclerView.setVisibility(View.VISIBLE);
                mFilterRecyclerView.setAdapter(mFlightAutoCompleteRecyclerViewAdapter);
            }
        }
    }

    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
        // The context check avoids building a Toast after the fragment has been detached.
        if(getContext() != null) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_conn_toast_msg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFlightFilterItemClicked(int position) {
        // Passes the airport code in both code parameters and the city as the name; the sheet is
        // dismissed only when a listener exists.
        switch (mFlightToOrFrom) {
            case "FLIGHT_TO":
                if (mOnFlightSourceDestChangeListener != null) {
                    mOnFlightSourceDestChangeListener.onFlightDestChange(mAutoCompleteResultList.get(position).airportCode, mAutoCompleteResultList.get(position).airportCode, mAutoCompleteResultList.get(position).city);
                    dismiss();
                }
                break;

            case "FLIGHT_FROM":
                if (mOnFlightSourceDestChangeListener != null) {
                    mOnFlightSourceDestChangeListener.onFlightSourceChange(mAutoCompleteResultList.get(position).airportCode, mAutoCompleteResultList.get(position).airportCode, mAutoCompleteResultList.get(position).city);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set the height of the bottom sheet from the display height
        Dialog dialog = getDialog();

        // Sets the sheet container to the two-thirds height computed in onCreateView.
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = mDisplayHeight;
        }

        View view = getView();
        // Posted so it runs after layout, when the measured height is known; setting the peek
        // height to the whole view height opens the sheet showing all of its content.
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
            BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
            behavior.setPeekHeight(view.getMeasuredHeight());
        });
    }
}
