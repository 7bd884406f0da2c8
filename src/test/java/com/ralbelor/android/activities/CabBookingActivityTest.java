/*
 * Drives the cab booking activity end to end under Robolectric. Each test grants fine location,
 * starts the activity, sends a GPS fix through the shadow location manager, and then waits for the
 * screens to fill from the server run by the class rule. Helpers read what the screens show, such
 * as tabs, product rows and dialogs. Other helpers talk to that server directly over HTTP to sign
 * in, read a ride's state or push the ride forward. startAt sets mController and mActivity, and
 * every screen helper reads them, so each test must open the activity first. FakeMap and
 * CoordinatesGeocoder supply the map and the geocoder a device would have.
 */
package com.ralbelor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.entities.PlaceAutoCompleteItem;
import com.ralbelor.android.fragments.CabListingFragment;
import com.ralbelor.android.fragments.CabWebViewFragment;
import com.ralbelor.android.fragments.PlaceAutoCompleteFragment;
import com.ralbelor.android.utils.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cab booking as its openers start it (a plain intent, no extras), at a location fix, against the
 * replacement server's cab services, sign-in page and sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class CabBookingActivityTest {

    /**
     * Static, so one server serves every test in the class. The HTTP helpers below read its
     * address from the ralbelor.server system property.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    /**
     * Latitude first, then longitude, the order fixAt reads them in. The ride request check below
     * sends this point as start_lat=28.5562&start_lon=77.1.
     */
    private static final double[] DELHI_AIRPORT = {28.5562, 77.1000};

    /**
     * Kept so a test can pause and resume the activity around another screen, as the sign-in test
     * does.
     */
    private ActivityController<CabBookingActivity> mController;
    private CabBookingActivity mActivity;

    @Before
    public void setUp() {
        // Runs before each test, so it happens before any activity is built.
        ReplacementServerRule.giveTheDeviceAnId();
    }

    @Test
    public void showsTheServicesNearbyWithTheirProductsAndFares() throws Exception {
        // open returns only once the first tab exists and product row 1 is laid out, so the checks
        // below need no further waiting.
        open(DELHI_AIRPORT);
        TabLayout tabs = mActivity.findViewById(R.id.tabs);
        assertEquals("UBER", text(tabs.getTabAt(0).getCustomView(), R.id.layout_cab_booking_tab_text_view));
        assertEquals("OLA", text(tabs.getTabAt(1).getCustomView(), R.id.layout_cab_booking_tab_text_view));
        // Without a drop point, each product shows its minimum fare.
        assertEquals("uberGO 4 mins ₹80 minimum", productRow(1));
    }

    @Test
    public void locationTurnedOnFromTheSettingsCheckShowsTheServices() throws Exception {
        Context application = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Gives the location-settings intent an activity to resolve to, so the package manager can
        // report a settings screen for it.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "LocationSettings";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), settings);
        LocationManager locationManager = application.getSystemService(LocationManager.class);
        // Both providers are off, so the activity starts with location disabled and has to ask for
        // it.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        mController = Robolectric.buildActivity(CabBookingActivity.class);
        mActivity = mController.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The check is raised as an intent-sender request carrying the listing fragment's request
        // code, which the replayed result below answers.
        assertEquals(CabListingFragment.REQUEST_CHECK_SETTINGS, shadowOf(mActivity).getLastIntentSenderRequest().requestCode);

        // The user turns location on.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Replays the settings result as the system would deliver it. The fix is sent only after
        // this, once location is on.
        mActivity.onActivityResult(CabListingFragment.REQUEST_CHECK_SETTINGS, Activity.RESULT_OK, null);
        fixAt(DELHI_AIRPORT);
        // Two tabs, and both pages holding a product adapter, means both services have loaded.
        waitFor(() -> ((TabLayout) mActivity.findViewById(R.id.tabs)).getTabCount() == 2);
        ViewGroup pages = mActivity.findViewById(R.id.vpCabProducts);
        waitFor(() -> pages.getChildCount() == 2 && ((RecyclerView) pages.getChildAt(0).findViewById(R.id.rvProducts)).getAdapter() != null
                && ((RecyclerView) pages.getChildAt(1).findViewById(R.id.rvProducts)).getAdapter() != null);
    }

    @Test
    public void noServicesNearOpensTheProvidersMobileSite() throws Exception {
        // Bengaluru's airport: no service serves it.
        startAt(new double[]{13.1986, 77.7066});
        // The mobile-site fragment takes the container when no service answers for the point, and
        // no tabs are added.
        waitFor(() -> top() instanceof CabWebViewFragment);
        assertEquals(0, ((TabLayout) mActivity.findViewById(R.id.tabs)).getTabCount());
        // The provider's mobile site is also launched as a plain VIEW intent.
        Intent site = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://m.uber.com/", site.getDataString());
    }

    @Test
    public void dropPointFromThePlaceSearchAsksTheFaresForTheTrip() throws Exception {
        open(DELHI_AIRPORT);
        // Tapping the destination puts the place search on top of the listing in the container.
        mActivity.findViewById(R.id.tvDestination).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaceAutoCompleteFragment search = (PlaceAutoCompleteFragment) top();
        SearchView searchView = (SearchView) search.getToolbar().getMenu().findItem(R.id.action_search).getActionView();
        // submit is false: only the typed text changes, so the search runs as it would while the
        // user types.
        searchView.setQuery("connaught", false);
        RecyclerView places = search.getView().findViewById(R.id.rvPlaces);
        waitFor(() -> places.getAdapter().getItemCount() == 1);
        // Robolectric does not lay out the list by itself, so the rows exist as children only
        // after layOut.
        layOut(places);
        assertEquals("Connaught Place, Connaught Place, New Delhi, Delhi", text(places.getChildAt(0), R.id.tvTitle));
        places.getChildAt(0).performClick();

        // A fare range with a dash replaces the minimum fare only after the drop point's fares
        // arrive. Waiting for the listing alone would read the old row.
        waitFor(() -> top() instanceof CabListingFragment && productRow(1).contains("-"));
        assertEquals("uberGO 4 mins ₹167-192", productRow(1));
        // The activity keeps the chosen place's full title in its destination field.
        assertEquals("Connaught Place, Connaught Place, New Delhi, Delhi", mActivity.destination);
        assertEquals(mActivity.destination, ((TextView) mActivity.findViewById(R.id.tvDestination)).getText().toString());
        // The pick is kept in the search history.
        assertEquals("pl-del-2", PlaceAutoCompleteItem.getAll().get(0).getPlaceId());
    }

    @Test
    @Config(shadows = CoordinatesGeocoder.class)
    public void movingTheMapFineTunesTheDropPoint() throws Exception {
        open(DELHI_AIRPORT);
        FakeMap map = new FakeMap();
        // Hands the map to the listing as Play services would once the map is ready. This lets the
        // listing register its camera-idle listener with FakeMap.
        listing().onMapReady(map.mMap);
        // Sets a first drop point directly, so the dragged point below replaces an existing one.
        mActivity.onPlaceSelected("Connaught Place", 28.6315, 77.2167);
        waitFor(() -> productRow(1).contains("-"));

        // The user drags the map to Aerocity, next to the airport.
        map.dragTo(new LatLng(28.5488, 77.1205));
        // The line is CoordinatesGeocoder's address line, the coordinates at four decimals,
        // followed by its country name.
        assertEquals("28.5488, 77.1205  India", mActivity.destination);
        // The new point is close to the airport, so the range drops from 167-192 to 80-92.
        waitFor(() -> productRow(1).equals("uberGO 4 mins ₹80-92"));
    }

    @Test
    public void productWithoutATokenSignsInAndKeepsTheToken() throws Exception {
        open(DELHI_AIRPORT);
        // No token is stored, so tapping a product starts the sign-in screen instead of a ride
        // request.
        productView(1).performClick();
        Intent signIn = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), signIn.getComponent().getClassName());
        // Paused while the sign-in activity covers it, and resumed below so it can take up the
        // stored token.
        mController.pause();

        // Replays the started intent into a real WebActivity, whose web view is the first child of
        // its content.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, signIn).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // The page loads here as a browser would: the sign-in form, sent, redirects with a code.
        String redirect = signIn(shadowOf(webView).getLastLoadedUrl());
        // The client must claim the redirect: true means it handled the address itself, after
        // which the sign-in activity finishes.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        assertTrue(web.isFinishing());

        mController.resume();
        // Tokens are stored encrypted under the service's key. Any non-empty value shows that the
        // exchange has finished.
        waitFor(() -> !tokens().getString("uber", "").isEmpty());
        // The server knows the stored token: a ride can be requested with it.
        String token = Util.decrypt(tokens().getString("uber", ""));
        assertEquals("processing", get("/cabapi/requestride?src=uber&product_id=uber-go&start_lat=28.5562&start_lon=77.1&token=" + token).getString("status"));
    }

    @Test
    public void rideIsFollowedThroughItsStatesAndTheDriverCalled() throws Exception {
        // The account is linked before opening, so the product tap goes straight to a ride
        // request.
        String token = linkAccount();
        open(DELHI_AIRPORT);
        CabStatusFragment ride = requestRide();
        // Right after the request, the server reports an empty cab state.
        assertEquals("", rideState(ride, token));

        // The ride screen drives the sandbox: processing, then accepted with a driver on the way.
        View driverPanel = ride.getView().findViewById(R.id.fragment_cab_status_pickup_arriving_layout);
        // The ride screen's steps are timed on the main looper, so this helper moves the clock on
        // while it polls.
        waitWhileTimePasses(() -> driverPanel.getVisibility() == View.VISIBLE);
        assertEquals("Rakesh Kumar", text(driverPanel, R.id.fragment_cab_status_driver_name_text_view));
        assertEquals("Maruti Swift Dzire", text(driverPanel, R.id.fragment_cab_status_cab_name_text_view));
        // The arrival time spans two lines: the minutes, then the unit.
        assertEquals("4\nmin", text(driverPanel, R.id.fragment_cab_status_arrival_eta_text_view));
        assertEquals(mActivity.getString(R.string.pickup_arriving_header), text(ride.getView(), R.id.fragment_cab_toolbar_header_text_view));

        // Both the server's state and the arrival dialog must have moved on. The dialog's message
        // names the same driver and car shown above.
        waitWhileTimePasses(() -> "arriving".equals(rideState(ride, token)) && arrivedDialog() != null);
        assertEquals(mActivity.getString(R.string.pickup_arrived_header_msg), text(ride.getView(), R.id.fragment_cab_toolbar_header_text_view));

        driverPanel.findViewById(R.id.fragment_cab_status_call_image_view).performClick();
        Intent call = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the driver's number. ACTION_DIAL only opens the dialer, so it
        // needs no call permission.
        assertEquals("tel:+919800000101", call.getDataString());
    }

    @Test
    public void rideRequestTheProviderRefusesSaysSo() throws Exception {
        // A token the provider no longer knows.
        tokens().edit().putString("uber", Util.encrypt("expired-token")).apply();
        open(DELHI_AIRPORT);
        productView(1).performClick();
        // The provider's refusal ends in this toast, and no ride screen replaces the listing.
        waitFor(() -> "Sorry Could not contact to any ride at moment".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(top() instanceof CabListingFragment);
    }

    @Test
    public void confirmedCancelCancelsTheRideAndGoesBackToTheServices() throws Exception {
        String token = linkAccount();
        open(DELHI_AIRPORT);
        CabStatusFragment ride = requestRide();
        // The close icon asks the same question, and the ride stays on screen when it is kept.
        ride.getView().findViewById(R.id.activity_cab_status_close_image_view).performClick();
        // Dialogs appear through posted work, so the main looper is idled before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same instance is still on top: keeping the ride does not rebuild its screen.
        assertSame(ride, top());

        // cancel returns the newest dialog right after the click, which is the cancel
        // confirmation.
        AlertDialog confirm = cancel(ride);
        assertEquals(mActivity.getString(R.string.cancel_req_dialog_title), text(confirm.findViewById(android.R.id.content), R.id.layout_cancel_ride_dialog_title_text_view));
        // The negative button reads "YES".
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The answer arrives later. A dialog newer than the confirmation shows that it came.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mActivity.getString(R.string.cancel_cnfrm_dialog_title), text(done.findViewById(android.R.id.content), R.id.layout_cancel_ride_dialog_title_text_view));
        // The server already has the ride canceled by the rider before the last dialog is
        // dismissed.
        assertEquals("rider_canceled", rideState(ride, token));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof CabListingFragment);
        // The activity returns to the services instead of closing.
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void cancelAfterTheRideStartedIsRefused() throws Exception {
        String token = linkAccount();
        open(DELHI_AIRPORT);
        CabStatusFragment ride = requestRide();
        View driverPanel = ride.getView().findViewById(R.id.fragment_cab_status_pickup_arriving_layout);
        waitWhileTimePasses(() -> driverPanel.getVisibility() == View.VISIBLE);
        // The driver starts the trip.
        put(ride.getArguments().getString("req_id"), token, "in_progress");

        // The trip is now in progress on the server, so the cancel request is refused there.
        AlertDialog confirm = cancel(ride);
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The refusal shows as the ride screen's no-connection panel, and no new dialog opens.
        waitFor(() -> ride.getView().findViewById(R.id.llNoConnection).getVisibility() == View.VISIBLE);
        assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
        // The refused cancel leaves the server's state unchanged.
        assertEquals("in_progress", rideState(ride, token));
        assertTrue(top() instanceof CabStatusFragment);
    }

    // The screens

    private void open(double[] at) throws InterruptedException {
        // Starts at the point, then waits until at least one tab and a first product row exist.
        startAt(at);
        waitFor(() -> ((TabLayout) mActivity.findViewById(R.id.tabs)).getTabCount() > 0 && productView(1) != null);
    }

    /**
     * GPS is enabled here, unlike in the settings test, so no settings check is raised before the
     * fix.
     */
    private void startAt(double[] at) {
        Context application = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(application.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        mController = Robolectric.buildActivity(CabBookingActivity.class);
        mActivity = mController.setup().get();
        // Idling first lets the activity's startup work run before the fix arrives.
        shadowOf(Looper.getMainLooper()).idle();
        fixAt(at);
    }

    /**
     * Reads at[0] as latitude and at[1] as longitude, and idles the main looper so listeners there
     * receive the fix.
     */
    private static void fixAt(double[] at) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(at[0]);
        fix.setLongitude(at[1]);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment currently in the container, which is the screen on top.
     */
    private Fragment top() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private CabListingFragment listing() {
        // Looked up by tag, because another fragment may be on top of it in the container.
        return (CabListingFragment) mActivity.getSupportFragmentManager().findFragmentByTag("CabListingFragment");
    }

    /**
     * A row of the first service's products (row 0 is the header), laid out as the screen shows it.
     */
    private View productView(int row) {
        // findViewById on the pager returns the first rvProducts in its tree, which belongs to the
        // first page.
        RecyclerView products = mActivity.findViewById(R.id.vpCabProducts).findViewById(R.id.rvProducts);
        // Returns null while the list is missing, has no adapter, or holds no more than row items,
        // so waiting conditions can poll it safely.
        if (products == null || products.getAdapter() == null || products.getAdapter().getItemCount() <= row) {
            return null;
        }
        // Lays the list out on every call so its children exist. Row and child index match while
        // the rows fit in 1600 pixels.
        layOut(products);
        return products.getChildAt(row);
    }

    private String productRow(int row) {
        View product = productView(row);
        // Returns an empty string instead of null, so waiting conditions can compare it or search
        // it.
        return product == null ? "" : text(product, R.id.tvType) + " " + text(product, R.id.tvTime) + " " + text(product, R.id.tvPrice);
    }

    private CabStatusFragment requestRide() throws InterruptedException {
        // Assumes a stored token, so the tap requests a ride and the status screen replaces the
        // listing.
        productView(1).performClick();
        waitFor(() -> top() instanceof CabStatusFragment);
        return (CabStatusFragment) top();
    }

    private AlertDialog cancel(CabStatusFragment ride) {
        ride.getView().findViewById(R.id.fragment_cab_status_cancel_button).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private AlertDialog arrivedDialog() {
        // Returns null unless the newest dialog carries the arrival message, so it can sit inside
        // a waiting condition.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && shadowOf(dialog).getMessage().toString().equals("Mr. Rakesh Kumar has arrived in Maruti Swift Dzire at your doorstep.")
                ? dialog : null;
    }

    private static void layOut(View view) {
        // An exact 480 by 1600 pixel size, so layout does not depend on the test device's screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    private static String text(View root, int id) {
        // root must contain a TextView with this id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static android.content.SharedPreferences tokens() {
        // The app's token store, keyed by service name, holding encrypted values. Tests read and
        // write it directly.
        return RuntimeEnvironment.getApplication().getSharedPreferences("cab_tokens", Context.MODE_PRIVATE);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        ReplacementServerRule.waitFor(condition);
    }

    /**
     * The ride screen waits five seconds between its steps: the clock moves on while waiting.
     */
    private static void waitWhileTimePasses(BooleanSupplier condition) throws InterruptedException {
        // Each poll moves the main looper's clock on by 250 ms, so twenty polls cover five
        // seconds. How long polling may last is up to the rule.
        ReplacementServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
    }

    // The cab provider, through the replacement server

    /**
     * Sends the sign-in page's form as a browser would; the address the provider redirects to.
     */
    private static String signIn(String pageUrl) throws Exception {
        // Fetches the page with a plain HTTP GET, outside the web view.
        String page = read(new URL(pageUrl).openConnection().getInputStream());
        // Captures the form's action and its hidden src value. DOTALL is not set, so both must sit
        // on one line of the page.
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"src\" value=\"([^\"]+)\"").matcher(page);
        // The page is used as the failure message, so a changed page shows in the failing test.
        assertTrue(page, form.find());
        // The action is resolved against the page's address, so a relative action also works. The
        // form is sent as a GET with src in the query.
        HttpURLConnection send = (HttpURLConnection) new URL(new URL(pageUrl), form.group(1) + "?src=" + form.group(2)).openConnection();
        // Redirects are not followed, so the 302 and its Location header stay readable.
        send.setInstanceFollowRedirects(false);
        assertEquals(302, send.getResponseCode());
        // A relative Location is resolved against the page's address.
        return new URL(new URL(pageUrl), send.getHeaderField("Location")).toString();
    }

    /**
     * An account linked earlier: its token, kept as the app keeps it.
     */
    private static String linkAccount() throws Exception {
        String server = System.getProperty("ralbelor.server");
        // The sign-in page comes from getauthurl. Opening the address it redirects to returns JSON
        // holding access_token.
        String token = new JSONObject(read(new URL(signIn(server + "/cabapi/getauthurl?src=uber")).openStream())).getString("access_token");
        // Stored encrypted, as the app reads it. apply updates the in-memory values at once, so
        // the next product tap finds the token.
        tokens().edit().putString("uber", Util.encrypt(token)).apply();
        return token;
    }

    private static String rideState(CabStatusFragment ride, String token) {
        try {
            // Checked failures are rethrown as AssertionError so this can be called inside
            // BooleanSupplier conditions.
            return get("/cabapi/getstatusupdates?src=uber&resid=" + ride.getArguments().getString("req_id") + "&token=" + token).getString("cab_status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject get(String path) throws Exception {
        // path must start with a slash, because it is appended straight to the server address.
        return new JSONObject(read(new URL(System.getProperty("ralbelor.server") + path).openStream()));
    }

    private static void put(String rideId, String token, String state) throws Exception {
        // Moves a sandbox ride to a new state, authorized with the bearer token, and checks that
        // the reply echoes that state.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("ralbelor.server") + "/v1.2/sandbox/requests/" + rideId).openConnection();
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // state goes into the JSON unescaped, so it must contain no quotes.
            out.write(("{\"status\":\"" + state + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(state, new JSONObject(read(connection.getInputStream())).getString("cab_status"));
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            // Reads the whole stream, decodes it as UTF-8, and closes the stream.
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // What Play services and the platform's geocoder would do on a device

    /**
     * Play services' map, which can't draw here: keeps the camera's target and tells the camera
     * listener when the camera stops.
     */
    private static final class FakeMap {
        /**
         * Stays at 0, 0 until moveCamera or dragTo sets it.
         */
        private LatLng mTarget = new LatLng(0, 0);
        /**
         * Whatever listener the listing registers. dragTo calls it by reflection, so its type is
         * never needed.
         */
        private Object mIdleListener;
        /**
         * Only three delegate methods do anything. Every other call returns null, so a delegate
         * method with a primitive return type would throw.
         */
        final GoogleMap mMap = new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCameraPosition":
                            return CameraPosition.fromLatLngZoom(mTarget, 13);
                        case "moveCamera":
                            // The argument is the wrapper the factory delegate below returned, so
                            // unwrapping yields the value passed to the factory.
                            mTarget = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                            break;
                        case "setOnCameraIdleListener":
                            mIdleListener = args[0];
                            break;
                    }
                    return null;
                }));

        FakeMap() {
            // Sets CameraUpdateFactory's delegate to one that wraps its first argument as the
            // update. This lets moveCamera read the target back. The factory keeps this delegate
            // for every later call.
            CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{ICameraUpdateFactoryDelegate.class}, (proxy, method, args) -> ObjectWrapper.wrap(args[0])));
        }

        void dragTo(LatLng target) throws Exception {
            // The target moves first, so a listener that asks the map for the camera sees the new
            // point.
            mTarget = target;
            Method onCameraIdle = mIdleListener.getClass().getMethod("onCameraIdle");
            // The listener's class need not be public, so access is forced before the call.
            onCameraIdle.setAccessible(true);
            onCameraIdle.invoke(mIdleListener);
        }
    }

    /**
     * A geocoder that names a point by its coordinates, in India.
     */
    @Implements(Geocoder.class)
    public static class CoordinatesGeocoder {
        /**
         * Ignores maxResults and returns one address. The ROOT locale keeps the decimal point a
         * dot, so 28.5488 formats the same on any machine.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, String.format(Locale.ROOT, "%.4f, %.4f", latitude, longitude));
            address.setCountryName("India");
            return Collections.singletonList(address);
        }
    }
}
