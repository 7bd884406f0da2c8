/*
 * onCreate injects the presenter, registers the refresh receiver, puts HomePageFragment in
 * main_content on a fresh start, and requests the bundle. The presenter answers through the
 * MainView callbacks; onHomePageResponse copies the airport into GmrApplication and then rebuilds
 * the bottom bar from the stored result. Bottom-bar taps and the fab go through showScreen, which
 * clears the back stack first, so at most one such screen sits over home. Picking an airport sets
 * the application's airport, resets to home and reloads. onDestroy unregisters the receiver and
 * stops the presenter.
 */
package com.ralbelor.android.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;
import com.ralbelor.android.Constants;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.activities.BaseActivity;
import com.ralbelor.android.assistant.AssistantDetailFragment;
import com.ralbelor.android.fragments.AirportListFragment;
import com.ralbelor.android.fragments.AssistFragment;
import com.ralbelor.android.fragments.BottomBarMenuFragment;
import com.ralbelor.android.fragments.OnFragmentInteractionListener;
import com.ralbelor.android.homepage.HomePageFragment;
import com.ralbelor.android.pojoentities.AirportData;
import com.ralbelor.android.pojoentities.AllAirport;
import com.ralbelor.android.pojoentities.BottomBarInfo;
import com.ralbelor.android.pojoentities.FlightsTracking;
import com.ralbelor.android.pojoentities.HomePageResult;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.utils.Util;

/**
 * The main screen. It hosts the app's screens in main_content and loads the home-page bundle of
 * the current airport, or of the airport nearest to the coordinates that the splash hands on,
 * keeping that airport, its currency, languages and services in the application. The bottom bar
 * comes from the bundle; choosing another airport, or the refresh broadcast of a flight screen or
 * of the home feed's Retry, loads the bundle again.
 */
public class RalbelorMainActivity extends BaseActivity implements MainView, OnFragmentInteractionListener {

