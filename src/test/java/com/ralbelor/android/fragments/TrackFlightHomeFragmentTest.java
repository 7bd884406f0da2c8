/*
 * Opens the flight section before each test and checks its four tabs. It then reads the arrivals
 * and departures boards that the replacement server fills, and opens one flight's page from the
 * departures. Rows are fetched through row, which scrolls the list to a position and idles the
 * main looper so the view holder exists before it is read. The fixed screen qualifier gives the
 * lists one known size.
 */
package com.ralbelor.android.fragments;

import static com.ralbelor.android.FlightSection.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralbelor.android.FlightSection;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.flightsearch.MyFlightsFragment;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The flight section opens on finding a flight, beside the current airport's arrivals and
 * departures boards and the tracked flights.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TrackFlightHomeFragmentTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    private RalbelorMainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // Each test gets a freshly opened flight section in mActivity.
        mActivity = FlightSection.open();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Scrolling first brings an off-screen position into view; idling then lets it bind, so
     * findViewHolderForAdapterPosition does not return null.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensOnFindingAFlightBesideTheTrackedFlightsAndTheBoards() {
        TabLayout tabs = FlightSection.top(mActivity).findViewById(R.id.tab_host);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Track flight", tabs.getTabAt(0).getText().toString());
        assertEquals("Arrivals", tabs.getTabAt(1).getText().toString());
        assertEquals("Departures", tabs.getTabAt(2).getText().toString());
        assertEquals("My flights", tabs.getTabAt(3).getText().toString());
        // The first tab, titled Track flight, is a MyFlightsFragment, and its track button is
        // shown.
        assertTrue(FlightSection.tab(mActivity, 0) instanceof MyFlightsFragment);
        assertTrue(FlightSection.tab(mActivity, 0).getView().findViewById(R.id.btnTrackFlight).isShown());
    }

    @Test
    public void theBoardsListTodaysArrivalsAndDeparturesAndOpenAFlight() throws Exception {
        View arrivals = FlightSection.tab(mActivity, 1).getView();
        RecyclerView list = arrivals.findViewById(R.id.arrivalsRecyclerView);
        // The arrivals board holds nine flights in the server's data; the wait covers the
        // asynchronous load.
        ReplacementServerRule.waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals(mActivity.getString(R.string.from_arrives), text(arrivals, R.id.fragment_arr_dep_to_from_text_view));
        // Yesterday's last flight from Mumbai lands after midnight.
        View first = row(list, 0);
        assertEquals("KX 304", text(first, R.id.txtFlightId));
        assertEquals("BOM", text(first, R.id.txtOriginAirportName));
        assertEquals("00:55", text(first, R.id.txtScheduledTime));
        assertEquals("Terminal 1", text(first, R.id.txtTerminal));
        // The fifth arrival reads CANCELLED.
        assertEquals("CANCELLED", text(row(list, 4), R.id.txtStatus));

        View departures = FlightSection.tab(mActivity, 2).getView();
        // Both boards use the same recycler id inside their own tab views.
        RecyclerView board = departures.findViewById(R.id.arrivalsRecyclerView);
        // Twelve flights leave Delhi, ten a page.
        ReplacementServerRule.waitFor(() -> {
            // Each poll scrolls to the end so the next page loads; the count reaches 12 only after
            // the second page of two is added to the first ten.
            board.scrollBy(0, 5000);
            return board.getAdapter().getItemCount() == 12;
        });
        // Index 11 is the last of the twelve, the 23:30 departure.
        View last = row(board, 11);
        assertEquals("SF 113", text(last, R.id.txtFlightId));
        assertEquals("BLR", text(last, R.id.txtOriginAirportName));
        assertEquals("23:30", text(last, R.id.txtScheduledTime));

        // Clicking a board row opens that flight's page as the new top fragment. Its scroll view
        // shows once the details arrive.
        last.performClick();
        idle();
        View page = FlightSection.top(mActivity);
        ReplacementServerRule.waitFor(() -> page.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("Saffron Air - SF 113", text(page, R.id.txtAirlineName));
        assertEquals("Bengaluru", text(page, R.id.txtDestCityName));
    }
}
