/*
 * Tracks a booked cab ride on one screen. It polls a status endpoint and, through PUT requests to
 * a sandbox ride API, moves the ride from processing to accepted to arriving, polling again after
 * each change. Status replies reach setUI by request tag; checkOrChangeCabStatus picks the next
 * step, and performCabBookingActions shows the driver panel, map markers and an arrival dialog.
 * Meanwhile onCreateView checks location settings and fetches one user location, kept in
 * mUserLocation for drawing the route to the drop point. The map callback, the location callback
 * and the status chain share mMap, mUserLocation, mDriverMarker and mDestLatLng, so whichever
 * finishes first must cope with the others not having run.
 */
package com.ralbelor.android.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ralbelor.android.Constants;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.tools.CircleTransform;
import com.ralbelor.android.trail.RouteOverlayView;
import com.ralbelor.android.trail.TrailSupportMapFragment;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CabStatusFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Bundle keys used by newInstance to store the arguments and by onCreate to read them back.
     */
    private static final String KEY_REQ_ID = "req_id";
    private static final String KEY_CAB_SERVICE_NAME = "cab_service_name";

    /**
     * Tags passed with each server request; setUI and onError switch on them to decide which reply
     * they are handling.
     */
    private static final String REQUEST_GET_STATUS_UPDATE = "get_status_update";
    private static final String REQUEST_CANCEL_RIDE = "REQUEST_CANCEL_RIDE";

    /**
     * Values of the cab_status field in a status reply. The first three are also sent as the
     * target status in hitChangeStatusAPI.
     */
    private static final String CAB_REQ_STATUS_PROCESSING = "processing";
    private static final String CAB_REQ_STATUS_ACCEPTED = "accepted";
    private static final String CAB_REQ_STATUS_ARRIVING = "arriving";
    private static final String CAB_REQ_STATUS_IN_ROUTE = "in_progress";
    private static final String CAB_REQ_STATUS_CANCELLED = "rider_canceled";
    private static final String CAB_REQ_STATUS_COMPLETED = "completed";

    private int REQUEST_PHONE_CALL = 11;

    /**
     * Ride request id from the arguments. It is sent as "resid" and appended to both sandbox URLs.
     */
    private String mRequestId;
    /**
     * Decrypted login token for the chosen cab service. It stays empty if no activity is attached
     * in onCreateView or no token is stored under the service name.
     */
    private String mCabLoginToken = "";
    private String mCUUID = "";
    private String mCabServiceName;
    /**
     * Last cab_status that was not the literal "null". It stays empty until the first such reply,
     * and checkOrChangeCabStatus reads it to choose the next status change.
     */
    private String mCurrentStatus = "";
    /**
     * Both URLs are built once in onCreate from mRequestId, so they remain null when the fragment
     * has no arguments.
     */
    private String sandBoxUrl;
    private String sandBoxCancelReqUrl;
    /**
     * Filled from the driver details in setCabArrivingView. Until then the call button dials
     * "tel:" with no number.
     */
    private String mDriverPhoneNum = "";

    private TextView mCabNumberTextView;
    private TextView mCabDriverNameTextView;
    private TextView mCabDriverRatingTextView;
    private TextView mCabArrivalETATextView;
    private TextView mCabNameTextView;
    private ImageView mDriverImageView;
    private View mRideArrivingView;
    private SmoothProgressBar mProgressBar;
    private View llNoConnection;
    private TextView mToolBarTitleTextView;

    /**
     * Dialogs are kept in fields so their button handlers can dismiss them and onDestroy can close
     * any still showing.
     */
    private AlertDialog mCancelReqAlertDialog;
    private AlertDialog mCancelReqSuccessAlertDialog;
    private ProgressDialog progress;

    FusedLocationProviderClient fusedLocationProviderClient;
    LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;

    private GoogleMap mMap;
    private MapStyleOptions mMapStyle;
    /**
     * Set by the first location result. updateDriverOnMap and updateDriverToPickUpPoint skip the
     * user-dependent steps while it is null.
     */
    private Location mUserLocation;
    private TrailSupportMapFragment mMapFragment;
    /**
     * Driver marker from the latest updateDriverOnMap call. updateDriverToPickUpPoint replaces it
     * with a marker at the user's location.
     */
    private Marker mDriverMarker;
    /**
     * Kept so onMapLoaded can add the drop marker when driver details arrive before the map has
     * finished loading.
     */
    private LatLng mDestLatLng;
    private AlertDialog mRideArrivedAlertDialog;

    /**
     * Factory that stores the request id and service name as arguments, so onCreate can read them
     * back when the fragment is created.
     */
    public static CabStatusFragment newInstance(String req_id, String cab_service_name) {
        Bundle args = new Bundle();
        args.putString(KEY_REQ_ID, req_id);
        args.putString(KEY_CAB_SERVICE_NAME, cab_service_name);
        CabStatusFragment fragment = new CabStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments fall back to "", which gives sandbox URLs ending at "requests/".
            mRequestId = getArguments().getString(KEY_REQ_ID, "");
            sandBoxUrl = "https://sandbox-api.uber.com/v1.2/sandbox/requests/" + mRequestId;
            sandBoxCancelReqUrl = "https://sandbox-api.uber.com/v1.2/requests/" + mRequestId;
            mCabServiceName = getArguments().getString(KEY_CAB_SERVICE_NAME, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cab_status, container, false);

        if (getActivity() != null) {
            // Tokens are stored encrypted per service under the service name as key. A missing
            // entry yields "", which is passed to Util.decrypt as it is.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("cab_tokens", Context.MODE_PRIVATE);
            String encryptedToken = sharedPreferences.getString(mCabServiceName, "");
            mCabLoginToken = Util.decrypt(encryptedToken);
            mCUUID = ((GmrApplication) getActivity().getApplicationContext()).getUuid();
        }

        TextView sourceTextView = view.findViewById(R.id.activity_cab_status_source_text_view);
        TextView destTextView = view.findViewById(R.id.activity_cab_status_dest_text_view);
        mProgressBar = view.findViewById(R.id.activity_cab_status_progress_bar);
        llNoConnection = view.findViewById(R.id.llNoConnection);
        mToolBarTitleTextView = view.findViewById(R.id.fragment_cab_toolbar_header_text_view);
        mRideArrivingView = view.findViewById(R.id.fragment_cab_status_pickup_arriving_layout);
        Button cancelButton = view.findViewById(R.id.fragment_cab_status_cancel_button);
        mCabNumberTextView = view.findViewById(R.id.fragment_cab_status_cab_number_text_view);
        mCabDriverNameTextView = view.findViewById(R.id.fragment_cab_status_driver_name_text_view);
        mCabDriverRatingTextView = view.findViewById(R.id.fragment_cab_status_rating_text_view);
        mCabArrivalETATextView = view.findViewById(R.id.fragment_cab_status_arrival_eta_text_view);
        mCabNameTextView = view.findViewById(R.id.fragment_cab_status_cab_name_text_view);
        mDriverImageView = view.findViewById(R.id.fragment_cab_status_driver_profile_image_view);
        ImageView closeImageView = view.findViewById(R.id.activity_cab_status_close_image_view);
        ImageView callImageView = view.findViewById(R.id.fragment_cab_status_call_image_view);
        callImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callContact(mDriverPhoneNum);
            }
        });

        // The callback must exist before checkLocationEnabled runs, because a settings success
        // calls getUserLocation, which registers this callback.
        mLocationCallback = getLocationCallback();

        if (getActivity() != null && getActivity() instanceof CabBookingActivity) {
            sourceTextView.setText(((CabBookingActivity) getActivity()).source);
            destTextView.setText(((CabBookingActivity) getActivity()).destination);
        }

        // Starts the status chain before the map is ready. Code that draws on the map checks mMap
        // first, so an early reply only fills the text views.
        hitGetStatusApi();

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks to cancel the ride, as the cancel button does. The screen is left once the
                // cancel is confirmed.
                cancelRequestAction();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRequestAction();
            }
        });

        // The map fragment is a child fragment in this layout. getMapAsync calls onMapReady later,
        // and that is the point where mMap becomes non-null.
        mMapFragment = ((TrailSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
        mMapFragment.getMapAsync(this);
        // The style is loaded now and applied in onMapReady.
        mMapStyle = MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.mapstyle);

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // The request must be built before checkLocationEnabled, which adds mLocationRequest to
        // the settings check.
        makeLocationRequest();
        checkLocationEnabled();

        return view;
    }

    /**
     * Builds the cancel confirmation dialog from a custom layout. Choosing YES dismisses it and
     * calls hitCancelRideAPI, whose reply reaches setUI under REQUEST_CANCEL_RIDE; NO only
     * dismisses it.
     */
    private void cancelRequestAction() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_cancel_ride_request, null);
        TextView titleTextView = dialogView.findViewById(R.id.layout_cancel_ride_dialog_title_text_view);
        TextView msgTextView = dialogView.findViewById(R.id.layout_cancel_ride_dialog_msg_text_view);
        titleTextView.setText(getString(R.string.cancel_req_dialog_title));
        msgTextView.setText(getString(R.string.cancel_req_dialog_msg));
        dialogBuilder.setView(dialogView);
        dialogBuilder.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCancelReqAlertDialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCancelReqAlertDialog.dismiss();
                hitCancelRideAPI();
            }
        });
        // The dialog is stored before it is shown, because both button handlers dismiss it through
        // this field.
        mCancelReqAlertDialog = dialogBuilder.create();
        mCancelReqAlertDialog.show();
    }

    /**
     * Shown after the cancel request succeeds. Its OK button dismisses the dialog and sends a back
     * press to the host activity, which leaves the screen.
     */
    private void cancelRequestSuccessfulAction() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_cancel_ride_request, null);
        TextView titleTextView = dialogView.findViewById(R.id.layout_cancel_ride_dialog_title_text_view);
        TextView msgTextView = dialogView.findViewById(R.id.layout_cancel_ride_dialog_msg_text_view);
        titleTextView.setText(getString(R.string.cancel_cnfrm_dialog_title));
        msgTextView.setText(getString(R.string.cancel_cnfrm_dialog_msg));
        dialogBuilder.setView(dialogView);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCancelReqSuccessAlertDialog.dismiss();
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        mCancelReqSuccessAlertDialog = dialogBuilder.create();
        mCancelReqSuccessAlertDialog.show();
    }

    /**
     * Returns a callback that uses only the first location result. It draws the user marker,
     * stores the location, stops further updates and closes the waiting dialog, so each
     * getUserLocation call yields at most one fix.
     */
    public LocationCallback getLocationCallback() {
        return new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Draws the map before storing the location. If the map is not ready yet, nothing
                // is drawn, but the location is still kept for the route drawn later.
                updateMapToYourLocation(locationResult.getLastLocation());
                mUserLocation = locationResult.getLastLocation();
                // Removing the updates here turns the repeating request into a one-shot fetch.
                fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
                if (progress != null) {
                    progress.dismiss();
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
            }
        };
    }

    /**
     * Adds a "Your Location" marker and centres the camera on it. The minimum zoom of 13 holds
     * until updateDriverOnMap resets the zoom limits.
     */
    private void updateMapToYourLocation(Location location) {
        final MarkerOptions mp = new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).title("Your Location");

        if (mMap != null) {
            mMap.addMarker(mp);
            mMap.setMinZoomPreference(13);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    /**
     * Asks for updates every 10 s, and no faster than every 5 s, at balanced power accuracy.
     * Because the callback stops after its first result, these intervals mostly matter to the
     * settings check.
     */
    private void makeLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    /**
     * Shows the waiting dialog and starts updates. Passing a null looper makes the fused client
     * deliver on the calling thread's looper.
     */
    @SuppressLint("MissingPermission")
    public void getUserLocation() {
        showLocationFetchProgressDialog();
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }

    private void showLocationFetchProgressDialog() {
        // Indeterminate is false and cancelable is false, so the user cannot cancel with back. The
        // cancel listener, which stops updates, only runs if the dialog is cancelled in code.
        progress = ProgressDialog.show(getActivity(), "Please wait...", "Fetching your location", false, false,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
                    }
                });
    }

    /**
     * Asks the settings client whether the device settings satisfy mLocationRequest. On success it
     * fetches the user's location. If the settings can be changed by the user, it shows the system
     * dialog with request code 111. Other failure codes do nothing.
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
            public void onFailure(@NonNull Exception e) {
                // The failure is cast to ApiException to read its status code. Only
                // RESOLUTION_REQUIRED is handled.
                switch (((ApiException) e).getStatusCode()) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(getActivity(), 111);
                        } catch (IntentSender.SendIntentException sendEx) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds the status query from the default params plus service name, request id, device uuid
     * and token, then sends it tagged REQUEST_GET_STATUS_UPDATE. The reply arrives in setUI or
     * onError under that tag.
     */
    private void hitGetStatusApi() {
        HashMap<String, String> hashMap = Util.getDefaultParams(getContext());
        hashMap.put("src", mCabServiceName);
        hashMap.put("resid", mRequestId);
        hashMap.put("cuuid", mCUUID);
        hashMap.put("token", mCabLoginToken);
        makeServerGetRequestForJSONObject(
                "https://api.cabservice.example/cabapi/getstatusupdates" + Util.getQueryStringFromHashMap(hashMap),
                Arrays.asList(new WeakReference<View>(null)),
                Arrays.asList(new WeakReference<View>(llNoConnection)),
                null,
                REQUEST_GET_STATUS_UPDATE,
                Constants.NETWORK_TIMEOUT_DURATION);
    }

    /**
     * Same request pattern as the status call, without the cuuid param, tagged REQUEST_CANCEL_RIDE
     * so that a success opens the confirmation dialog.
     */
    private void hitCancelRideAPI() {
        HashMap<String, String> hashMap = Util.getDefaultParams(getContext());
        hashMap.put("src", mCabServiceName);
        hashMap.put("resid", mRequestId);
        hashMap.put("token", mCabLoginToken);
        makeServerGetRequestForJSONObject(
                "https://api.cabservice.example/cabapi/cancelride" + Util.getQueryStringFromHashMap(hashMap),
                Arrays.asList(new WeakReference<View>(null)),
                Arrays.asList(new WeakReference<View>(llNoConnection)),
                null,
                REQUEST_CANCEL_RIDE,
                Constants.NETWORK_TIMEOUT_DURATION);
    }

    // Moves the sandbox ride request to the given status, then polls the status again
    private void hitChangeStatusAPI(final String statusType) {
        // Request body, for example {"status":"accepted"}. put can only throw here for an invalid
        // value, so the catch only prints.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", statusType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.PUT, sandBoxUrl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply can arrive after the fragment is detached. Returning here
                        // stops the chain, because no further status poll is sent.
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), " Status Changed Successfully ", Toast.LENGTH_LONG).show();
                        // Success and failure both poll the status again, so the chain keeps going
                        // even when a status change is rejected.
                        hitGetStatusApi();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        hitGetStatusApi();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                // The decrypted service token is sent as a bearer token.
                headers.put("Authorization", "Bearer " + mCabLoginToken);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("status", statusType);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Requests are only queued while attached, because the application's request queue is
        // reached through the host activity.
        if (getActivity() != null) {
            getGmrApplication().getRequestQueue().add(jsonObjectRequest);
        }
    }

    @Override
    public void setUI(@Nullable JSONObject successObject, @NonNull String tag, Object... extras) {
        super.setUI(successObject, tag, extras);
        // Routes a successful reply by the tag it was sent with. Tags not listed here are left to
        // the base class.
        switch (tag) {
            case REQUEST_GET_STATUS_UPDATE:
                checkOrChangeCabStatus(successObject);
                break;
            case REQUEST_CANCEL_RIDE:
                cancelRequestSuccessfulAction();
                break;
        }
    }

    /**
     * Picks the next step from one status reply. A reply with status 0, no cab_status (empty or
     * "null") and no status seen yet waits 5 s and then requests "processing". Any other
     * cab_status except "null" is stored and acted on, so {"status":1,"cab_status":"accepted"}
     * shows the driver panel. A reply of "null" after a status is known repeats the action for
     * mCurrentStatus without details. An empty cab_status with a non-zero status is stored as ""
     * and matches no case.
     */
    private void checkOrChangeCabStatus(JSONObject successObject) {
        int status = successObject.optInt("status", 0);
        String cabReqStatus = successObject.optString("cab_status", "");
        if (status == 0 && mCurrentStatus.isEmpty() && (cabReqStatus.isEmpty() || cabReqStatus.equalsIgnoreCase("null"))) {
            // Handler() binds to the current thread's looper, so the delayed request is queued
            // from that thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // mCurrentStatus is read again when the delay ends, so a status that arrives
                    // during the 5 s wait is resent instead of "processing".
                    if (mCurrentStatus.isEmpty()) {
                        hitChangeStatusAPI(CAB_REQ_STATUS_PROCESSING);
                    } else {
                        hitChangeStatusAPI(mCurrentStatus);
                    }
                }
            }, 5000);
        } else if (!cabReqStatus.equalsIgnoreCase("null")) {
            mCurrentStatus = cabReqStatus;
            performCabBookingActions(cabReqStatus, successObject);
        } else {
            performCabBookingActions(mCurrentStatus, null);
        }
    }

    /**
     * Advances the ride: "processing" requests "accepted" after 5 s, "accepted" shows the driver
     * panel and schedules "arriving", and "arriving" shows the arrival dialog. Every other value,
     * including the last three statuses, does nothing, so polling ends at "arriving".
     */
    private void performCabBookingActions(String cabStatus, JSONObject successObject) {
        switch (cabStatus) {
            case CAB_REQ_STATUS_PROCESSING:
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        hitChangeStatusAPI(CAB_REQ_STATUS_ACCEPTED);
                    }
                }, 5000);
                break;
            case CAB_REQ_STATUS_ACCEPTED:
                setUiForCabBookedState(successObject);
                break;
            case CAB_REQ_STATUS_ARRIVING:
                setUiForCabArrivedState();
                break;
            case CAB_REQ_STATUS_IN_ROUTE:
                break;
            case CAB_REQ_STATUS_CANCELLED:
                break;
            case CAB_REQ_STATUS_COMPLETED:
                break;
        }
    }

    /**
     * The GONE check makes the panel set up, animate and fill only on the first "accepted" reply.
     * The 5 s move to "arriving" is scheduled on every call.
     */
    private void setUiForCabBookedState(JSONObject jsonObject) {
        if (mRideArrivingView.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mToolBarTitleTextView.setText(getString(R.string.pickup_arriving_header));
            mRideArrivingView.setVisibility(View.VISIBLE);
            animateCabArrivingView();
            setCabArrivingView(jsonObject);
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hitChangeStatusAPI(CAB_REQ_STATUS_ARRIVING);
            }
        }, 5000);
    }

    /**
     * Grows the arriving panel from zero to full size on both axes together, over 1000 ms.
     */
    private void animateCabArrivingView() {
        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(mRideArrivingView, "scaleX", 0.0f, 1);
        ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(mRideArrivingView, "scaleY", 0.0f, 1);

        AnimatorSet scaleDown3 = new AnimatorSet().setDuration(1000);
        scaleDown3.play(scaleDown).with(scaleDown2);
        scaleDown3.start();
    }

    /**
     * Changes the header, moves the driver marker to the user, and shows an arrival message built
     * from the driver name and car text views. Those texts come from setCabArrivingView, so they
     * are empty if it never filled them.
     */
    private void setUiForCabArrivedState() {
        mToolBarTitleTextView.setText(getString(R.string.pickup_arrived_header_msg));
        updateDriverToPickUpPoint();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.ride_arrived_dialog_title));
        builder.setMessage("Mr. " + mCabDriverNameTextView.getText().toString() + " has arrived in "
                + mCabNameTextView.getText().toString() + " at your doorstep.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mRideArrivedAlertDialog.dismiss();
            }
        });
        mRideArrivedAlertDialog = builder.create();
        mRideArrivedAlertDialog.show();
    }

    /**
     * Fills the driver panel and map from the "details" object. optJSONObject returns null for a
     * missing section, and the next read then throws; the outer catch prints it, leaving every
     * field set before that point in place.
     */
    private void setCabArrivingView(JSONObject jsonObject) {
        try {
            JSONObject details = jsonObject.optJSONObject("details");
            JSONObject driverDetails = details.optJSONObject("driver");
            JSONObject vehicleDetails = details.optJSONObject("vehicle");
            JSONObject etaObject = details.optJSONObject("pickup");
            JSONObject currentLocationDetails = details.optJSONObject("location");
            JSONObject destinationDetails = details.optJSONObject("destination");
            mDriverPhoneNum = driverDetails.optString("phone_number", "");
            mCabDriverNameTextView.setText(driverDetails.optString("name", ""));
            // The rating is printed as a double, for example 4.9 becomes "4.9" and a missing
            // rating becomes "0.0".
            mCabDriverRatingTextView.setText(String.valueOf(driverDetails.optDouble("rating", 0.0)));
            String make = vehicleDetails.optString("make", "");
            String model = vehicleDetails.optString("model", "");
            mCabNameTextView.setText(make + " " + model);
            // The ETA is shown as minutes on two lines, for example eta 4 becomes "4\nmin".
            mCabArrivalETATextView.setText(String.valueOf(etaObject.optInt("eta", 0)) + "\n" + "min");
            String driverImageUrl = driverDetails.optString("picture_url", "");
            // Missing coordinates default to 0.0, which places the point at latitude 0, longitude
            // 0.
            LatLng currentDriverLoc = new LatLng(currentLocationDetails.optDouble("latitude", 0.0), currentLocationDetails.optDouble("longitude", 0.0));
            LatLng destinationLatLng = new LatLng(destinationDetails.optDouble("latitude", 0.0), destinationDetails.optDouble("longitude", 0.0));
            updateDriverOnMap(currentLocationDetails.optInt("bearing", 0), currentDriverLoc, destinationLatLng);
            try {
                getActivity().getResources().getDisplayMetrics();
                // Loads the driver photo with a circular crop into the image view. Load errors,
                // including running out of memory, are caught and printed so that the rest of the
                // panel stays filled.
                PicassoCache.getPicassoInstance(getActivity()).load(driverImageUrl)
                        .transform(new CircleTransform())
                        .into(mDriverImageView);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The route and camera step runs only once mUserLocation has been set by the location
     * callback.
     */
    private void updateDriverOnMap(int bearing, LatLng currentDriverLoc, LatLng dest) {
        // Stored before the map check, so onMapLoaded can still add the drop marker when the map
        // was not ready yet.
        mDestLatLng = dest;
        final MarkerOptions driverMarkerOption = new MarkerOptions()
                .position(currentDriverLoc)
                .title("Your Ride")
                .icon(bitmapDescriptorFromVector(getActivity(), R.drawable.ic_cab_icon));
        MarkerOptions driverToPickupMarkerOption = new MarkerOptions()
                .position(dest)
                .title("Drop Location");

        if (mMap != null) {
            mDriverMarker = mMap.addMarker(driverMarkerOption);
            mMap.addMarker(driverToPickupMarkerOption.title("Drop Location"));
            // The marker is turned to the driver's heading in degrees, as read from "bearing".
            mDriverMarker.setRotation(bearing);
            // The limits are reset first because updateMapToYourLocation set a minimum zoom of 13,
            // which is higher than the maximum of 12 set next.
            mMap.resetMinMaxZoomPreference();
            mMap.setMaxZoomPreference(12);
            if (mUserLocation != null) {
                List<LatLng> points = new ArrayList<LatLng>();
                points.add(new LatLng(mUserLocation.getLatitude(), mUserLocation.getLongitude()));
                points.add(dest);

                // The camera is centred on the midpoint between the user and the drop point, then
                // an arc path between the two is drawn through the map fragment.
                mMap.moveCamera(CameraUpdateFactory.newLatLng(computeCentroid(points)));
                mMapFragment.setUpPath(points, mMap, RouteOverlayView.AnimType.ARC);
            }
        }
    }

    /**
     * Returns the plain mean of the latitudes and longitudes. For (10,20) and (20,40) that is
     * (15,30). Here it is only called with two points, so n is never 0.
     */
    private LatLng computeCentroid(List<LatLng> points) {
        double latitude = 0;
        double longitude = 0;
        int n = points.size();

        for (LatLng point : points) {
            latitude += point.latitude;
            longitude += point.longitude;
        }

        return new LatLng(latitude / n, longitude / n);
    }

    /**
     * Runs only when a driver marker was placed earlier by updateDriverOnMap and the user's
     * location is known. The marker is
     * redrawn at the user's location with rotation reset to 0.
     */
    private void updateDriverToPickUpPoint() {
        if (mDriverMarker != null && mUserLocation != null) {
            // The old marker is removed first, so only one "Your Ride" marker remains after the
            // move.
            mDriverMarker.remove();
            final MarkerOptions mp = new MarkerOptions().position(new LatLng(mUserLocation.getLatitude(), mUserLocation.getLongitude()))
                    .title("Your Ride")
                    .icon(bitmapDescriptorFromVector(getActivity(), R.drawable.ic_cab_icon));
            mDriverMarker = mMap.addMarker(mp);
            mDriverMarker.setRotation(0);
        }
    }

    /**
     * Draws the cab icon onto a bitmap sized to its own intrinsic size, then draws the drawable
     * given by drawableId offset 40 px right and 20 px down, clipped to that bitmap. The result is
     * scaled to 150 × 150 px without filtering and wrapped as a marker icon.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int drawableId) {
        Drawable background = ContextCompat.getDrawable(context, R.drawable.ic_cab_icon);
        background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
        Drawable vectorDrawable = ContextCompat.getDrawable(context, drawableId);
        vectorDrawable.setBounds(40, 20, vectorDrawable.getIntrinsicWidth() + 40, vectorDrawable.getIntrinsicHeight() + 20);
        Bitmap bitmap = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        background.draw(canvas);
        vectorDrawable.draw(canvas);
        Bitmap updatedBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
        return BitmapDescriptorFactory.fromBitmap(updatedBitmap);
    }

    /**
     * Dismisses any dialog still on screen so no window outlives the host, and stops location
     * updates in case the single fix never arrived.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCancelReqAlertDialog != null) {
            mCancelReqAlertDialog.dismiss();
        }
        if (mCancelReqSuccessAlertDialog != null) {
            mCancelReqSuccessAlertDialog.dismiss();
        }
        if (mRideArrivedAlertDialog != null) {
            mRideArrivedAlertDialog.dismiss();
        }
        if (fusedLocationProviderClient != null && mLocationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onError(@Nullable VolleyError error, @NonNull String tag, Object... extras) {
        super.onError(error, tag, extras);
        switch (tag) {
            case REQUEST_GET_STATUS_UPDATE:
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapStyle(mMapStyle);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.setMaxZoomPreference(18);
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (mDestLatLng != null) {
                    MarkerOptions destMarkerOption = new MarkerOptions()
                            .position(mDestLatLng)
                            .title("Drop Location");
                    mMap.addMarker(destMarkerOption);
                }

                mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                    @Override
                    public void onCameraMove() {
                        // Passes each camera move to the map fragment together with the map.
                        mMapFragment.onCameraMove(mMap);
                    }
                });
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call, so the
     * app needs no call permission for it.
     */
    private void callContact(String phone_num) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone_num));
        startActivity(intent);
    }
}
