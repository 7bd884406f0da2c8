/*
 * Checks that a tracked flight replaces the airport welcome row of the home feed with a card in
 * the flight-cards pager, and that tapping the card opens the flight's page. It then checks that
 * untracking there hides the pager, brings back the welcome row and empties the server's tracked
 * list. The flight is tracked on the replacement server for tomorrow before the main screen
 * starts.
 */
package com.ralbelor.android.homepage;

import static com.ralbelor.android.FlightSection.idle;
import static com.ralbelor.android.FlightSection.top;
import static com.ralbelor.android.homepage.Screens.feed;
import static com.ralbelor.android.homepage.Screens.startMainScreen;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbelor.android.FlightSection;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * The home's flight card: a tracked flight's card in place of the airport's welcome card, opening
 * the flight's page, and the welcome card again once the flight is untracked there.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackedFlightCardTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    /**
     * Scans every adapter position by view type, so it works even when rows are not on screen.
     */
    private static boolean showsTheWelcomeCard(RecyclerView feed) {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (feed.getAdapter().getItemViewType(i) == HomePageRecyclerViewAdapter.VIEW_TYPE_AIRPORT_WELCOME) {
                return true;
            }
        }
        return false;
    }

    /**
     * The id must belong to a TextView inside the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theTrackedFlightsCardStandsInPlaceOfTheWelcomeCardUntilItIsUntracked() throws Exception {
        ReplacementServerRule.giveTheDeviceAnId();
        FlightSection.call("GET", "/api/saveTrackFlight?legno=SF105-" + LocalDate.now().plusDays(1) + "&device=" + FlightSection.DEVICE, null);
        RalbelorMainActivity activity = startMainScreen("DEL");
        RecyclerView feed = feed(activity);
        ViewPager cards = activity.findViewById(R.id.fragment_home_page_flight_cards_view_pager);
        // Waits for exactly one card in the pager and for the welcome row to be gone from the
        // feed.
        ReplacementServerRule.waitFor(() -> cards.getChildCount() == 1 && !showsTheWelcomeCard(feed));

        View card = cards.getChildAt(0);
        assertEquals("Saffron Air", text(card, R.id.txtAirlineName));
        assertEquals("SF 105", text(card, R.id.txtFlightId));
        // Tomorrow's flight is hours away: the card shows the last time band and not "Departed".
        assertEquals("Relax: ", text(card, R.id.tvStatus));

        card.performClick();
        // After the click, idle and top from FlightSection are used to reach the flight page the
        // card opened.
        idle();
        View page = top(activity);
        assertEquals("Saffron Air - SF 105", text(page, R.id.txtAirlineName));
        // The button on the page of a tracked flight untracks it; the wait then expects the pager
        // gone and the welcome row back.
        page.findViewById(R.id.btnStartTracking).performClick();
        ReplacementServerRule.waitFor(() -> cards.getVisibility() == View.GONE && showsTheWelcomeCard(feed));
        assertEquals(0, FlightSection.tracked().getJSONArray("trackedFlights").length());
    }
}
