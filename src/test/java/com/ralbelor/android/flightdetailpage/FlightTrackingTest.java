/*
 * Robolectric tests of flight tracking that go through the FlightSection helpers to open the
 * section, pick its tabs, read the screen on top and call a replacement server shared by the
 * class. Before each test, every flight the server tracks for the device is stopped, so each test
 * starts from an empty list. Tests act on the screen, wait until the section closes or a list
 * reloads, and then read the server's tracked flights to confirm the result. Flights tracked or
 * synced through direct server calls stand in for earlier user actions.
 */
package com.ralbelor.android.flightdetailpage;

import static com.ralbelor.android.FlightSection.idle;
import static com.ralbelor.android.FlightSection.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.FlightSection;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

/**
 * Tracking a flight from the search results and from its page, the page itself, and the tracked
 * flights with their pending ones to accept or deny.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FlightTrackingTest {

    /**
     * The server outlives each test, which is why setUp clears its tracked flights.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    /**
     * Computed once at class load in ISO year-month-day form, and used in leg numbers such as
     * SF105-<date>.
     */
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    /**
     * Set by each test and set again whenever the section has closed and is reopened.
     */
    private RalbelorMainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // Each test starts with no tracked flight.
        JSONArray tracked = FlightSection.tracked().getJSONArray("trackedFlights");
        for (int i = 0; i < tracked.length(); i++) {
            // The list is fetched once before the loop, so stopping flights does not change what
            // the loop walks over.
            FlightSection.call("GET", "/api/stopFlightTrack?device=" + FlightSection.DEVICE + "&trackid=" + tracked.getJSONObject(i).getInt("trackid"), null);
        }
    }

    private RecyclerView search(String number) throws InterruptedException {
        // Tab 0 holds the search form: number field and search button.
        View find = FlightSection.tab(mActivity, 0).getView();
        ((TextView) find.findViewById(R.id.txtFlight_id)).setText(number);
        find.findViewById(R.id.btnTrackFlight).performClick();
        idle();
        // The results are read from the screen now on top, after idle() has let the click's
        // fragment change run.
        RecyclerView list = top(mActivity).findViewById(R.id.fragment_search_flight_recycler_view);
        // Each search here expects exactly one match; waitFor polls until the adapter holds it.
        ReplacementServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A second idle lets the row be laid out, so callers can find its view holder.
        idle();
        return list;
    }

    /**
     * Scrolling and idling first binds the row; without that, findViewHolderForAdapterPosition can
     * return null and the caller would fail.
     */
    private static View card(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A fresh request on each call, so it reflects what the screen just sent.
     */
    private static JSONArray trackedFlights() throws Exception {
        return FlightSection.tracked().getJSONArray("trackedFlights");
    }

    private void waitUntilTheSectionCloses() throws InterruptedException {
        // The section's fragment leaving the manager is the sign that a track or untrack request
        // has finished.
        ReplacementServerRule.waitFor(() -> mActivity.getSupportFragmentManager().findFragmentByTag("TrackFlightHomeFragment") == null);
    }

    @Test
    public void trackAndUntrackFromTheResults() throws Exception {
        mActivity = FlightSection.open();
        View row = search("SF 103").findViewHolderForAdapterPosition(0).itemView;
        // The add label marks a flight that is not tracked yet.
        assertEquals(mActivity.getString(R.string.add_flight_button_text), text(row, R.id.row_layout_search_flight_add_flight_text_view));
        row.findViewById(R.id.row_layout_search_flight_add_flight_text_view).performClick();
        // Tracked: the flight section closes and the server holds today's SF 103.
        waitUntilTheSectionCloses();
        // The leg id joins the number without its space, a dash and today's ISO date: SF103- plus
        // today's date.
        assertEquals("SF103-" + LocalDate.now(), trackedFlights().getJSONObject(0).getString("flightLegId"));

        // The section closed, so it is opened again; the same result now offers removal.
        mActivity = FlightSection.open();
        row = search("SF 103").findViewHolderForAdapterPosition(0).itemView;
        assertEquals(mActivity.getString(R.string.remove_flight_button_text), text(row, R.id.row_layout_search_flight_add_flight_text_view));
        row.findViewById(R.id.row_layout_search_flight_add_flight_text_view).performClick();
        waitUntilTheSectionCloses();
        assertEquals(0, trackedFlights().length());
    }

    @Test
    public void theFlightPageShowsTheFlightOpensItsLinksAndTracksIt() throws Exception {
        mActivity = FlightSection.open();
        // Tapping the result row opens the flight's page on top.
        search("SF 103").findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        View page = top(mActivity);
        // The scroll view becomes visible only once the page's data has arrived.
        ReplacementServerRule.waitFor(() -> page.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("Saffron Air - SF 103", text(page, R.id.txtAirlineName));
        assertEquals("DEL", text(page, R.id.txtSourceAirportCode));
        assertEquals("Mumbai", text(page, R.id.txtDestCityName));
        assertEquals("11:20", text(page, R.id.txtDepartureTimeExp));
        assertEquals("13:30", text(page, R.id.txtArrivalTimeExp));
        assertEquals("Dur : 2h 10m", text(page, R.id.txtDuration));
        // Today's date, formatted in the default locale as weekday, day, short month and year.
        assertEquals(new SimpleDateFormat("EEE, d MMM yyyy").format(new Date()), text(page, R.id.tvDate));
        // Each airport shows its own terminal and gate, in the two lines under its city.
        assertEquals(List.of("3", "33"), twoLinesUnder(page, R.id.txtSourceCityName));
        assertEquals(List.of("2", "52"), twoLinesUnder(page, R.id.txtDestCityName));

        page.findViewById(R.id.viewWebsite).performClick();
        // getNextStartedActivity returns the recorded intent and removes it from the queue.
        Intent website = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://saffron-air.example", website.getDataString());

        // Before tracking, the page's button offers to track.
        assertEquals(mActivity.getString(R.string.track_flight), text(page, R.id.btnStartTracking));
        page.findViewById(R.id.btnStartTracking).performClick();
        waitUntilTheSectionCloses();
        assertEquals("SF103-" + LocalDate.now(), trackedFlights().getJSONObject(0).getString("flightLegId"));
        // The toast shows the server's answer.
        assertEquals("{\"status\":\"0\",\"trackid\":" + trackedFlights().getJSONObject(0).getInt("trackid") + "}",
                ShadowToast.getTextOfLatestToast());
    }

    private static List<String> twoLinesUnder(View page, int id) {
        // Reads the two views that follow the given view in its parent, by child index: if it is
        // child 0, children 1 and 2. Both must be TextViews or the cast fails.
        ViewGroup column = (ViewGroup) page.findViewById(id).getParent();
        int index = column.indexOfChild(page.findViewById(id));
        return List.of(((TextView) column.getChildAt(index + 1)).getText().toString(),
                ((TextView) column.getChildAt(index + 2)).getText().toString());
    }

    @Test
    public void theTrackedFlightsListThePendingOnesToAcceptOrDeny() throws Exception {
        // One flight tracked directly for tomorrow, and two calendar events for tomorrow that the
        // list shows as pending.
        FlightSection.call("GET", "/api/saveTrackFlight?legno=SF105-" + TOMORROW + "&device=" + FlightSection.DEVICE, null);
        FlightSection.call("POST", "/api/syncCalender?deviceid=" + FlightSection.DEVICE, "{\"events\":["
                + "{\"title\":\"Flight MN 201 to Mumbai\",\"startDate\":\"" + TOMORROW + " 07:30:00\"},"
                + "{\"title\":\"Flight KX 301\",\"startDate\":\"" + TOMORROW + " 09:45:00\"}]}");
        mActivity = FlightSection.open();
        Fragment myFlights = FlightSection.tab(mActivity, 3);
        RecyclerView list = myFlights.getView().findViewById(R.id.fligtsRecyclerView);
        // Three rows: the two pending flights and the tracked one.
        ReplacementServerRule.waitFor(() -> list.getAdapter().getItemCount() == 3);
        idle();
        // By departure: MN 201 and KX 301 wait to be accepted, SF 105 is tracked.
        View pending = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Monsoon Airways - MN 201", text(pending, R.id.txtAirlineName));
        assertEquals(mActivity.getString(R.string.pending_approval_status), text(pending, R.id.row_layout_home_flight_cart_past_text_view));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.row_layout_home_flight_cart_pending_view).getVisibility());
        // card scrolls to row 2 first, since it may lie below the visible part of the list.
        View tracked = card(list, 2);
        assertEquals(mActivity.getString(R.string.upcoming_status), text(tracked, R.id.row_layout_home_flight_cart_past_text_view));
        assertEquals("18:15", text(tracked, R.id.txtDepartureTime));
        assertEquals(View.GONE, tracked.findViewById(R.id.row_layout_home_flight_cart_pending_view).getVisibility());

        // Accepts the earliest pending flight, which is in row 0.
        card(list, 0).findViewById(R.id.row_layout_home_flight_cart_pending_accept_text_view).performClick();
        String upcoming = mActivity.getString(R.string.upcoming_status);
        // The list loads again after the answer.
        ReplacementServerRule.waitFor(() -> {
            // A hidden list or a count other than 3 means the reload is not done. The first row
            // must also be bound before its status can be read, hence the scroll, idle and null
            // check.
            if (list.getVisibility() != View.VISIBLE || list.getAdapter().getItemCount() != 3) {
                return false;
            }
            list.scrollToPosition(0);
            idle();
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            return first != null && upcoming.equals(text(first.itemView, R.id.row_layout_home_flight_cart_past_text_view));
        });
        // After the accept, the order by departure is the accepted flight, the other pending
        // flight, then the tracked one. Denying row 1 leaves two rows.
        card(list, 1).findViewById(R.id.row_layout_home_flight_cart_pending_deny_text_view).performClick();
        ReplacementServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getVisibility() == View.VISIBLE);
        JSONArray left = trackedFlights();
        // The server keeps the accepted flight, no longer pending, ahead of the one tracked
        // earlier.
        assertEquals("MN 201", left.getJSONObject(0).getString("flightNo"));
        assertEquals(0, left.getJSONObject(0).getInt("isPending"));
        assertEquals("SF 105", left.getJSONObject(1).getString("flightNo"));
    }

    @Test
    public void untrackingTheLastTrackedFlightLeavesNone() throws Exception {
        // The one tracked flight, created directly so the My Flights tab lists it.
        FlightSection.call("GET", "/api/saveTrackFlight?legno=SF105-" + TOMORROW + "&device=" + FlightSection.DEVICE, null);
        mActivity = FlightSection.open();
        RecyclerView list = FlightSection.tab(mActivity, 3).getView().findViewById(R.id.fligtsRecyclerView);
        ReplacementServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        View page = top(mActivity);
        assertEquals("Saffron Air - SF 105", text(page, R.id.txtAirlineName));
        // For a flight already tracked, the same button offers to stop tracking.
        assertEquals(mActivity.getString(R.string.stop_tracking), text(page, R.id.btnStartTracking));
        page.findViewById(R.id.btnStartTracking).performClick();
        waitUntilTheSectionCloses();
        assertEquals(0, trackedFlights().length());

        mActivity = FlightSection.open();
        View myFlights = FlightSection.tab(mActivity, 3).getView();
        // After the last flight is untracked, the empty-list text appears and no row is bound at
        // position 0.
        ReplacementServerRule.waitFor(() -> myFlights.findViewById(R.id.txtNoFlights).getVisibility() == View.VISIBLE);
        assertNull(((RecyclerView) myFlights.findViewById(R.id.fligtsRecyclerView)).findViewHolderForAdapterPosition(0));
    }
}