    /**
     * Set by the inject call in onCreate and given this activity as its view; its results come
     * back through the MainView methods below.
     */
    MainPresnterImpl mainPresenter;
    /**
     * The last bundle that carried airport data; showBottomBar and the airport-list tap read it.
     */
    private HomePageResult mHomePageResult;
    /**
     * Set only when a bundle is flagged as nearest; later bundles for a chosen airport leave it
     * unchanged, and it stays null until such a bundle arrives.
     */
    private AirportData mNearestAirport;

    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadHomePage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ralbelor_main);
        DaggerMainComponent.builder().netComponent(getGmrApplication().getNetComponent()).build().inject(this);
        mainPresenter.setView(this);
        // Because the receiver is not exported, only broadcasts sent from inside this app, such as
        // the home feed's Retry, reach it.
        ContextCompat.registerReceiver(this, mRefreshReceiver, new IntentFilter(Constants.FLIGHT_ON_HOME_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        findViewById(R.id.fabCenter).setOnClickListener(v -> showScreen(AssistantDetailFragment.newInstance()));
        // On recreation the fragment manager restores the screens it already shows, so home is
        // added only on a fresh start; the bundle is reloaded in both cases because the fields
        // start out empty.
        if (savedInstanceState == null) {
            showHome();
        }
        loadHomePage();
    }

    /**
     * The options menu that a screen's toolbar carries once it is the action bar (the food menu's
     * cart with its count); each screen shows the items it uses.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    private void showHome() {
        // replace clears whatever main_content holds before home is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, HomePageFragment.newInstance()).commit();
    }

    private void loadHomePage() {
        HomePageRequestParam requestParam = new HomePageRequestParam().setAirport(getGmrApplication().getCurrAirportCode());
        // Coordinates are sent only when both extras exist, so the 0 defaults are never used.
        // Every reload sends them again alongside the current airport code, e.g. a lat extra of
        // 12.9 is sent as "12.9".
        if (getIntent().hasExtra("lat") && getIntent().hasExtra("lon")) {
            requestParam.setLatLon(String.valueOf(getIntent().getDoubleExtra("lat", 0)),
                    String.valueOf(getIntent().getDoubleExtra("lon", 0)));
        }
        mainPresenter.getHomePageItemList(requestParam);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mRefreshReceiver);
        mainPresenter.onStop();
        super.onDestroy();
    }

    @Override
    public void onPreHomePageResponse() {
    }

    @Override
    public void onHomePageResponse(HomePageResult result) {
        // A bundle without airport data is ignored, which keeps the previous result and the
        // application's airport unchanged.
        if (result.airport == null || result.airport.airportData == null) {
            return;
        }
        mHomePageResult = result;
        AirportData airportData = result.airport.airportData;
        if (result.isNearest == 1) {
            mNearestAirport = airportData;
        }
        GmrApplication application = getGmrApplication();
        application.setCurrAirportId(String.valueOf(airportData.airportid));
        application.setCurrAirportCode(airportData.code);
        application.setCurrentAirportName(airportData.name);
        application.setCurrentAirportData(airportData.code + " - " + airportData.city);
        // The location is set only when both strings are present; the strings must parse as
        // doubles, or parseDouble throws NumberFormatException.
        if (Util.notNullOrEmpty(airportData.latitude, airportData.longitude)) {
            application.setCurrentAirportLocation(new LatLng(Double.parseDouble(airportData.latitude),
                    Double.parseDouble(airportData.longitude)));
        }
        // A currency the user picked stays until the user picks another.
        if (!application.isCurrencySetManually()) {
            application.setCurrencyType(airportData.currencyCode);
            application.setCurrencySymbol(airportData.currencySymbol);
        }
        application.setLanguageSupported(airportData.languagesSupported);
        application.setActiveServices(airportData.activeServices);
        setTitle(airportData.name);
        // The fab shows only when the bundle's flag equals 1, as assistantEnabledCallback below
        // decides.
        assistantEnabledCallback(result.assistant_enabled);
        showBottomBar();
    }

    private void showBottomBar() {
        LinearLayout bottomBar = findViewById(R.id.llBottomBar);
        // Cleared first so that each response replaces the items rather than appending to them.
        bottomBar.removeAllViews();
        for (BottomBarInfo bottomBarInfo : mHomePageResult.bottomBarInfo) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.bottom_bar_item, bottomBar, false);
            item.setText(bottomBarInfo.title);
            // Each listener captures its own entry, so a tap routes by that entry's viewType; a
            // viewType matching no case does nothing.
            item.setOnClickListener(v -> onBottomBarItemClicked(bottomBarInfo));
            bottomBar.addView(item);
        }
    }

    private void onBottomBarItemClicked(BottomBarInfo bottomBarInfo) {
        switch (bottomBarInfo.viewType) {
            case BottomBarInfo.VIEWTYPE_TABS:
                // Popping every entry leaves only home, the screen that was put in with replace
                // outside the back stack.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case BottomBarInfo.VIEWTYPE_AIRPORTHOME:
                // mNearestAirport is passed as it stands and may still be null if no bundle has
                // been flagged as nearest.
                showScreen(AirportListFragment.newInstance(mNearestAirport, mHomePageResult.allAirports));
                break;
            case BottomBarInfo.VIEWTYPE_MENU:
                showScreen(new BottomBarMenuFragment());
                break;
            case BottomBarInfo.VIEWTYPE_ASSISTANT:
                showScreen(AssistFragment.newInstance(0));
                break;
        }
    }

    /**
     * Shows a screen of the bottom bar over the home screen, in place of the one shown before.
     */
    private void showScreen(Fragment fragment) {
        // The simple class name serves as both the fragment tag and the back-stack name.
        String tag = fragment.getClass().getSimpleName();
        // The pop is queued before the add is committed, so it runs first and the new screen
        // replaces any screen that was shown before.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Makes the airport current, keeps it for the next start and loads its bundle.
     */
    private void selectAirport(int airportId, String airportCode) {
        getGmrApplication().setCurrAirportId(String.valueOf(airportId));
        getGmrApplication().setCurrAirportCode(airportCode);
        // Clearing the stack and replacing home builds a fresh feed fragment for the new airport.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showHome();
        // The reload sends the new code, and still sends the intent's coordinates if it has them.
        onAirportChangeSelect();
    }

    @Override
    public void onAirportClicked(AllAirport airport) {
        selectAirport(airport.airportid, airport.code);
    }

    @Override
    public void nearestAirportClicked(AirportData airportData) {
        selectAirport(airportData.airportid, airportData.code);
    }

    @Override
    public void onAirportChangeSelect() {
        loadHomePage();
    }

    @Override
    public void assistantEnabledCallback(int status) {
        findViewById(R.id.fabCenter).setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPreLoadingTrackedFlights() {
    }

    @Override
    public void onTrackedFlightResult(FlightsTracking flightsTracking) {
    }

    @Override
    public void onNoTrackFlightsFound() {
    }

    @Override
    public void onHomePageError(int errorCode) {
        // errorCode is not read; every error shows the same toast.
        Toast.makeText(this, R.string.no_conn_toast_msg, Toast.LENGTH_SHORT).show();
    }
}
