/*
 * Opens the travel assistant from the home's centre button and walks its steps for a flight that
 * the test tracks for the device, or for none. openAssistant starts the main screen at an airport
 * and waits for the assistant list to show. next checks the button's label, taps it, and polls
 * until a card with the expected text appears. rowShows turns the helper's failed lookup into
 * false, so waitFor can keep polling. Each test tracks its flight before opening the assistant.
 */
package com.ralbelor.android.assistant;

import static com.ralbelor.android.homepage.Screens.row;
import static com.ralbelor.android.homepage.Screens.rowWith;
import static com.ralbelor.android.homepage.Screens.startMainScreen;
import static com.ralbelor.android.homepage.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.FlightSection;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.activities.CabBookingActivity;
import com.ralbelor.android.apppage.AppPageFragment;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * The travel assistant, opened from the home's assistant button: the steps through the device's
 * tracked flight from the airport, their cards, and the Next button.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantDetailFragmentTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    private RalbelorMainActivity mActivity;

    /**
     * The assistant of the airport, opened as a user does, once it shows its first step.
     */
    private RecyclerView openAssistant(String airportCode) throws Exception {
        // The id is set before the main screen starts, as that start sends its requests.
        ReplacementServerRule.giveTheDeviceAnId();
        mActivity = startMainScreen(airportCode);
        View button = mActivity.findViewById(R.id.fabCenter);
        // The button shows only once the home screen has loaded; a click before that is not part
        // of the test.
        ReplacementServerRule.waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // The list does not exist until the assistant fragment is added, so the null check comes
        // before the visibility check.
        ReplacementServerRule.waitFor(() -> mActivity.findViewById(R.id.rvAssist) != null
                && mActivity.findViewById(R.id.rvAssist).getVisibility() == View.VISIBLE);
        return mActivity.findViewById(R.id.rvAssist);
    }

    private void next(String buttonText, RecyclerView cards, String shows) throws Exception {
        TextView button = mActivity.findViewById(R.id.btnNext);
        assertEquals(buttonText, button.getText().toString());
        button.performClick();
        // Besides the new text, the list must be visible and non-empty, so cards of the previous
        // step cannot satisfy the wait.
        ReplacementServerRule.waitFor(() -> cards.getVisibility() == View.VISIBLE && cards.getAdapter().getItemCount() > 0
                && rowShows(cards, shows));
    }

    private static boolean rowShows(RecyclerView cards, String text) {
        try {
            rowWith(cards, text);
            return true;
        } catch (AssertionError | InterruptedException e) {
            return false;
        }
    }

    /**
     * Tomorrow's SF 101 from Delhi to Mumbai, at 06:10 from gate 31A of Terminal 3.
     */
    private static void trackTomorrowsFlight() throws Exception {
        // Concatenating the LocalDate appends its ISO text, so the leg number is the flight code
        // plus the departure date.
        FlightSection.call("GET", "/api/saveTrackFlight?legno=SF101-" + LocalDate.now().plusDays(1)
                + "&device=" + FlightSection.DEVICE, null);
    }

    @Test
    public void showsTheTrackedFlightAndItsWayToTheAirport() throws Exception {
        trackTomorrowsFlight();
        RecyclerView cards = openAssistant("DEL");

        assertEquals("Your flight SF 101 to", ((TextView) mActivity.findViewById(R.id.tvFlight)).getText().toString());
        rowWith(cards, "Mumbai");
        rowWith(cards, "Be at Terminal 3 two hours before SF 101 to Mumbai departs at 06:10.");
        RecyclerView commute = rowWith(cards, "Getting to the airport").findViewById(R.id.rvItems);
        // The commute card's first row books a cab; the shadow records the started activity rather
        // than opening it.
        tap(row(commute, 0), "Book a cab");
        assertEquals(CabBookingActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        tap(row(commute, 1), "Navigate");
        Intent directions = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The directions link is a Google Maps dir URL with the airport's coordinates as
        // destination.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=28.5562,77.1", directions.getDataString());
    }

    @Test
    public void nextTakesTheTravellerToTheGateAndEndsAtBoarding() throws Exception {
        trackTomorrowsFlight();
        RecyclerView cards = openAssistant("DEL");

        next("I'm at the airport", cards, "Gate 31A");
        next("I'm through security", cards, "Time to spare");
        tap(rowWith(cards, "Places to eat"), "More");
        // More opens the listing page over the main content.
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof AppPageFragment);
        // The immediate pop returns to the assistant synchronously, so its Next button can be
        // tapped at once.
        mActivity.getSupportFragmentManager().popBackStackImmediate();

        next("Time to board", cards, "SF 101 to Mumbai is boarding at gate 31A. Have a good flight!");
        // Boarding is the last step, so Next is hidden.
        assertEquals(View.GONE, mActivity.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void withoutATrackedFlightFromTheAirportItAsksForOne() throws Exception {
        // The tracked flight leaves Delhi, so at BOM the device has none.
        RecyclerView cards = openAssistant("BOM");

        rowWith(cards, "Track your flight and I will take you through your trip from Mumbai, step by step.");
        rowWith(cards, "Places to eat");
        assertEquals("", ((TextView) mActivity.findViewById(R.id.tvFlight)).getText().toString());
        assertEquals(View.GONE, mActivity.findViewById(R.id.btnNext).getVisibility());
    }
}
