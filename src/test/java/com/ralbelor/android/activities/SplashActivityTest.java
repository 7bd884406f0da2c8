/*
 * Follows the splash screen to its location pre-permission popup and through each way out:
 * "Later", a denied permission, and a granted one with a GPS fix. Each path must start the main
 * activity, whose home data then sets the application's airport and currency. showPopup advances
 * virtual main-looper time until the popup is up. assertMainScreenLoadsAirport builds the recorded
 * main activity by hand, because Robolectric does not launch it, and waits for the currency to be
 * filled in.
 */
package com.ralbelor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start job: splash, the location pre-permission popup, then the main screen with the home
 * bundle that the replacement server computed for the airport.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        // Runs before every test, so each splash start sees a device id.
        ReplacementServerRule.giveTheDeviceAnId();
    }

    private SplashActivity showPopup() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1500 ms of virtual looper time runs the splash's delayed steps; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return splash;
    }

    private void assertMainScreenLoadsAirport(SplashActivity splash, String airportCode) throws InterruptedException {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RalbelorMainActivity.class.getName(), next.getComponent().getClassName());
        // Started activities are only recorded, so the main screen is built here from the intent
        // to run its startup loading.
        Robolectric.buildActivity(RalbelorMainActivity.class, next).setup();
        GmrApplication application = GmrApplication.getApplication(splash);
        // A non-empty currency marks the home bundle as applied; only after that is the airport
        // code meaningful.
        ReplacementServerRule.waitFor(() -> !application.getCurrencyType().isEmpty());
        assertEquals(airportCode, application.getCurrAirportCode());
        assertEquals("INR", application.getCurrencyType());
    }

    @Test
    public void laterGoesToMainScreenWithTheServersAirport() throws Exception {
        SplashActivity splash = showPopup();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btnLater).performClick();
        assertMainScreenLoadsAirport(splash, "DEL");
    }

    @Test
    public void deniedLocationStillReachesMainScreen() throws Exception {
        SplashActivity splash = showPopup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesContinue).performClick();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // The callback is called by hand because no system dialog runs; request code 1 has to
        // match the code the splash asked with.
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertMainScreenLoadsAirport(splash, "DEL");
    }

    @Test
    public void grantedLocationFindsTheNearestAirport() throws Exception {
        SplashActivity splash = showPopup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesContinue).performClick();
        // Granted in the shadow before the callback, so that a permission check made in it passes.
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = splash.getSystemService(LocationManager.class);
        // With GPS enabled the splash can register for updates and show its locating panel,
        // checked below.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.llLocation).getVisibility());

        // A fix at Mumbai's airport.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.09);
        fix.setLongitude(72.87);
        // simulateLocation hands the fix to listeners registered with the shadow manager, and the
        // idle runs their callbacks.
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The fix lies near Mumbai, so the nearest airport chosen must be BOM rather than the
        // default DEL.
        assertMainScreenLoadsAirport(splash, "BOM");
    }
}
