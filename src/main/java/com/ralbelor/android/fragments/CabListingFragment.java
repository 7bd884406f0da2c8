/*
 * Finds the user's position, then fetches nearby cab services and shows them in tabbed pages,
 * fetching again when a drop point is chosen. onViewCreated starts the map, builds the location
 * request and checks device location settings; a passing check leads to getUserLocation, which
 * asks for permission if needed and requests updates. The first fix updates the map and origin
 * text, is stored in location, stops updates and triggers getCabServiceList. The response reaches
 * setUI, which fills the pager and tabs. Once onPlaceSelected has run, each camera stop geocodes
 * the map centre as the new destination and fetches again.
 */
package com.ralbelor.android.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.activities.CabBookingActivity;
import com.ralbelor.android.adapters.CabListingPagerAdapter;
import com.ralbelor.android.entities.CabSevice;
import com.ralbelor.android.utils.Util;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Shows the cab services (e.g. Uber, Ola) in a view pager
 * with tabs.
 * Initially gets the user's current location and fires a request
 * to get the cab service list. On success the data is passed to
 * the adapter to show it on the UI.
 * This fragment also lets the user select a drop location,
 * which fires the request again.
 */
public class CabListingFragment extends BaseFragmentWithToolBar implements OnMapReadyCallback {
    /**
     * Request id passed to the base request method and matched in setUI to route the services
     * response.
     */
    public static final String REQUEST_GET_SEVICES = "REQUEST_GET_SEVICES";
    /**
     * Request code for the location permission prompt, checked in permissionsGranted and
     * permissionsDeniedRequiredExpaination.
     */
    private static final int REQUEST_LOCATION = 101;
    /**
     * Request code for the settings resolution dialog; onActivityResult fetches the location only
     * when it returns with RESULT_OK.
     */
    public static final int REQUEST_CHECK_SETTINGS = 111;

    private GoogleMap mMap;
    /**
     * Stays false until onPlaceSelected runs. The camera idle listener geocodes the map centre
     * only after that, so panning before a drop point is chosen changes nothing.
     */
    private boolean mIsPlaceSelected = false;
    /**
     * Origin from the first location fix. getCabServiceList sends nothing while it is null, and
     * onStop uses null to tell that a fetch has not finished.
     */
    Location location;
    /**
     * Drop point, created in onPlaceSelected and later edited in place by the camera idle
     * listener; while it is null, no destination parameters are sent and the pager gets empty
     * destination strings.
     */
    Location destLocation;
    LocationRequest mLocationRequest;
    /**
     * Set only when onPlaceSelected runs with the map ready; both camera listeners redraw it only
     * when it is non-null.
     */
    Marker mDestinationMarker;
    FusedLocationProviderClient fusedLocationProviderClient;
    TextView tvOrigin;
    TextView tvDestination;
    private LocationCallback mLocationCallback;
    /**
     * Order matters: setTabIconsAndTexts picks index 0 or 1 by comparing each service display
     * name, ignoring case, with the two names it tests.
     */
    private int[] mTabIcons = new int[]{R.drawable.ic_cab, R.drawable.ic_tab_ola};
    private View llNoConnection;
    private View btnRetry;
    private View progBar;
    private ProgressDialog progress;
    /**
     * Set by onStop when it abandons an unfinished fetch, so onStart knows to call getUserLocation
     * once more.
     */
    private boolean mLocationFetchStopped = false;


    public CabListingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CabListingFragment.
     */
    public static CabListingFragment newInstance() {
        return new CabListingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cab_listing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before any getUserLocation call, because requestLocationUpdates and every
        // removeLocationUpdates call use this same instance.
        mLocationCallback = getLocationCallback();
        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then mMap is null and map drawing is skipped.
        fragment.getMapAsync(this);


        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
                getActivity());
        // Must run before checkLocationEnabled, which adds mLocationRequest to the settings
        // request.
        makeLocationRequest();
        checkLocationEnabled();


