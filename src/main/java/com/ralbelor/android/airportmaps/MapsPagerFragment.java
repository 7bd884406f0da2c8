/*
 * Shows the maps for one airport. When the view is created, the fragment builds a Dagger component
 * and injects the presenter. It then registers itself as the presenter's view, hides the embedded
 * map and asks the presenter for the airport's map list. The presenter answers through the view
 * callbacks. onPreAPIRequest shows the progress bar. onAPISuccess fills a tabbed ViewPager when
 * the list has entries, or else falls back to a Google map of the current airport. onAPIError
 * shows a retry panel whose button repeats the same request.
 */
package com.ralbelor.android.airportmaps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.AirportMapsResult;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapsPagerFragment extends BaseFragmentWithToolBar implements AirportMapOrganizer.AirportMapsView, OnMapReadyCallback {
    private TabLayout mTabLayout;
    /**
     * Argument key for the airport id. It is read back in onCreate, so the id comes back when the
     * framework recreates the fragment from its arguments.
     */
    private static final String ARG_AIRPORT_ID = "param1";
    private SupportMapFragment mMapFragment;
    private GoogleMap mMap;
    /**
     * Stays null when the fragment has no arguments, and is then passed to the presenter as null.
     */
    String airportId;
    @Inject
    AirportMapsPresenterImpl mAirportMapsPresenter;
    final String REQ_GET_MAPS="REQ_GET_MAPS";
    private ProgressBar mProgBar;
    private View mllNoConnection;

    public MapsPagerFragment() {
    }
    /**
     * The id goes into the arguments bundle, not a constructor parameter, because the framework
     * recreates fragments through the empty constructor.
     */
    public static MapsPagerFragment newInstance(String latestVisitedAirportId) {
        MapsPagerFragment fragment = new MapsPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AIRPORT_ID, latestVisitedAirportId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            airportId = getArguments().getString(ARG_AIRPORT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_maps_pager, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The component depends on the application's NetComponent, so the application context must
        // be a GmrApplication or this cast throws.
        AirportMapPresenterComponent airportMapPresenterComponent = DaggerAirportMapPresenterComponent.builder()
                .netComponent(((GmrApplication) (getActivity().getApplicationContext())).getNetComponent())
                .airportMapPresenterModule(new AirportMapPresenterModule(getContext())).build();

        mMapFragment = (SupportMapFragment)getChildFragmentManager()
                .findFragmentById(R.id.map);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_host);

        // Injection has to come before setView and getAirportMapList below, because
        // mAirportMapsPresenter is null until it runs.
        airportMapPresenterComponent.inject(MapsPagerFragment.this);
        mAirportMapsPresenter.setView(MapsPagerFragment.this);

        mProgBar = (ProgressBar)view.findViewById(R.id.progBar);

        // The map stays hidden unless the request returns an empty list. The map fragment may not
        // have a view yet, which is why both checks are needed.
        if(mMapFragment != null && mMapFragment.getView() != null) {
            mMapFragment.getView().setVisibility(View.GONE);
        }

        mAirportMapsPresenter.getAirportMapList(airportId);
        if(getToolbar() != null)
            getToolbar().setTitle(getResources().getString(R.string.airport_map));
        mllNoConnection = view.findViewById(R.id.llNoConnection);
        // Retry hides the no-connection panel and sends the same request again with the stored
        // airportId.
        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mllNoConnection.setVisibility(View.GONE);
                mAirportMapsPresenter.getAirportMapList(airportId);
            }
        });
    }

    @Override
    public void onPreAPIRequest() {
        mProgBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(List<AirportMapsResult> airportMapsResultList) {
        mProgBar.setVisibility(View.GONE);
        if(Util.notNullOrEmpty(airportMapsResultList)) {
            if(mMapFragment.getView() != null)
                mMapFragment.getView().setVisibility(View.GONE);
            if(getView() != null) {
               ViewPager viewPager = getView().findViewById(R.id.viewPager);
               viewPager.setVisibility(View.VISIBLE);
               // The adapter gets its own ArrayList copy, so later changes to the list the
               // presenter passed in do not change the pager's pages.
               viewPager.setAdapter(new MapsPagerAdapter(getChildFragmentManager(), new ArrayList<AirportMapsResult>(airportMapsResultList)));
               mTabLayout.setupWithViewPager(viewPager);

                // Tab mode follows the page count: with 3 maps the tabs scroll, and with 2 they
                // are fixed.
                if(viewPager.getAdapter() != null)
                    mTabLayout.setTabMode( viewPager.getAdapter().getCount() > 2? // represents number of items you have
                            TabLayout.MODE_SCROLLABLE:
                            TabLayout.MODE_FIXED);

                // With a single page, or none, the tab row gives no choice, so it is hidden and
                // only the page shows.
                if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() <= 1)
                    getView().findViewById(R.id.tab_host).setVisibility(View.GONE);
            }
        }
        else {
            // A null or empty list means there are no maps, and the plain Google map is shown in
            // their place.
            showMap();
        }
    }

    /**
     * Makes the map visible and requests the GoogleMap asynchronously. The result arrives in
     * onMapReady.
     */
    private void showMap(){
        if(mMapFragment != null) {
            if(mMapFragment.getView() != null)
                mMapFragment.getView().setVisibility(View.VISIBLE);
            mMapFragment.getMapAsync(this);
        }
    }
    @Override
    public void onAPIError() {
        mllNoConnection.setVisibility(View.VISIBLE);
        mProgBar.setVisibility(View.GONE);
        // Hides the pager so an earlier list is not left showing behind the retry panel.
        if(getView() != null)
            getView().findViewById(R.id.viewPager).setVisibility(View.GONE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Without the application object the map keeps its default camera and gets no marker. The
        // minimum zoom of 13 stops the user from zooming out beyond the airport area.
        if(getGmrApplication() != null) {
            // Add a marker at the current airport and move the camera
            mMap.moveCamera(CameraUpdateFactory.newLatLng(getGmrApplication().getCurrentAirportLocation()));
            mMap.addMarker(new MarkerOptions().position(getGmrApplication().getCurrentAirportLocation()).title("Airport"));
            mMap.setMinZoomPreference(13);
        }
    }
}
