/*
 * Checks the home feed of the main screen against the replacement server: the rows shown for an
 * airport, recovery through the retry button once the server is back, and the flight questions
 * row. That row appears for a tracked flight and goes away after it is answered. Each test gives
 * the device an id first, and rows are found by the text they show.
 */
package com.ralbelor.android.homepage;

import static com.ralbelor.android.homepage.Screens.feed;
import static com.ralbelor.android.homepage.Screens.find;
import static com.ralbelor.android.homepage.Screens.row;
import static com.ralbelor.android.homepage.Screens.rowWith;
import static com.ralbelor.android.homepage.Screens.startMainScreen;
import static com.ralbelor.android.homepage.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.FlightSection;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * The home feed of the main screen: the rows the server computes for the airport, the retry after
 * an error, and the flight questions.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    @Test
    public void feedShowsTheRowsOfTheAirport() throws Exception {
        // Row 0 must name the city; the other rows are found by their section heading, so their
        // order does not matter.
        RecyclerView feed = feed(startMainScreen("DEL"));
        assertNotNull(find(row(feed, 0), "New Delhi"));
        assertNotNull(find(rowWith(feed, "Places to eat"), "Chai Junction"));
        assertNotNull(find(rowWith(feed, "Top deals"), "Noise Cancelling Headphones"));
        assertNotNull(rowWith(feed, "Allow 45 minutes for the security check at T3 in the evening."));
    }

    @Test
    public void retryLoadsTheFeedAfterAnError() throws Exception {
        // With the server stopped before the screen starts, the first feed load fails. The restart
        // sits in finally so a failed wait does not leave the shared server down for the class's
        // other tests.
        SERVER.stop();
        RalbelorMainActivity activity;
        View noConnection;
        try {
            activity = startMainScreen("BLR");
            noConnection = activity.findViewById(R.id.fragment_home_page_no_connection_view);
            ReplacementServerRule.waitFor(() -> noConnection.getVisibility() == View.VISIBLE);
        } finally {
            SERVER.restart();
        }
        // The no-connection view kept from the failed start is the same one checked after the
        // retry.
        activity.findViewById(R.id.fragment_home_page_retry_button).performClick();
        assertNotNull(find(row(feed(activity), 0), "Bengaluru"));
        assertEquals(View.GONE, noConnection.getVisibility());
    }

    @Test
    public void answersGoToTheServerWithTheFlightAndAreNotAskedAgain() throws Exception {
        // Tracks flight SF103 for tomorrow on the server for this device before the screen starts;
        // the wait below then looks for the questions row at position 0.
        FlightSection.call("GET", "/api/saveTrackFlight?legno=SF103-" + LocalDate.now().plusDays(1) + "&device=" + FlightSection.DEVICE, null);
        RalbelorMainActivity activity = startMainScreen("DEL");
        RecyclerView feed = feed(activity);
        ReplacementServerRule.waitFor(() -> feed.getAdapter().getItemViewType(0) == HomePageRecyclerViewAdapter.VIEW_TYPE_QUESTIONS);

        View cards = row(feed, 0);
        assertNotNull(find(cards, "Are you checking in bags for this flight?"));
        // One answer per question. After the last one the questions row leaves position 0, and the
        // server's tracked flight records hasAnswer as 1.
        tap(cards, "Cabin bags only");
        tap(cards, "Metro or bus");
        tap(cards, "No");
        ReplacementServerRule.waitFor(() -> feed.getAdapter().getItemViewType(0) != HomePageRecyclerViewAdapter.VIEW_TYPE_QUESTIONS);
        assertEquals(1, FlightSection.tracked().getJSONArray("trackedFlights").getJSONObject(0).getInt("hasAnswer"));
    }
}
