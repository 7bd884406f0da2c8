/*
 * Lists stored notifications in a vertical RecyclerView, with a date header placed before each run
 * of notifications that fall on the same day. onViewCreated reads every notification from the
 * local database and builds a mixed list of DateInNotification headers and GmrNotification rows.
 * It hands that list to AlertsRecyclerAdapter with a click handler that opens
 * RalbelorNotificationActivity for the tapped row. A no-alerts message appears when the list is
 * null or empty, and the host activity's fabCenter view is hidden from onStart until onStop.
 */
package com.ralbelor.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.activities.RalbelorNotificationActivity;
import com.ralbelor.android.adapters.AlertsRecyclerAdapter;
import com.ralbelor.android.database.GmrDatabaseHelper;
import com.ralbelor.android.entities.DateInNotification;
import com.ralbelor.android.entities.GmrNotification;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssistAlertFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Starts empty, so the no-alerts check below still has a list if loading fails before the
     * database result is assigned.
     */
    List<GmrNotification> allNotifications = new ArrayList<>();

    private String mParam1;
    private String mParam2;
    private RecyclerView alertsRecyclerView;

    public AssistAlertFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AssistAlertFragment.
     */
    public static AssistAlertFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle, not constructor parameters, so the framework can recreate the
        // fragment with its empty constructor and onCreate can still read them back.
        AssistAlertFragment fragment = new AssistAlertFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_assist_alerts, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart hides this view and onStop shows it again, so it is hidden only while this
        // fragment is started; the null check covers host layouts without it.
        View viewById = getActivity().findViewById(R.id.fabCenter);
        if(viewById!= null)
            viewById.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        View viewById = getActivity().findViewById(R.id.fabCenter);
        if(viewById!= null)
            viewById.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        alertsRecyclerView = view.findViewById(R.id.alertsRecyclerView);
        alertsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        //get notifications from db
        try {
            GmrDatabaseHelper dbHelper = new GmrDatabaseHelper(getContext());
            allNotifications = dbHelper.getAllNotifications();
            // Items are built in the reverse of the database order; the list is reversed back
            // afterwards so allNotifications keeps the order the helper returned.
            Collections.reverse(allNotifications);
            List<Object> items = new ArrayList<>();
            String last = "";
            for (GmrNotification gmrNotification : allNotifications) {
                // A header is added whenever the day string differs from the previous row's, so
                // days A, A, B give header A, row, row, header B, row; a day that reappears after
                // another day gets a second header. A dateTime that does not parse as a long stops
                // the whole build in the catch, and no adapter is set.
                if (!last.equalsIgnoreCase(Util.printSystemTimeToDay(Long.parseLong(gmrNotification.getDateTime())))) {
                    last = Util.printSystemTimeToDay(Long.parseLong(gmrNotification.getDateTime()));
                    DateInNotification dateInNotification = new DateInNotification();
                    dateInNotification.setDate(Util.printSystemTimeToDate1(Long.parseLong(gmrNotification.getDateTime())));
                    items.add(dateInNotification);
                }
                items.add(gmrNotification);
            }
            Collections.reverse(allNotifications);
            AlertsRecyclerAdapter adapter = new AlertsRecyclerAdapter(items, getNotificationClickHandler());
            alertsRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Kept apart from the load so that a load failure still leads to an empty-state
            // decision based on whatever allNotifications holds.
            if (!Util.notNullOrEmpty(allNotifications)) {
                view.findViewById(R.id.txtNoAlerts).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The adapter asks this handler for one listener per notification; each listener keeps its own
     * notification and, when that notification is not null, passes it to
     * RalbelorNotificationActivity under the extra key gmrNotification.
     */
    private AlertsRecyclerAdapter.NotificationClickHandler getNotificationClickHandler() {
        return new AlertsRecyclerAdapter.NotificationClickHandler() {
            @Override
            public View.OnClickListener onNotifClick(final GmrNotification gmrNotification) {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (gmrNotification != null) {
                            Intent intent = new Intent(getActivity(), RalbelorNotificationActivity.class).putExtra("gmrNotification", gmrNotification);
                            startActivity(intent);
                        }
                    }
                };

            }
        };
    }
}
