/*
 * Follows a flight number from the flight section's first tab to the results list, starts tracking
 * from a card, then opens the tracked leg's own screen and stops tracking there. FlightSection
 * opens the section, returns its tabs and top fragment's view, idles the looper, and reads the
 * server's tracked list. Each step is therefore checked both on screen and on the server. The
 * fixed screen qualifier keeps the layouts at one size.
 */
package com.ralbelor.android.fragments;

import static com.ralbelor.android.FlightSection.idle;
import static com.ralbelor.android.FlightSection.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.FlightSection;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.activities.TrackTempActivity;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * The flight status lookup by number: the flight's legs, tracked from the list, and a tracked
 * leg's page in its own screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FlightSearchListFragmentTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    /**
     * Reads a text view's content as a plain string.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theStatusLookupListsTheFlightTracksItAndOpensItsTrackedPage() throws Exception {
        RalbelorMainActivity activity = FlightSection.open();
        View find = FlightSection.tab(activity, 0).getView();
        ((TextView) find.findViewById(R.id.txtFlight_id)).setText("MN 203");
        find.findViewById(R.id.btnFlightStatus).performClick();
        // The results list replaces the find tab as top fragment. The wait is for its recycler to
        // exist, and the idle that follows lets the rows bind.
        ReplacementServerRule.waitFor(() -> top(activity).findViewById(R.id.fragment_flight_search_list_recycler_view) != null);
        idle();
        View list = top(activity);
        assertEquals("MN 203", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        // The first card comes from its view holder, so position 0 must already be bound.
        View card = ((RecyclerView) list.findViewById(R.id.fragment_flight_search_list_recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Monsoon Airways", text(card, R.id.txtAirlineName));
        assertEquals("DEL", text(card, R.id.txtSourceAirportCode));
        assertEquals("2h 20m", text(card, R.id.txtTripDuration));
        assertEquals("01:05 PM", text(card, R.id.txtDepartureTime));
        assertEquals("START TRACKING", text(card, R.id.txtTrackFlight));

        // Tracking asks the server first; the label changes only after the answer, hence the wait.
        card.findViewById(R.id.txtTrackFlight).performClick();
        ReplacementServerRule.waitFor(() -> text(card, R.id.txtTrackFlight).equals("STOP TRACKING"));
        // The tracked leg id is the flight number without its space, a dash, and today's date in
        // ISO form.
        assertEquals("MN203-" + LocalDate.now(), FlightSection.tracked().getJSONArray("trackedFlights").getJSONObject(0).getString("flightLegId"));

        // Tapping the card itself, not its tracking label, starts TrackTempActivity, which is
        // built here from the captured intent.
        card.performClick();
        Intent tracked = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackTempActivity.class.getName(), tracked.getComponent().getClassName());
        TrackTempActivity trackTemp = Robolectric.buildActivity(TrackTempActivity.class, tracked).setup().get();
        View page = trackTemp.findViewById(R.id.main_content);
        assertEquals("Monsoon Airways - MN 203", text(page, R.id.txtAirlineName));
        // This page shows a 24-hour time, unlike the card's 12-hour format.
        assertEquals("13:30", text(page, R.id.txtDepartureTimeExp));
        assertEquals(trackTemp.getString(R.string.stop_tracking), text(page, R.id.btnStartTracking));
        // The button already offers to stop. Pressing it removes the leg, and the progress bar
        // going away marks the answer, after which the server's tracked list is empty.
        page.findViewById(R.id.btnStartTracking).performClick();
        ReplacementServerRule.waitFor(() -> page.findViewById(R.id.progBar).getVisibility() == View.GONE);
        assertEquals(0, FlightSection.tracked().getJSONArray("trackedFlights").length());
    }
}
