/*
 * Checks where taps on home-feed items lead, on the main screen opened for the DEL airport and
 * backed by one replacement server for the whole class. Each test waits for the feed to hold rows
 * and taps an item through Screens. It then checks either the fragment now in the main content
 * container or the next activity Robolectric recorded as started. Fragment routes are popped after
 * each check, so the next tap starts again from the home feed; the tests rely on the positions of
 * the facility strip.
 */
package com.ralbelor.android.homepage;

import static com.ralbelor.android.homepage.Screens.feed;
import static com.ralbelor.android.homepage.Screens.row;
import static com.ralbelor.android.homepage.Screens.rowOfType;
import static com.ralbelor.android.homepage.Screens.rowWith;
import static com.ralbelor.android.homepage.Screens.startMainScreen;
import static com.ralbelor.android.homepage.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.activities.CabBookingActivity;
import com.ralbelor.android.activities.RalbelorNotificationActivity;
import com.ralbelor.android.airportmaps.MapsPagerFragment;
import com.ralbelor.android.apppage.AppPageFragment;
import com.ralbelor.android.entities.GmrNotification;
import com.ralbelor.android.fragments.CongestionFragment;
import com.ralbelor.android.fragments.TrackFlightHomeFragment;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Where the items of the home feed lead.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeItemRoutesTest {

    /**
     * A class rule, so one server instance serves every test of the class.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    private RalbelorMainActivity mActivity;
    private RecyclerView mFeed;

    @Before
    public void setUp() throws Exception {
        // Given before startMainScreen, so the screen is built with a device id already in place.
        ReplacementServerRule.giveTheDeviceAnId();
        mActivity = startMainScreen("DEL");
        mFeed = feed(mActivity);
    }

    /**
     * The fragment in the main content container at this moment; callers read it right after a
     * tap, before it is popped.
     */
    private Fragment screen() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * The listing page opened on top, once the server named it.
     */
    private void assertListingTitled(String title) throws InterruptedException {
        assertTrue(screen() instanceof AppPageFragment);
        Toolbar toolbar = screen().getView().findViewById(R.id.toolbar);
        // String.valueOf turns a null title into the text "null" instead of throwing, so the wait
        // simply continues until the server's answer sets the title. Popping afterwards returns to
        // the feed for the next tap.
        ReplacementServerRule.waitFor(() -> title.equals(String.valueOf(toolbar.getTitle())));
        mActivity.getSupportFragmentManager().popBackStackImmediate();
    }

    @Test
    public void facilityIconsOpenTheListingTheMapTheWaitingTimesAndTheFlights() throws Exception {
        View icons = rowWith(mFeed, "At the airport");
        RecyclerView strip = icons.findViewById(R.id.row_layout_facility_item_recycler_view);
        // Positions 2 and 5 of the strip are not tapped. Each tap names the text it expects inside
        // that position's row, so a reordered strip fails inside tap.
        tap(row(strip, 0), "Shops");
        assertListingTitled("Shops");
        tap(row(strip, 1), "Map");
        assertTrue(screen() instanceof MapsPagerFragment);
        mActivity.getSupportFragmentManager().popBackStackImmediate();
        tap(row(strip, 3), "Queues");
        assertTrue(screen() instanceof CongestionFragment);
        mActivity.getSupportFragmentManager().popBackStackImmediate();
        tap(row(strip, 4), "Flights");
        // The flight screen is found by tag, not by container. Leaving it pops up to and including
        // the back-stack entry named HomeFragmentBackState, and assertTrue checks that something
        // was popped.
        assertTrue(mActivity.getSupportFragmentManager().findFragmentByTag("TrackFlightHomeFragment") instanceof TrackFlightHomeFragment);
        assertTrue(mActivity.getSupportFragmentManager().popBackStackImmediate("HomeFragmentBackState", FragmentManager.POP_BACK_STACK_INCLUSIVE));
        tap(row(strip, 6), "Cab");
        // The cab item starts another activity rather than a fragment. Robolectric records that
        // start instead of launching it, so the check reads the recorded intent's component.
        assertEquals(CabBookingActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAndCategoriesOpenTheirListings() throws Exception {
        // More is searched only inside the row that shows the section heading, so the listing it
        // opens must carry that same heading as its title.
        tap(rowWith(mFeed, "Places to eat"), "More");
        assertListingTitled("Places to eat");
        // The category row is found by view type, not by text; the first row of that type is the
        // one used.
        tap(rowOfType(mFeed, HomePageRecyclerViewAdapter.VIEW_TYPE_CATEGORY), "Beauty");
        assertListingTitled("Beauty");
    }

    @Test
    public void bannerOpensAsNotificationAndCheckInOpensItsLink() throws Exception {
        // The banner row handles the click itself, so it is clicked directly rather than through
        // tap. Its intent carries the notification as a serializable extra.
        rowOfType(mFeed, HomePageRecyclerViewAdapter.VIEW_TYPE_BANNER).performClick();
        Intent opened = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(RalbelorNotificationActivity.class.getName(), opened.getComponent().getClassName());
        GmrNotification notification = (GmrNotification) opened.getSerializableExtra("gmrNotification");
        assertEquals("webview", notification.getType());
        assertEquals("https://www.example.com/delhi-travel-tips", notification.getUrl());

        // Tip rows are matched by their full text; the started intent's data string is the link
        // the row opens.
        rowWith(mFeed, "Check in online up to 48 hours before your flight and skip the counter.").performClick();
        assertEquals("https://www.example.com/web-check-in", shadowOf(mActivity).getNextStartedActivity().getDataString());
    }
}
