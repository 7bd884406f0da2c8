package com.ralbelor.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbelor.android.fragments.TrackFlightHomeFragment;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * The flight section as its openers show it (added to main_content under the back-stack name
 * "HomeFragmentBackState" once the main screen has its airport), and direct calls to the
 * replacement server to set up or read what the test's device holds there.
 */
public class FlightSection {

    public static final String DEVICE = "5f2b9c1e7a3d4e60";

    public static RalbelorMainActivity open() throws InterruptedException {
        ReplacementServerRule.giveTheDeviceAnId();
        GmrApplication application = (GmrApplication) RuntimeEnvironment.getApplication();
        RalbelorMainActivity activity = Robolectric.buildActivity(RalbelorMainActivity.class).setup().get();
        ReplacementServerRule.waitFor(() -> "DEL".equals(application.getCurrAirportCode()));
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, TrackFlightHomeFragment.newInstance(), "TrackFlightHomeFragment")
                .addToBackStack("HomeFragmentBackState").commit();
        idle();
        return activity;
    }

    /**
     * Runs what is due on the main looper, layout passes included.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The screen on top of main_content.
     */
    public static View top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    /**
     * A tab of the flight section: 0 find a flight, 1 arrivals, 2 departures, 3 my flights.
     */
    public static Fragment tab(FragmentActivity activity, int position) {
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("TrackFlightHomeFragment");
        ((androidx.viewpager.widget.ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(position, false);
        idle();
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    public static JSONObject call(String method, String pathAndQuery, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("ralbelor.server") + pathAndQuery).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * The flights the test's device tracks, as GET /api/trackFlight lists them.
     */
    public static JSONObject tracked() throws Exception {
        return call("GET", "/api/trackFlight?deviceid=" + DEVICE + "&page=1&count=50", null);
    }
}
