/*
 * Checks the waiting-times screen by adding it over the main screen for a chosen airport and
 * reading what the replacement server's data produces. openWaitingTimes sets the last airport code
 * before the activity is built. It then waits for the application to resolve an airport id,
 * optionally overrides that id, commits the screen and waits for its swipe layout. Row colours are
 * read from each status view's background and compared with the app's congestion colour resources.
 * pull feeds raw touch events to start a pull-to-refresh.
 */
package com.ralbelor.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The waiting times from the main screen: each terminal's queues coloured by minutes, pulled to
 * refresh; the empty text for an airport without waiting times.
 */
@RunWith(RobolectricTestRunner.class)
public class CongestionFragmentTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    /**
     * A null airportId keeps the id resolved from the code. Any other value replaces it for the
     * session, which lets a test point the screen at an id the server does not know.
     */
    private View openWaitingTimes(String airportCode, String airportId) throws Exception {
        GmrApplication application = (GmrApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("LAST_AIRPORT_CODE", airportCode).apply();
        RalbelorMainActivity activity = Robolectric.buildActivity(RalbelorMainActivity.class).setup().get();
        // Waits until the code has resolved to a non-empty id before any override or before the
        // screen is added.
        ReplacementServerRule.waitFor(() -> !application.getCurrAirportId().isEmpty());
        if (airportId != null) {
            application.setSessionCurrAirportId(airportId);
        }
        // commit runs later, unlike commitNow, so the next line waits for the swipe layout to
        // exist before returning the content view.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, CongestionFragment.newInstance()).addToBackStack(null).commit();
        ReplacementServerRule.waitFor(() -> activity.findViewById(R.id.swipe) != null);
        return activity.findViewById(R.id.main_content);
    }

    /**
     * position is a child index, so it names the row only while all rows are laid out from the
     * top. colour is a resource id, resolved against the row's context before comparing.
     */
    private static void assertRow(RecyclerView rows, int position, String location, String status, int colour) {
        View row = rows.getChildAt(position);
        assertEquals(location, ((TextView) row.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals(status, ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(ContextCompat.getColor(row.getContext(), colour),
                ((ColorDrawable) row.findViewById(R.id.ivStatusColor).getBackground()).getColor());
    }

    /**
     * A down at y 10, a small move to 40, then a long drag to 1000 and an up, all with one time
     * stamp, pull the layout far enough to start refreshing.
     */
    private static void pull(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 1000, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    @Test
    public void showsEachTerminalsQueuesColouredByMinutesAndRefreshes() throws Exception {
        View screen = openWaitingTimes("DEL", null);
        RecyclerView terminals = screen.findViewById(R.id.rvCongestion);
        // Two children means both terminals have been bound and laid out.
        ReplacementServerRule.waitFor(() -> terminals.getChildCount() == 2);

        assertEquals("Terminal 1", ((TextView) terminals.getChildAt(0).findViewById(R.id.tvTerminal)).getText().toString());
        RecyclerView terminal1 = terminals.getChildAt(0).findViewById(R.id.rvCongestionItem);
        // With these fixed minutes, 3 maps to green, 12 to orange, and the over-20 case in
        // Terminal 3 to red.
        assertRow(terminal1, 0, "Entry gate 2", "3 Mins", R.color.congestion_green);
        assertRow(terminal1, 1, "Security check", "12 Mins", R.color.congestion_orange);
        assertEquals("Terminal 3", ((TextView) terminals.getChildAt(1).findViewById(R.id.tvTerminal)).getText().toString());
        assertRow(terminals.getChildAt(1).findViewById(R.id.rvCongestionItem), 1, "Security check", "More than 20 Mins", R.color.congestion_red);
        // The detail text shows only when there are waiting times; the empty-airport test expects
        // it gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvDetail).getVisibility());

        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        // The layout tells its listener once the spinner has settled, which takes drawn frames
        // that the host doesn't run.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // During the refresh the container is hidden. It shows again only after the new answer has
        // been laid out.
        assertEquals(View.GONE, screen.findViewById(R.id.llContainer).getVisibility());
        ReplacementServerRule.waitFor(() -> !swipe.isRefreshing() && terminals.getChildCount() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llContainer).getVisibility());
    }

    @Test
    public void anAirportWithoutWaitingTimesShowsTheEmptyText() throws Exception {
        // BLR has no waiting times in the replacement server's data, so the screen ends on its
        // empty text.
        View screen = openWaitingTimes("BLR", null);
        ReplacementServerRule.waitFor(() -> screen.findViewById(R.id.tvNodata).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, screen.findViewById(R.id.tvDetail).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llNoConnection).getVisibility());
        // Empty data gives an adapter with zero items and keeps the error views hidden, unlike a
        // failed request.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rvCongestion)).getAdapter().getItemCount());
    }

    @Test
    public void retryAfterAnErrorAsksAgain() throws Exception {
        // The replacement server knows no airport with this id; then the app holds DEL's again.
        View screen = openWaitingTimes("DEL", "99");
        ReplacementServerRule.waitFor(() -> screen.findViewById(R.id.llNoConnection).getVisibility() == View.VISIBLE);
        ((GmrApplication) RuntimeEnvironment.getApplication()).setSessionCurrAirportId("1");

        // Retry reads the session id again, so after the change the click gets DEL's two terminals
        // and hides the error views.
        screen.findViewById(R.id.btnRetry).performClick();
        RecyclerView terminals = screen.findViewById(R.id.rvCongestion);
        ReplacementServerRule.waitFor(() -> terminals.getChildCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.llNoConnection).getVisibility());
    }
}
