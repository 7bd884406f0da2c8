/*
 * Shows a bottom sheet listing tracked flights and a "track new flight" action. newInstance stores
 * the list as JSON in the arguments; onCreate reads it back and picks the listener, and
 * onCreateView builds the list and wires clicks. A flight pick or the track-new click goes to the
 * listener and closes the sheet, but only while a listener is set; onDestroy clears it.
 */
package com.ralbelor.android.proddetailpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.TrackedFlight;

import java.util.ArrayList;
import java.util.List;

public class FlightBottomSheetFragment extends BottomSheetDialogFragment
        implements FlightTrackedRecyclerAdapter.OnFlightSelectListener {

    public static final String TAG = "FlightBottomSheetFragment";

    private final static String KEY_TRACKED_FLIGHTS = "KEY_TRACKED_FLIGHTS";

    private List<TrackedFlight> mTrackedFlights = new ArrayList<>();

    private OnFlightSelectedListener mFlightSelectedListener;

    public interface OnFlightSelectedListener {
        void onFlightSelected(TrackedFlight trackedFlight);

        void onTrackNewFlightClick();
    }

    /**
     * The list goes into the Bundle as a JSON String, which is Serializable, and onCreate reads it
     * back with getString using the same TypeToken.
     */
    public static FlightBottomSheetFragment newInstance(List<TrackedFlight> trackedFlights) {
        FlightBottomSheetFragment fragment = new FlightBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TRACKED_FLIGHTS, new Gson().toJson(trackedFlights,
                new TypeToken<List<TrackedFlight>>() {
                }.getType()));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setFlightSelectedListener(
            OnFlightSelectedListener flightSelectedListener) {
        mFlightSelectedListener = flightSelectedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mTrackedFlights keeps its empty list, so the sheet shows no rows.
        if (getArguments() != null) {
            String mTrackedFlightsJson = getArguments().getString(KEY_TRACKED_FLIGHTS);
            mTrackedFlights = new Gson().fromJson(mTrackedFlightsJson,
                    new TypeToken<List<TrackedFlight>>() {
                    }.getType());
        }

        try {
            // A parent fragment replaces any listener passed to setFlightSelectedListener. With no
            // parent fragment the listener is kept. A parent that does not implement the interface throws.
            if (getParentFragment() != null) {
                mFlightSelectedListener = (OnFlightSelectedListener) getParentFragment();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before the superclass call so no click reaches a listener after destruction.
        mFlightSelectedListener = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_bottom_sheet, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.fragment_flight_bottom_sheet_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The method reference routes row clicks through onFlightSelected, so they get the same
        // null check and dismiss.
        recyclerView.setAdapter(new FlightTrackedRecyclerAdapter(mTrackedFlights, this::onFlightSelected));

        TextView trackNewFlightsTextView = view.findViewById(
                R.id.fragment_flight_bottom_sheet_track_new_flights_text_view);
        // If no listener is set the click does nothing and the sheet stays open.
        trackNewFlightsTextView.setOnClickListener(view1 -> {
            if (null != mFlightSelectedListener) {
                mFlightSelectedListener.onTrackNewFlightClick();
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onFlightSelected(TrackedFlight trackedFlight) {
        // With no listener the selection is dropped and the sheet is not dismissed.
        if (null != mFlightSelectedListener) {
            mFlightSelectedListener.onFlightSelected(trackedFlight);
            dismiss();
        }
    }
}
