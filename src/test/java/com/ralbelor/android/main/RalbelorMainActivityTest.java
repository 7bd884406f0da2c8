/*
 * Robolectric tests that run the main activity against a replacement server held in a static class
 * rule, so every test in this class uses the same server. Before each test the device is given an
 * id. Most tests then start the activity and wait until the bottom bar has been filled from the
 * server's home bundle before clicking through it. The static helpers find views by their exact
 * shown text, laying lists out first so rows below the screen can be reached, and idle the main
 * looper after a click so its effects have landed.
 */
package com.ralbelor.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.Constants;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.activities.SplashActivity;
import com.ralbelor.android.assistant.AssistantDetailFragment;
import com.ralbelor.android.fragments.AirportListFragment;
import com.ralbelor.android.fragments.AssistFragment;
import com.ralbelor.android.homepage.Screens;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's own part (its bottom bar, the assistant button, the refresh broadcast, Retry
 * after a failed first load) and choosing the airport, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class RalbelorMainActivityTest {

    /**
     * Static, so the server outlives single tests; the Retry test stops it and must restart it for
     * the tests that follow.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        // Runs before every test, ahead of any activity the test builds.
        ReplacementServerRule.giveTheDeviceAnId();
    }

    /**
     * The main screen as the splash starts it, once the home bundle has built its bottom bar.
     */
    public static RalbelorMainActivity startMainScreen() throws InterruptedException {
        // setup() takes the activity through create, start and resume, but the bar's entries
        // arrive later from the server, hence the wait.
        RalbelorMainActivity activity = Robolectric.buildActivity(RalbelorMainActivity.class).setup().get();
        LinearLayout bottomBar = activity.findViewById(R.id.llBottomBar);
        // Returning before this holds would hand callers a bar with no children to click or read.
        ReplacementServerRule.waitFor(() -> bottomBar.getChildCount() > 0);
        return activity;
    }

    /**
     * Clicks the first view under root that shows the text, laying lists out whole first.
     */
    public static void click(View root, String text) {
        // find gives null when nothing matches; that becomes an assertion error naming the missing
        // text.
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        // Idling runs what the click posted, such as fragment transactions, before the caller
        // looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first view under view that shows the text, laying lists out whole first, or null.
     */
    public static View find(View view, String text) {
        // An unlaid RecyclerView has no row children; a 1000 by 20000 pixel layout binds rows far
        // below a real screen so they can be searched.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1000, 20000);
        }
        // Depth first in child order, so the earliest matching descendant wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                View found = find(child, text);
                if (found != null) {
                    // A list row takes the click, not its text.
                    return view instanceof RecyclerView ? child : found;
                }
            }
        }
        // Only a TextView whose whole text equals the given text matches: "Airport" matches
        // "Airport" but not "Airports".
        return view instanceof TextView && ((TextView) view).getText().toString().equals(text) ? view : null;
    }

    /**
     * Casts each child to TextView, so any other child throws; the labels come back in child order
     * for comparison as an ordered list.
     */
    public static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsTheBundlesBottomBarAndReloadsOnARefresh() throws Exception {
        RalbelorMainActivity activity = startMainScreen();
        assertEquals(List.of("Home", "Assistant", "Airport", "Menu"), texts(activity.findViewById(R.id.llBottomBar)));
        // Delhi's assistant is on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabCenter).getVisibility());
        activity.findViewById(R.id.fabCenter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof AssistantDetailFragment);
        click(activity.findViewById(R.id.llBottomBar), "Assistant");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof AssistFragment);

        GmrApplication application = activity.getGmrApplication();
        // Emptying the name gives the wait below a change to watch for: the reload counts as done
        // once a name is back.
        application.setCurrentAirportName("");
        activity.sendBroadcast(new Intent(Constants.FLIGHT_ON_HOME_ACTION));
        ReplacementServerRule.waitFor(() -> !application.getCurrentAirportName().isEmpty());
        assertEquals("Indira Gandhi International Airport", application.getCurrentAirportName());
    }

    @Test
    public void retryAfterAFailedFirstLoadBringsTheBottomBarAndTheAirportBack() throws Exception {
        // With the server down the first load fails; the wait asks for both the no-connection view
        // and a toast.
        SERVER.stop();
        RalbelorMainActivity activity;
        try {
            activity = Robolectric.buildActivity(RalbelorMainActivity.class).setup().get();
            View noConnection = activity.findViewById(R.id.fragment_home_page_no_connection_view);
            ReplacementServerRule.waitFor(() -> noConnection.getVisibility() == View.VISIBLE
                    && ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // In finally so the server is back up even if the wait fails, for the other tests
            // sharing the rule.
            SERVER.restart();
        }
        LinearLayout bottomBar = activity.findViewById(R.id.llBottomBar);
        // A failed first load leaves the bar with no entries.
        assertEquals(0, bottomBar.getChildCount());

        // Retry now runs with the server up, and brings the bar, the airport name and the activity
        // title from that one load.
        activity.findViewById(R.id.fragment_home_page_retry_button).performClick();
        ReplacementServerRule.waitFor(() -> bottomBar.getChildCount() > 0);
        assertEquals(List.of("Home", "Assistant", "Airport", "Menu"), texts(bottomBar));
        assertEquals("Indira Gandhi International Airport", activity.getGmrApplication().getCurrentAirportName());
        assertEquals("Indira Gandhi International Airport", activity.getTitle().toString());
    }

    /**
     * Opens the list through the bar, finds it by its simple class name tag, and types the query;
     * false sets the text without submitting it.
     */
    private static AirportListFragment searchAirports(RalbelorMainActivity activity, String text) {
        click(activity.findViewById(R.id.llBottomBar), "Airport");
        AirportListFragment airportList = (AirportListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AirportListFragment.class.getSimpleName());
        ((SearchView) airportList.getToolbar().getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
        return airportList;
    }

    @Test
    public void aChosenAirportIsLoadedAndKeptForTheNextStart() throws Exception {
        RalbelorMainActivity activity = startMainScreen();
        AirportListFragment airportList = searchAirports(activity, "bengal");
        RecyclerView rows = airportList.getView().findViewById(R.id.rvAirpots);
        // Exactly one row for "bengal" must have loaded before the click, so the click lands on a
        // bound row.
        ReplacementServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        click(rows, "BLR - Bengaluru, India");

        GmrApplication application = activity.getGmrApplication();
        ReplacementServerRule.waitFor(() -> application.getCurrentAirportName().equals("Kempegowda International Airport"));
        assertEquals("BLR", application.getCurrAirportCode());
        assertEquals("3", application.getCurrAirportId());
        // After the choice nothing stays on the back stack, the airport list included.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        Screens.rowWith(Screens.feed(activity), "Bengaluru");
        // Bengaluru's assistant is off.
        assertEquals(View.GONE, activity.findViewById(R.id.fabCenter).getVisibility());

        // A fresh splash checks that the choice lasts: after 1500 ms of looper time it has shown
        // no dialog and starts the main activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(RalbelorMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAirportSearchWithoutAMatchSaysSo() throws Exception {
        RalbelorMainActivity activity = startMainScreen();
        // "zzz" matches no airport, so the no-data text shows and the list is hidden.
        Fragment airportList = searchAirports(activity, "zzz");
        View noData = airportList.getView().findViewById(R.id.fragment_airport_no_data_text_view);
        ReplacementServerRule.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, airportList.getView().findViewById(R.id.rvAirpots).getVisibility());
    }
}
