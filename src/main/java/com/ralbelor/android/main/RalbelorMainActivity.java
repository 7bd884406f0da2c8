package com.ralbelor.android.main;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.activities.BaseActivity;
import com.ralbelor.android.homepage.HomePageFragment;
import com.ralbelor.android.pojoentities.AirportData;
import com.ralbelor.android.pojoentities.HomePageResult;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.utils.Util;

/**
 * The main screen. It hosts the app's screens in main_content and loads the home-page bundle of
 * the current airport, or of the airport nearest to the coordinates that the splash hands on,
 * keeping that airport, its currency, languages and services in the application.
 */
public class RalbelorMainActivity extends BaseActivity implements MainView {

    MainPresnterImpl mainPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ralbelor_main);
        DaggerMainComponent.builder().netComponent(getGmrApplication().getNetComponent()).build().inject(this);
        mainPresenter.setView(this);
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.main_content, HomePageFragment.newInstance()).commit();

        HomePageRequestParam requestParam = new HomePageRequestParam().setAirport(getGmrApplication().getCurrAirportCode());
        if (getIntent().hasExtra("lat") && getIntent().hasExtra("lon")) {
            requestParam.setLatLon(String.valueOf(getIntent().getDoubleExtra("lat", 0)),
                    String.valueOf(getIntent().getDoubleExtra("lon", 0)));
        }
        mainPresenter.getHomePageItemList(requestParam);
    }

    @Override
    protected void onDestroy() {
        mainPresenter.onStop();
        super.onDestroy();
    }

    @Override
    public void onPreHomePageResponse() {
    }

    @Override
    public void onHomePageResponse(HomePageResult result) {
        if (result.airport == null || result.airport.airportData == null) {
            return;
        }
        AirportData airportData = result.airport.airportData;
        GmrApplication application = getGmrApplication();
        application.setCurrAirportId(String.valueOf(airportData.airportid));
        application.setCurrAirportCode(airportData.code);
        application.setCurrentAirportName(airportData.name);
        application.setCurrentAirportData(airportData.code + " - " + airportData.city);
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
    }

    @Override
    public void onHomePageError(int errorCode) {
        Toast.makeText(this, R.string.no_conn_toast_msg, Toast.LENGTH_SHORT).show();
    }
}