        llNoConnection = view.findViewById(R.id.llNoConnection);
        progBar = view.findViewById(R.id.progBar);
        // Retry repeats the request and does nothing while no location has been fetched.
        btnRetry = llNoConnection.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCabServiceList();
            }
        });

        tvOrigin = getView().findViewById(R.id.tvOrigin);
        tvDestination = getView().findViewById(R.id.tvDestination);
        tvDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The autocomplete screen is added over this fragment with a back stack entry, so
                // this fragment and its view stay in place underneath.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer,
                        PlaceAutoCompleteFragment.newInstance(),
                        "").addToBackStack("PlaceAutoCompleteFragment").commit();
            }


        });


    }

    @Override
    public void permissionsGranted(String[] permissions, int requestCode) {
        super.permissionsGranted(permissions, requestCode);
        // After permission is granted, both paths run: getUserLocation starts updates directly,
        // and the settings check may call it again on success. showLocationFetchProgressDialog
        // dismisses any earlier dialog, so only one stays open.
        if (requestCode == REQUEST_LOCATION) {
            getUserLocation();
            checkLocationEnabled();
        }
    }


    /**
     * Asks Play services whether device settings meet mLocationRequest. Success fetches the
     * location; RESOLUTION_REQUIRED shows the system dialog under REQUEST_CHECK_SETTINGS and
     * onActivityResult continues; other failure codes end here with no fetch.
     */
    public void checkLocationEnabled() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                getUserLocation();
            }
        });

        task.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The cast assumes the settings task fails with an ApiException, whose status code
                // tells whether a dialog can resolve the settings.
                ApiException exception = (ApiException) e;
                if (exception.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Started against the activity, so the result goes to the activity's
                        // onActivityResult first.
                        resolvable.startResolutionForResult(
                                getActivity(),
                                REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            // Any other result leaves the location unfetched.
            if (resultCode == Activity.RESULT_OK) {
                getUserLocation();
            }
        }

    }

    public void getUserLocation() {
        // The dialog goes up before the permission check, so it is also showing while the
        // permission prompt is open; the next getUserLocation call replaces it.
        showLocationFetchProgressDialog();
        // Continues if either fine or coarse permission is granted. Only when both are missing are
        // they requested, and the answer returns through permissionsGranted or
        // permissionsDeniedRequiredExpaination with REQUEST_LOCATION.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions=new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            ActivityCompat.requestPermissions(getActivity(),permissions,REQUEST_LOCATION);
            return;
        }

        // A null Looper makes callbacks arrive on the calling thread's looper, here the main
        // thread.
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest,mLocationCallback,null);

    }

    private void showLocationFetchProgressDialog() {
        if (progress != null)
            progress.dismiss();
        // Created with cancelable set to false; the cancel listener still stops location updates
        // if the dialog is cancelled.
        progress= ProgressDialog.show(getActivity(),"Please wait...","Fetching your location",false,false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
            }
        });
    }

    public LocationCallback getLocationCallback()
    {
        return new LocationCallback()
        {
            @Override
            public void onLocationResult(LocationResult locationResult)
            {
                super.onLocationResult(locationResult);
                // The map and origin address update before location is stored and the request is
                // sent, so getCabServiceList sees the new fix.
                updateMapToYourLocation(locationResult.getLastLocation());
                location = locationResult.getLastLocation();
                getCabServiceList();
                // Updates are removed after the first result, so each fetch yields one fix and the
                // request intervals matter only until it arrives.
                fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
                if(progress!=null)
                    progress.dismiss();
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
            }
        };
     }

    public void getCabServiceList() {
        if (location != null) {
            // Starts from the app's default parameters and adds lat and lon, plus dest_lat and
            // dest_lon once a drop point exists. For example, origin 12.9, 77.6 with no drop sends
            // lat "12.9" and lon "77.6" beside the defaults.
            HashMap<String, String> parmas = Util.getDefaultParams(getContext());
            parmas.put("lat", String.valueOf(location.getLatitude()));
            parmas.put("lon", String.valueOf(location.getLongitude()));
            if (destLocation != null) {
                parmas.put("dest_lat", String.valueOf(destLocation.getLatitude()));
                parmas.put("dest_lon", String.valueOf(destLocation.getLongitude()));
            }
            String check_user_url = "https://api.ridebooking.example/cabapi/getcabservices" + Util.getQueryStringFromHashMap(parmas);
            // The progress and error views are held by weak references, so the pending request
            // does not keep them alive once the view is destroyed.
            List<WeakReference<View>> progressView = Arrays.asList(new WeakReference<>(progBar));
            List<WeakReference<View>> errorView = Arrays.asList(new WeakReference<>(llNoConnection));
            makeServerGetRequestForJSONArray(check_user_url, progressView, errorView, null, REQUEST_GET_SEVICES, Constants.NETWORK_TIMEOUT_DURATION);
        }
    }


    @Override
    public void permissionsDeniedRequiredExpaination(String[] permissions, int requestCode) {
        super.permissionsDeniedRequiredExpaination(permissions, requestCode);
        if(requestCode==REQUEST_LOCATION)
        {
            // Asks again for the same permissions with the same request code.
            ActivityCompat.requestPermissions(getActivity(),permissions,requestCode);
        }
    }
    private void makeLocationRequest()
    {
        mLocationRequest=new LocationRequest();
        // Values are in milliseconds: updates are preferred every 10 seconds and accepted no
        // faster than every 5; balanced priority trades accuracy for power.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilt on every start with the same values, so the request exists before
        // getUserLocation runs below.
        makeLocationRequest();
        if (mLocationFetchStopped) {
            mLocationFetchStopped = false;
            getUserLocation();
        }


    }


    @Override
    public void onStop() {
        super.onStop();
        // Only an unfinished fetch is abandoned: no location yet and the progress dialog still
        // showing. A fetch that already has a location is left alone, and onStart restarts only
        // fetches flagged here.
        if (location == null && progress != null && progress.isShowing()) {
            fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
            progress.dismiss();
            mLocationFetchStopped = true;
        }
   }




    private void updateMapToYourLocation(Location strCurrentLatitude) {

        LatLng currentLocation;
        if (strCurrentLatitude != null) {
            currentLocation = new LatLng(strCurrentLatitude.getLatitude(), strCurrentLatitude.getLongitude());
        } else {
            currentLocation = new LatLng(-34, 151);
        }

        Geocoder geoCoder = new Geocoder(getContext(), Locale.getDefault());
        // Get address of the current location
        try {
            List<android.location.Address> addresses = geoCoder.getFromLocation(strCurrentLatitude.getLatitude(), strCurrentLatitude.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // Shows the first address line of the first geocoder result and copies it into
                // CabBookingActivity.source when that activity is the host; a geocoder IOException
                // leaves the origin text unchanged.
                tvOrigin.setText(addresses.get(0).getAddressLine(0));
                if (getActivity() != null && getActivity() instanceof CabBookingActivity) {
                    ((CabBookingActivity) getActivity()).source = tvOrigin.getText().toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Without a ready map the address still updates, but no marker is added and the camera
        // does not move.
        if (mMap == null) return;
        MarkerOptions option = new MarkerOptions().position(currentLocation).title("You are here");
        mMap.addMarker(option);

        if (option == null) {
            option = new MarkerOptions().position(currentLocation).title("You are here");
            mMap.addMarker(option);
        }


        // A minimum zoom of 13 keeps the view close around the user; onPlaceSelected lowers the
        // floor to 1 so a distant drop point can be shown.
        mMap.setMinZoomPreference(13);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // While a destination marker exists, each camera movement removes it and adds a new one at
        // the camera target, so it stays at the centre of the map; mDestinationMarker always
        // points to the newest marker.
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                LatLng latLngPost = mMap.getCameraPosition().target;
                if (mDestinationMarker != null) {
                    mDestinationMarker.remove();
                    MarkerOptions option = new MarkerOptions().position(latLngPost);
                    mDestinationMarker = mMap.addMarker(option);
                }
            }
        });
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Geocoding runs only after a place has been chosen, so once a drop point exists,
                // panning the map moves it.
                if (mIsPlaceSelected) {
                    //get postion from map
                    LatLng latLngPost = mMap.getCameraPosition().target;

                    //get address from it using Geocoder
                    Geocoder geocoder = new Geocoder(getActivity());

                    if (mDestinationMarker != null) {
                        mDestinationMarker.remove();
                        MarkerOptions option = new MarkerOptions().position(latLngPost);
                        mDestinationMarker = mMap.addMarker(option);
                    }



                    try {
                        List<Address> addresses = geocoder.getFromLocation(latLngPost.latitude, latLngPost.longitude, 1);

                        if (addresses != null && addresses.size() > 0) {
                            String address = addresses.get(0).getAddressLine(0);
                            String city = addresses.get(0).getCountryName();

                            // Both the address line and the country name must be non-empty;
                            // otherwise the destination text, destLocation and the service list
                            // stay as they were. The text joins address and country with two
                            // spaces.
                            if (!address.isEmpty() && !city.isEmpty()) {
                                tvDestination.setText(address + "  " + city);
                                // destLocation exists here because mIsPlaceSelected becomes true
                                // only in onPlaceSelected, which creates it; this object is edited
                                // in place before the refetch.
                                destLocation.setLatitude(latLngPost.latitude);
                                destLocation.setLongitude(latLngPost.longitude);
                                if (getActivity() != null && getActivity() instanceof CabBookingActivity) {
                                    ((CabBookingActivity) getActivity()).destination = tvDestination.getText().toString();
                                }
                                getCabServiceList();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    public void setUI(JSONArray response, String requestId, Object... params) {
        // The base class handles the response first; then the id picks the branch, and ids other
        // than REQUEST_GET_SEVICES are ignored.
        super.setUI(response, requestId, params);
        switch (requestId) {

            case REQUEST_GET_SEVICES: {
                Gson gson = new Gson();

                // The anonymous TypeToken subclass keeps the generic List<CabSevice> type at run
                // time, which Gson needs to build CabSevice elements.
                Type type = new TypeToken<List<CabSevice>>() {
                }.getType();
                List<CabSevice> cabSevices = gson.fromJson(response.toString(), type);
                // An empty list still gets an adapter below, so the pager and tabs are cleared
                // beneath the added web view screen.
                if (cabSevices.isEmpty()) {
                    // No service can take this ride: the provider's mobile site is offered instead.
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer,
                            CabWebViewFragment.newInstance(), "").addToBackStack(null).commit();
                }
                ViewPager viewPager = getView().findViewById(R.id.vpCabProducts);
                // location is non-null here because the request is sent only once it is set;
                // without a drop point the adapter gets empty destination strings.
                if (destLocation == null)
                    viewPager.setAdapter(new CabListingPagerAdapter(getChildFragmentManager(), cabSevices, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), "", ""));

                else
                    viewPager.setAdapter(new CabListingPagerAdapter(getChildFragmentManager(), cabSevices, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), String.valueOf(destLocation.getLatitude()), String.valueOf(destLocation.getLongitude())));

                TabLayout tabLayout = getView().findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(viewPager);
                setTabIconsAndTexts(tabLayout, cabSevices);
            }
            break;
        }
    }

    private void setTabIconsAndTexts(TabLayout tabLayout, List<CabSevice> cabSevices) {
        // Custom tab views are applied only when there is one tab per service, so list index i
        // matches tab i; a name matching neither tested name gets text but no icon.
        if (tabLayout != null && cabSevices.size() == tabLayout.getTabCount()) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(R.layout.layout_cab_booking_tab);
                ImageView tabImage = tabLayout.getTabAt(i).getCustomView()
                        .findViewById(R.id.layout_cab_booking_tab_image_view);
                TextView tabTextView = tabLayout.getTabAt(i).getCustomView()
                        .findViewById(R.id.layout_cab_booking_tab_text_view);
                tabTextView.setText(cabSevices.get(i).getDisplayname());
                if (cabSevices.get(i).getDisplayname().equalsIgnoreCase("OLA"))
                    tabImage.setImageResource(mTabIcons[1]);
                else if (cabSevices.get(i).getDisplayname().equalsIgnoreCase("UBER"))
                    tabImage.setImageResource(mTabIcons[0]);

            }


        }
        if (cabSevices != null && cabSevices.size() > 0) {
            for (int i = 0; i < cabSevices.size(); i++) {
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Records the chosen drop point, shows its marker, lowers the zoom floor, enables camera-idle
     * geocoding and fetches the services again. The marker and camera wait for onMapReady.
     */
    public void onPlaceSelected(String place,double latitude,double longitude)
    {
        // The label is also copied into CabBookingActivity.destination when that activity is the
        // host.
        tvDestination.setText(place);
        if (getActivity() != null && getActivity() instanceof CabBookingActivity) {
            ((CabBookingActivity) getActivity()).destination = tvDestination.getText().toString();
        }
        // Holds only the coordinates; the camera idle listener later edits this same object.
        destLocation =new Location("");
        destLocation.setLatitude(latitude);
        destLocation.setLongitude(longitude);
        LatLng destLatLng=new LatLng(destLocation.getLatitude(),destLocation.getLongitude());
        // When the map is not ready yet, no marker is placed and the camera does not move; nothing
        // is queued, so mDestinationMarker stays null and the camera listeners never redraw a
        // marker.
        if (mMap != null) {
            MarkerOptions option = new MarkerOptions().position(destLatLng).title("Drop Location");
            mDestinationMarker = mMap.addMarker(option);
            // Clearing the limits and then setting the minimum to 1 removes the zoom floor of 13
            // that updateMapToYourLocation set.
            mMap.resetMinMaxZoomPreference();
            mMap.setMinZoomPreference(1);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(destLatLng));
        }
        // Set after the camera move, so from here on the camera idle listener treats the map
        // centre as the drop point.
        mIsPlaceSelected=true;
        getCabServiceList();
    }

    private void drawEllipse(double destLat,double destLon)
    {
        double centX=location.getLatitude();
        double centY=location.getLongitude();

        centX=(centX+destLat)/2;
        centY=(centY+destLon)/2;



        // Move the center point
        if (Math.abs(location.getLongitude() - destLon) < .0001) {
            centY -= 0.0195;
        } else {
            centX += 0.0195;
        }

        List<LatLng> ellipsePoints = new ArrayList<>();
        for (double pointOnCircle = 0; pointOnCircle <= 1; pointOnCircle += .02) {
            ellipsePoints.add(new LatLng(
                    ((1 - pointOnCircle) * (1 - pointOnCircle) * location.getLatitude() + 2 * (1 - pointOnCircle) * pointOnCircle * centX + pointOnCircle * pointOnCircle * destLat),
                    ((1 - pointOnCircle) * (1 - pointOnCircle) * location.getLongitude() + 2 * (1 - pointOnCircle) * pointOnCircle * centY + pointOnCircle * pointOnCircle * destLon)
            ));
        }

    }
}
