/*
 * Opens the airport maps fragment over a started main screen and checks what it shows for three
 * server answers: map types with levels, no maps, and an error. openMaps stores the airport code
 * as the last airport, so the main activity loads that airport. It then waits for the airport id
 * and adds the maps fragment on the back stack. The page helpers reach the first MapDetailFragment
 * among the pager's children and read its subtitle and the last URL loaded into its WebView.
 */
package com.ralbelor.android.airportmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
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

/**
 * The airport maps from the main screen: one page per map type, choosing a level, the Google map
 * when the airport has no maps, and the retry panel.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsPagerFragmentTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    private MapsPagerFragment openMaps(String airportCode, String airportId) throws Exception {
        GmrApplication application = (GmrApplication) RuntimeEnvironment.getApplication();
        // The main activity reads LAST_AIRPORT_CODE at start to pick its airport; apply() updates
        // the in-memory preferences at once, before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("LAST_AIRPORT_CODE", airportCode).apply();
        RalbelorMainActivity activity = Robolectric.buildActivity(RalbelorMainActivity.class).setup().get();
        // The airport id comes from the server, and it is needed when no id is passed in.
        ReplacementServerRule.waitFor(() -> !application.getCurrAirportId().isEmpty());
        // A null id means the current airport's id; any other value is passed through unchanged,
        // which is how the error test asks for an unknown airport.
        MapsPagerFragment maps = MapsPagerFragment.newInstance(airportId != null ? airportId : application.getCurrAirportId());
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, maps).addToBackStack(null).commit();
        // commit() is asynchronous, so the view exists only after the transaction has run.
        ReplacementServerRule.waitFor(() -> maps.getView() != null);
        return maps;
    }

    private static MapDetailFragment firstPage(MapsPagerFragment maps) {
        // The child manager may also hold the Google map fragment, so only MapDetailFragment pages
        // are taken; get() fails the test if there is none.
        return (MapDetailFragment) maps.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MapDetailFragment).findFirst().get();
    }

    private static String subTitle(MapDetailFragment page) {
        return ((TextView) page.getView().findViewById(R.id.txtSubTitle)).getText().toString();
    }

    private static String loadedUrl(MapDetailFragment page) {
        return shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void showsOnePagePerMapTypeWithItsFirstLevel() throws Exception {
        MapsPagerFragment maps = openMaps("DEL", null);
        ViewPager viewPager = maps.getView().findViewById(R.id.viewPager);
        // The pager gets its adapter only once the map list has arrived, so the tabs are read
        // after this.
        ReplacementServerRule.waitFor(() -> viewPager.getAdapter() != null);

        TabLayout tabs = maps.getView().findViewById(R.id.tab_host);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Terminal 1", tabs.getTabAt(0).getText().toString());
        assertEquals("Terminal 3", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, viewPager.getVisibility());
        assertEquals(View.GONE, maps.getView().findViewById(R.id.progBar).getVisibility());
        MapDetailFragment page = firstPage(maps);
        assertEquals("Arrivals", subTitle(page));
        // Only the path is compared because the host of the image URL depends on the server the
        // test runs.
        assertTrue(loadedUrl(page).endsWith("/img/map-del-t1-arrivals.png"));
    }

    @Test
    public void choosingALevelShowsItsMap() throws Exception {
        MapsPagerFragment maps = openMaps("DEL", null);
        ViewPager viewPager = maps.getView().findViewById(R.id.viewPager);
        ReplacementServerRule.waitFor(() -> viewPager.getAdapter() != null);
        MapDetailFragment page = firstPage(maps);

        page.getView().findViewById(R.id.llFilter).performClick();
        // The level sheet is added as a child of the page under this tag, and only after the click
        // has been processed.
        ReplacementServerRule.waitFor(() -> page.getChildFragmentManager().findFragmentByTag("TerminalBottomSheetFragment") != null);
        TerminalBottomSheetFragment sheet = (TerminalBottomSheetFragment) page.getChildFragmentManager().findFragmentByTag("TerminalBottomSheetFragment");
        RecyclerView levels = sheet.getDialog().findViewById(R.id.fragment_enter_location_recycler_view);
        assertEquals(2, levels.getAdapter().getItemCount());
        // Row 1 of the laid-out list, the second level; the sheet offers two.
        View departures = levels.getChildAt(1);
        assertEquals("Departures", ((TextView) departures.findViewById(R.id.row_layout_select_location_text_view)).getText().toString());
        departures.performClick();
        // The sheet removes itself once a level is chosen, so its absence marks the page as
        // updated.
        ReplacementServerRule.waitFor(() -> page.getChildFragmentManager().findFragmentByTag("TerminalBottomSheetFragment") == null);

        assertEquals("Departures", subTitle(page));
        assertTrue(loadedUrl(page).endsWith("/img/map-del-t1-departures.png"));
    }

    @Test
    public void anAirportWithoutMapsShowsTheGoogleMap() throws Exception {
        MapsPagerFragment maps = openMaps("BLR", null);
        // The map view is taken at once and its visibility polled, since the fragment decides
        // between map and pager after the server answers.
        View map = maps.getChildFragmentManager().findFragmentById(R.id.map).getView();
        ReplacementServerRule.waitFor(() -> map.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, maps.getView().findViewById(R.id.viewPager).getVisibility());
        assertEquals(View.GONE, maps.getView().findViewById(R.id.progBar).getVisibility());
    }

    @Test
    public void anErrorShowsRetryWhichAsksAgain() throws Exception {
        // The replacement server knows no airport with this id.
        MapsPagerFragment maps = openMaps("DEL", "99");
        // The retry panel is the fragment's error state; the progress bar is hidden with it.
        View noConnection = maps.getView().findViewById(R.id.llNoConnection);
        ReplacementServerRule.waitFor(() -> noConnection.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, maps.getView().findViewById(R.id.progBar).getVisibility());

        maps.getView().findViewById(R.id.btnRetry).performClick();
        // Retry hides the panel and shows the progress bar before asking again, so these asserts
        // hold at once; the repeat failure then brings the panel back.
        assertEquals(View.GONE, noConnection.getVisibility());
        assertEquals(View.VISIBLE, maps.getView().findViewById(R.id.progBar).getVisibility());
        ReplacementServerRule.waitFor(() -> noConnection.getVisibility() == View.VISIBLE);
    }
}
