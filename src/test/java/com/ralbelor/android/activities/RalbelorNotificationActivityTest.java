package com.ralbelor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.cashback.MyCashBackFragment;
import com.ralbelor.android.entities.GmrNotification;
import com.ralbelor.android.fragments.MyTrackedFlightsFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/**
 * Opening a notification or a link: the screen its type names, or straight back when the type
 * names none.
 */
@RunWith(RobolectricTestRunner.class)
public class RalbelorNotificationActivityTest {

    /**
     * One server for the whole class. Its data fills the cashback, flight and order screens.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    private static RalbelorNotificationActivity open(Intent intent) {
        // setClass keeps the intent's action, data and extras but makes it explicit, so no intent
        // filter has to match.
        return Robolectric.buildActivity(RalbelorNotificationActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), RalbelorNotificationActivity.class)).setup().get();
    }

    @Test
    public void aCashbackNotificationShowsTheUsersCashback() throws Exception {
        // The profile id picks the user whose cashback the server returns.
        GmrApplication.getApplication().setProfileId("u1001");
        RalbelorNotificationActivity activity = open(new Intent().putExtra("gmrNotification", new GmrNotification().setType("cashback")));
        assertFalse(activity.isFinishing());
        MyCashBackFragment cashback = (MyCashBackFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        RecyclerView rows = cashback.getView().findViewById(R.id.rvMyCashBack);
        // The balance, the history's header, its three transactions and two info links.
        ReplacementServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 7);
    }

    @Test
    public void flightNotificationsOpenTheFlightsPageAndTheTrackedFlights() throws Exception {
        // The date is today's, so the link names a flight on the current day. %20 encodes the
        // space in the flight id.
        RalbelorNotificationActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("ralbelor://open?type=flightstatus&flightid=SF%20103&date="
                + LocalDate.now() + "&src=DEL&dest=BOM")));
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        // The scroll view becomes visible only once the flight's details have loaded.
        ReplacementServerRule.waitFor(() -> page.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("Saffron Air - SF 103", ((TextView) page.findViewById(R.id.txtAirlineName)).getText().toString());

        // The calendar type opens the tracked-flights list, not a single flight.
        activity = open(new Intent().putExtra("gmrNotification", new GmrNotification().setType("flightstatus_calendar")));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MyTrackedFlightsFragment);
        View myFlights = activity.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        // No flight is tracked, so the list's empty message is shown once loading ends.
        ReplacementServerRule.waitFor(() -> myFlights.findViewById(R.id.txtNoFlights).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anOrderNotificationOpensTheOrdersStatus() throws Exception {
        GmrApplication.getApplication().setProfileId("u1002");
        // type_id names the order and storeid its store, which the status screen loads from the
        // server.
        RalbelorNotificationActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("ralbelor://open?type=order-retail&type_id=9004&storeid=106")));
        View status = activity.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        TextView store = status.findViewById(R.id.fragment_order_status_store_name_text_view);
        ReplacementServerRule.waitFor(() -> store.getText().length() > 0);
        assertEquals("Travel Threads T3 Departures, Gate 12", store.getText().toString());
    }

    @Test
    public void aWebviewLinkOpensItsPage() {
        // The url parameter is percent-encoded, and WebActivity receives it decoded.
        RalbelorNotificationActivity activity = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("ralbelor://open?type=webview&url=https%3A%2F%2Fapi2.ralbelor.ai%2Fpages%2Fabout.html")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://api2.ralbelor.ai/pages/about.html", next.getStringExtra("url"));
        // The activity only hands on the page, so it finishes without a screen of its own.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTypeWithoutAScreenClosesAtOnce() {
        RalbelorNotificationActivity activity = open(new Intent().putExtra("gmrNotification", new GmrNotification().setType("no-such-type")));
        assertTrue(activity.isFinishing());
        // An unknown type finishes the activity before any fragment is added.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
