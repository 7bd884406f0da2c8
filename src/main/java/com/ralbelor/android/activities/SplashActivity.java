/*
 * Shows a splash screen, then moves on to the main screen, collecting a location fix and a Branch
 * deep link along the way. A runnable posted for 1.5 s calls showPrePermissionPopUpIfNecessary. If
 * a saved airport code exists, location is skipped; otherwise the user is asked for fine-location
 * permission, or, if it is already held, the device location settings are checked. Updates are
 * then requested, and the first fix is stored and passed to the main screen as coordinates. Denied
 * permission, declined settings and unresolvable settings instead open the main screen without
 * coordinates. Meanwhile, the Branch init started in onStart or onNewIntent may fill branchIntent,
 * which both selectAirportScreen overloads launch after the main screen.
 */
package com.ralbelor.android.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ralbelor.android.R;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.pojoentities.WebDeepLinkItem;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class SplashActivity extends BaseActivity {

    private static class StartMainActivityRunnable implements Runnable {

        private WeakReference mActivity;

        private StartMainActivityRunnable(Activity activity) {
            super();
            this.mActivity = new WeakReference(activity); // avoid leaking here
        }

        @Override
        public void run() {
            // The activity is held weakly, so a collected activity makes this a no-op. onDestroy
            // also removes the pending post.
            if(mActivity.get() != null) {
                ((SplashActivity)mActivity.get()).showPrePermissionPopUpIfNecessary();
            }
        }
    }

    private final int SPLASH_DISPLAY_LENGTH = 1500;
    /**
     * Built with no looper argument during construction on the main thread, so the posted runnable
     * runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    FusedLocationProviderClient fusedLocationProviderClient;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    /**
     * Request code for the location permission. The permission callbacks below act only when they
     * see this code.
     */
    static final int PERMISSION_REQUEST = 1;
    /**
     * Request code for the settings-resolution dialog started in handleUserLocationSettings; it is
     * matched in onActivityResult.
     */
    public static final int REQUEST_CHECK_SETTINGS = 111;
    static final int PERMISSION_REQUEST_CALENDAR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The splash delay starts before location setup. By the time the runnable fires, the
        // request and callback fields below already exist.
        mHandler.postDelayed(new StartMainActivityRunnable(this), SPLASH_DISPLAY_LENGTH);

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // The callback and the request are created here, before any permission is asked, because
        // onResume, onPause, handleUserLocationSettings and getUserLocation all rely on them.
        mLocationCallback = getLocationCallback();
        makeLocationRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending splash runnable so a destroyed activity never navigates. The handler
        // is unusable afterwards.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public void permissionsDenied(String[] perms, int requstCode) {
        super.permissionsDenied(perms, requstCode);
        // A denial only means there is no location; the app still continues to the main screen
        // without coordinates.
        if (requstCode == PERMISSION_REQUEST) {
            selectAirportScreen();
        }
    }

    @Override
    public void permissionsDeniedForEver(String[] perms, int requstCode) {
        super.permissionsDeniedForEver(perms, requstCode);
        if (requstCode == PERMISSION_REQUEST) {
            selectAirportScreen();
        }
    }

    @Override
    public void permissionsGranted(String[] perms, int requstCode) {
        super.permissionsGranted(perms, requstCode);

        if (requstCode == PERMISSION_REQUEST) {
            // Once permission is granted, the flow moves on to the device location-settings check,
            // not straight to updates.
            getLoactionUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three are set in onCreate, so updates restart on every resume once location
        // permission is held. The callback removes them after the first fix.
        if(fusedLocationProviderClient != null && mLocationRequest != null && mLocationCallback != null
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
            fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop while paused. onResume registers them again if a location permission is
        // still held.
        fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }

    public void getLoactionUpdates() {
        // Only the settings check starts here. Location updates are requested later, from its
        // success path or after a successful resolution.
        handleUserLocationSettings();
    }

    /**
     * Used by the location callback; it passes the fix as the "lat" and "lon" double extras. A
     * pending Branch intent is started second, so it opens above the main screen. finish then
     * takes the splash off the back stack.
     */
    public void selectAirportScreen(double latitude, double longitude) {
        Intent intent = new Intent(SplashActivity.this, RalbelorMainActivity.class);
        intent.putExtra("lat",latitude);
        intent.putExtra("lon",longitude);
        startActivity(intent);

        if(branchIntent != null){
            startActivity(branchIntent);
        }
        finish();

    }

    /**
     * Set by branchReferralInitListener. It is read only when one of the selectAirportScreen
     * overloads runs, so link data that arrives after navigation is not used.
     */
    Intent branchIntent= null;

    /**
     * The path without coordinates, used by the saved-airport shortcut and by every denial or
     * settings failure.
     */
    public void selectAirportScreen() {
        startActivity(new Intent(this, RalbelorMainActivity.class));
        if(branchIntent != null){
            startActivity(branchIntent);
        }
        finish();
    }

    @Override
    public void permissionsDeniedRequiredExpaination(String perms[], int requstCode) {
        super.permissionsDeniedRequiredExpaination(perms, requstCode);

        if (requstCode == PERMISSION_REQUEST) {
            // Repeats the request at once with the same permissions and code; no custom
            // explanation is shown on this path.
            ActivityCompat.requestPermissions(this, perms, requstCode);
        }
    }

    private void showPrePermissionPopUpIfNecessary() {

        // If the "LAST_AIRPORT_CODE" preference passes Util.notNullOrEmpty, the whole location
        // flow is skipped and the main screen opens at once.
        if(Util.notNullOrEmpty(PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).getString("LAST_AIRPORT_CODE", ""))){
            selectAirportScreen();
        } else {
            // Only fine location is tested here. If it is already held, the prompt is skipped and
            // the flow goes straight to the settings check.
            if (!Util.isPermissionAvailable(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                //SHOW A pop up for location permission
                Dialog permissionDialog = new Dialog(SplashActivity.this);
                permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                permissionDialog.setContentView(R.layout.permission_popup_layout);
                permissionDialog.show();
                Button btnNo, btnYes;
                btnNo = (Button) permissionDialog.findViewById(R.id.btnLater);
                btnYes = (Button) permissionDialog.findViewById(R.id.btnYesContinue);

                FrameLayout topFrameLayout = (FrameLayout) permissionDialog.findViewById(R.id.topFrameLayout);
                ImageView permissionImage = (ImageView) permissionDialog.findViewById(R.id.permissionImage);
                TextView txtTitle = (TextView) permissionDialog.findViewById(R.id.txtTitle);
                TextView txtDescription = (TextView) permissionDialog.findViewById(R.id.txtDescription);

                topFrameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                permissionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.location_perm));
                txtTitle.setText(getString(R.string.location_perm_title));
                txtDescription.setText(getString(R.string.location_permission_explanation));


                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        permissionDialog.dismiss();
                        // "Later" never shows the system prompt; it opens the main screen without
                        // a location.
                        selectAirportScreen();
                    }
                });

                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        permissionDialog.dismiss();
                        // The outcome reaches the permission callbacks above, which act on the
                        // PERMISSION_REQUEST code.
                        checkForPermisions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST);
                    }
                });

                // Back presses and outside touches are ignored, so the dialog closes only through
                // one of its two buttons.
                permissionDialog.setCancelable(false);

            } else {
                getLoactionUpdates();
            }
        }
    }

    private void handleUserLocationSettings() {
        // The device settings are checked against the same balanced-power request that is later
        // used for updates.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);

        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        // Listeners registered with an activity are removed when that activity stops, so these
        // callbacks do not fire into a stopped splash.
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                getUserLocation();
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failure that is not an ApiException has no status code to resolve, so the app
                // continues without a location.
                if (!(e instanceof ApiException)) {
                    selectAirportScreen();
                    return;
                }
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(SplashActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException sendEx) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way
                        // to fix the settings so we won't show the dialog.
                        selectAirportScreen();
                        break;
                    // Any other status code is handled like an unfixable setting: the main screen
                    // opens without coordinates.
                    default:
                        selectAirportScreen();
                        break;
                }
            }
        });
    }

    /**
     * Handles a Branch session: it logs an analytics event for the link, then may build
     * branchIntent to send the user to RalbelorNotificationActivity.
     */
    public Branch.BranchUniversalReferralInitListener branchReferralInitListener =
                new Branch.BranchUniversalReferralInitListener() {
                    @Override
                    public void onInitFinished(BranchUniversalObject linkUniversalObject, LinkProperties linkProperties, BranchError error) {
                        // Each UTM field defaults to "" when the link property is missing or
                        // empty, so the bundle always holds all four keys.
                        if(linkProperties!= null){

                            String utmmedium = "";
                            if(Util.notNullOrEmpty(linkProperties.getFeature())){
                                utmmedium = linkProperties.getFeature();
                            }
                            String utmsource = "";
                            if(Util.notNullOrEmpty(linkProperties.getChannel())){
                                utmsource = linkProperties.getChannel();
                            }
                            String utmcampaign ="";
                            if(Util.notNullOrEmpty(linkProperties.getCampaign())){
                                utmcampaign = linkProperties.getCampaign();
                            }
                            ArrayList<String> tags = new ArrayList<String>();
                            if(Util.notNullOrEmpty(linkProperties.getTags())){
                                tags = (ArrayList<String>) linkProperties.getTags();
                            }
                            Bundle eventData = getAnalyticsBundle();
                            eventData.putString("utm_source",utmsource);
                            eventData.putString("utm_campaign",utmcampaign);
                            eventData.putString("utm_medium",utmmedium);
                            eventData.putString("tags", TextUtils.join(",", tags));
                            // An install event is raised only when the "+is_first_session"
                            // metadata equals "true", ignoring case. A missing key or any other
                            // value raises the open event.
                            if(linkUniversalObject != null &&
                                    linkUniversalObject.getContentMetadata() != null &&
                                    linkUniversalObject.getContentMetadata().getCustomMetadata() != null &&
                                    linkUniversalObject.getContentMetadata().getCustomMetadata().containsKey("+is_first_session") &&
                                    linkUniversalObject.getContentMetadata().getCustomMetadata().get("+is_first_session").equalsIgnoreCase("true")){
                                //Clicked on Install CTA
                                //raise install app open event
                                AnalyticsHelper.raiseEvent("branch_app_install",eventData, SplashActivity.this);
                            } else{
                                //Clicked on open CTA
                                //raise branch open event
                                AnalyticsHelper.raiseEvent("branch_app_open",eventData,SplashActivity.this);
                            }
                        }

                        // An explicit deep-link path takes priority over the metadata fields. The
                        // path becomes the intent data with ACTION_VIEW, and
                        // "$android_deeplink_path" wins when both keys are present.
                        if(linkUniversalObject != null &&
                                linkUniversalObject.getContentMetadata() != null &&
                                linkUniversalObject.getContentMetadata().getCustomMetadata() != null &&
                                (linkUniversalObject.getContentMetadata().getCustomMetadata().containsKey("$android_deeplink_path") ||
                                        linkUniversalObject.getContentMetadata().getCustomMetadata().containsKey("$deeplink_path"))){
                            branchIntent = new Intent(SplashActivity.this, RalbelorNotificationActivity.class);
                            branchIntent.setAction(Intent.ACTION_VIEW);
                            if(linkUniversalObject.getContentMetadata().getCustomMetadata().containsKey("$android_deeplink_path")) {
                                branchIntent.setData(Uri.parse(linkUniversalObject.getContentMetadata().getCustomMetadata().get("$android_deeplink_path")));
                            } else {
                                branchIntent.setData(Uri.parse(linkUniversalObject.getContentMetadata().getCustomMetadata().get("$deeplink_path")));
                            }
                        } else if (linkUniversalObject != null &&
                                linkUniversalObject.getContentMetadata() != null &&
                                linkUniversalObject.getContentMetadata().getCustomMetadata() != null)
                        {
                            // With no deep-link path, the link's metadata fields are used to build
                            // a WebDeepLinkItem instead.
                            HashMap<String, String> customMetaData = linkUniversalObject.getContentMetadata().getCustomMetadata();
                            // Absent keys leave the value as the empty string rather than null.
                            String id = "", tabName = "", type = "", airportId = "";
                            if (customMetaData.containsKey("id"))
                                id = customMetaData.get("id");
                            if (customMetaData.containsKey("tab"))
                                tabName = customMetaData.get("tab");
                            if (customMetaData.containsKey("type"))
                                type = customMetaData.get("type");
                            if (customMetaData.containsKey("airportid"))
                                airportId = customMetaData.get("airportid");
                            // An intent is built only when Util.notNullOrEmpty accepts both id and
                            // type; tab and airport id may stay empty.
                            if (Util.notNullOrEmpty(id, type)) {
                                WebDeepLinkItem item = new WebDeepLinkItem();
                                item.id = id;
                                item.tabname = tabName;
                                item.airportid = airportId;
                                // The type is matched against the three constants ignoring case. A
                                // type that matches none leaves item.type unset here, but the
                                // intent is still built.
                                if (type.equalsIgnoreCase(WebDeepLinkItem.TYPE_COUPON_DETAIL)) {
                                    item.type = WebDeepLinkItem.WebLinkType.coupon_detail.getValue();
                                } else if (type.equalsIgnoreCase(WebDeepLinkItem.TYPE_PRODUCT_DETAIL)) {
                                    item.type = WebDeepLinkItem.WebLinkType.product_detail.getValue();
                                } else if (type.equalsIgnoreCase(WebDeepLinkItem.TYPE_RETAIL_DETAIL)) {
                                    item.type = WebDeepLinkItem.WebLinkType.store_detail_coupon.getValue();
                                }

                                branchIntent = new Intent(SplashActivity.this, RalbelorNotificationActivity.class);
                                branchIntent.putExtra("deepLink", item);
                            }
                        }
                    }
                };

    @Override
    protected void onStart() {
        super.onStart();

        // A Branch session starts on every start, using the launch intent's data URI. Its callback
        // can fill branchIntent before the splash navigates.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(this.getIntent() != null ? this.getIntent().getData() : null).init();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent first means later getIntent calls, including the next onStart,
        // see the new link before Branch re-initializes.
        this.setIntent(intent);
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void makeLocationRequest() {

        // Interval 10000 ms, fastest 5000 ms, balanced power. Only the first result is used,
        // because the callback removes itself after navigating.
        mLocationRequest = new LocationRequest();

        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the settings-resolution result is handled here: OK goes on to request location, and
        // any other result opens the main screen without coordinates.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                getUserLocation();
            } else {
                selectAirportScreen();
            }
        }
    }


    public void getUserLocation() {
        // Either fine or coarse permission is enough. Only when both are missing does the app fall
        // back to the screen without coordinates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            selectAirportScreen();
            return;
        }

        // Swaps the splash icon for the llLocation view while waiting for a fix.
        findViewById(R.id.ivIcon).setVisibility(View.GONE);
        findViewById(R.id.llLocation).setVisibility(View.VISIBLE);
        // A null looper delivers callbacks on the calling thread's looper, which here is the main
        // thread.
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);

    }

    public LocationCallback getLocationCallback() {
        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                try
                {
                    // The fix is saved as strings under "CT_LAT" and "CT_LONG" and also on the
                    // application object. An exception here is only printed, and navigation still
                    // proceeds.
                    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
                    sharedPreferences.edit().putString("CT_LAT", String.valueOf
                            (locationResult.getLastLocation().getLatitude())).apply();
                    sharedPreferences.edit().putString("CT_LONG", String.valueOf(locationResult
                            .getLastLocation().getLongitude())).apply();
                    getGmrApplication().setLatitude(String.valueOf(locationResult
                            .getLastLocation().getLatitude()));
                    getGmrApplication().setLongitude(String.valueOf(locationResult
                            .getLastLocation().getLongitude()));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                selectAirportScreen(locationResult.getLastLocation().getLatitude(),locationResult.getLastLocation().getLongitude());

                // Removing updates after the first fix limits navigation to one result per
                // registration.
                fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);

            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
            }
        };

        return locationCallback;
    }
}
