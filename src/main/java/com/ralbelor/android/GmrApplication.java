/*
 * Serves as the process-wide application object that holds session, user, airport, currency and
 * cart state in plain fields for the rest of the app. onCreate runs once per process: it restores
 * values from a named settings file and from the default preferences, builds the Volley request
 * queue and the Dagger network component, and starts the Branch, CleverTap and ActiveAndroid
 * libraries. If calendar permission is held, it also schedules a periodic calendar sync. The
 * airport code, airport id and currency getters fall back to the default preferences when the
 * in-memory value is empty, and their setters write through to the same keys. The remaining fields
 * live only in memory and are reset on each launch.
 */
package com.ralbelor.android;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.activeandroid.ActiveAndroid;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;
import com.ralbelor.android.WorkManagers.CalenderSyncWorker;
import com.ralbelor.android.daggercomponent.DaggerNetComponent;
import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.daggermodules.ApplicationModule;
import com.ralbelor.android.daggermodules.NetworkModule;
import com.ralbelor.android.entities.RetailerProduct;
import com.ralbelor.android.entities.SelectedFlightItem;
import com.ralbelor.android.pojoentities.ActiveServices;
import com.ralbelor.android.pojoentities.Item;
import com.ralbelor.android.pojoentities.LanguageSupported;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every field below is read and written by whichever screen calls the accessors, with no locking
 * except on the two static getters and getDefaultTracker.
 */
public class GmrApplication extends Application {

    private RequestQueue mRequestQueue;
    /**
     * Assigned in onCreate, so the static getApplication() returns null if called before that.
     */
    private static GmrApplication gmrApplication;
    private NetComponent mNetComponent;
    private String mCurrentAirportData = "";
    private String mCurrentAirportName = "";
    private String currAirportCode = "";
    private String currencySymbol = "";
    private String currencyType = "";
    private String currAirportId = "";
    private String deviceId = "";
    private String GAID = "";
    /**
     * Stays at (0,0) until a caller sets a real location.
     */
    private LatLng currentAirportLocation=new LatLng(0,0);

    /**
     * Set to the launch time in milliseconds, so each process start gets a new value.
     */
    private long mSessionId;
    /**
     * Assigned in onCreate; every lazy getter and write-through setter reads it, so calling them
     * before onCreate throws a NullPointerException.
     */
    SharedPreferences preferences;
    private String sessionId = "";
    private String mCurrentLanguage = "";
    private boolean mIsCurrencySetManually = false;
    /**
     * Null until setLanguageSupported is called, unlike the lists below, which start empty.
     */
    private ArrayList<LanguageSupported> mLanguageSupported;
    private ActiveServices mActiveServices;

    String redirectUrlBeforeLogin="";
    private String uuid = "";
    /**
     * The cart getters return these live lists, so a caller that adds or removes items changes the
     * shared state directly. A setter swaps the reference, so a list obtained earlier no longer
     * reflects the cart.
     */
    ArrayList<RetailerProduct> cartProducts = new ArrayList<>();
    ArrayList<RetailerProduct> statusProducts = new ArrayList<>();
    List<Item> cartFoodItems = new ArrayList<>();
    List<Item> lastCartFoodItems = new ArrayList<>();
    String cabAccessTokenUrl = "";

    boolean isCabAccessTokenState = false;
    boolean isFoodCartChanged = false;
    private String connectionType = "Unknown";
    private static Tracker sTracker;
    private String registrationId = "";

    private String UUID = "";

    /**
     * The cast succeeds only when this class is the process's Application class; any Context from
     * this app can be passed.
     */
    public static GmrApplication getApplication(Context context) {
        return (GmrApplication) context.getApplicationContext();
    }

    private String userId = "";
    private String salt = "";
    private String profileId = "";
    private String lastProfileId = "";
    private String sesseionUtmSource = "";
    private String sesseionUtmMedium = "";
    private String sesseionUtmCampaign = "";
    private String mFcmToken = "";
    private String mLatitude = "";
    private String mLongitude = "";
    private String lastUserId = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Branch.getAutoInstance(this);
        // From here on, the static getApplication() returns this instance.
        gmrApplication = this;

        // This named settings file holds the language, registration flag, registration id and
        // generated uuid; it is separate from the default preferences read further down.
        SharedPreferences sharedPreferences = getSharedPreferences("ScandidSettingsNew1", Context.MODE_PRIVATE);
        // Falls back to "en" when no language has been stored yet.
        setCurrentLanguage(sharedPreferences.getString("langid", "en"));
        setSessionId(System.currentTimeMillis());
        // The HurlStack is given Util::serverUrl as its URL rewriter, so every request URL passes
        // through that method before a connection is opened.
        mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(Util::serverUrl));
        CleverTapAPI.getDefaultInstance(this);

        // Must be assigned before any lazy getter or setter below uses it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setFcmToken(preferences.getString("FCM_TOKEN", ""));
        setGAID(preferences.getString("GA_ID_CT", ""));
        setLatitude(preferences.getString("CT_LAT", ""));
        setLongitude(preferences.getString("CT_LONG", ""));
        setConnectionType(Util.getNetworkClass(this));
        // ActiveAndroid must be initialized before any of its models are read or saved.
        ActiveAndroid.initialize(this);

        // Reuses the stored id when it is non-empty; otherwise it generates one with
        // Util.generateUUID and stores it, so the same value survives restarts.
        String uuidValue = preferences.getString(UUID, "");
        if (Util.notNullOrEmpty(uuidValue)) {
            uuid = uuidValue;
        } else {
            uuid = Util.generateUUID();
            preferences.edit().putString(UUID, uuid).apply();
        }
        // userId and profileId are both loaded from the same "profileid" key.
        userId = preferences.getString("profileid", "");
        // The setLastProfileId call below falls back to "profileid" only when this stored value is
        // empty.
        lastProfileId = preferences.getString("lastprofileid", "");
        profileId = preferences.getString("profileid", "");

        // The component is built once per process with this Application as context;
        // getNetComponent and getmNetComponent both return it.
        mNetComponent = DaggerNetComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .networkModule(new NetworkModule(this))
                .build();

        // A registered install takes its registration id and uuid from the settings file.
        // Otherwise, on the first launch both flags are false, so a random UUID is generated and
        // isUIDSaved is set; on later launches isUIDSaved is true and the saved uuid is read back.
        if (sharedPreferences.getBoolean("isRegistered", false)) {
            setRegistrationId(sharedPreferences.getString("registrationId", ""));
            setUUID(sharedPreferences.getString("uuid", ""));
        } else {
            if (!sharedPreferences.getBoolean("isUIDSaved", false)) {
                // The flag and the uuid are written in two separate apply calls, each queued
                // asynchronously.
                sharedPreferences.edit().putBoolean("isUIDSaved", true).apply();
                String generatedUuid = java.util.UUID.randomUUID().toString();
                sharedPreferences.edit().putString("uuid", generatedUuid).apply();
                setUUID(generatedUuid);
            } else {
                setUUID(sharedPreferences.getString("uuid", ""));
            }
        }
        setLastProfileId(Util.notNullOrEmpty(lastProfileId) ? lastProfileId : preferences.getString("profileid", ""));
        setSalt(preferences.getString("salt", ""));
        // UTM fields are cleared on every launch, so they only describe the current session.
        sesseionUtmSource = "";
        sesseionUtmMedium = "";
        sesseionUtmCampaign = "";

        // Raised on every process start, before the permission check.
        AnalyticsHelper.raiseEvent("app_launch_manual", null, this);
        // The sync work is enqueued only while calendar read permission is granted; otherwise
        // nothing is scheduled here.
        if (Util.isPermissionAvailable(this, Manifest.permission.READ_CALENDAR)) {
            Log.i("gmr_log","Calendar permission is granted");
            initializeCalendarSyncWork();
        } else {
            Log.i("gmr_log","Calendar permission not granted");
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single tracker; later calls return the
     * cached static instance.
     */
    synchronized public Tracker getDefaultTracker() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        if (sTracker == null) {
            sTracker = analytics.newTracker(R.xml.global_tracker);
        }

        return sTracker;
    }

    public NetComponent getNetComponent() {
        return mNetComponent;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * An empty in-memory code is reloaded from LAST_AIRPORT_CODE. If that is also empty, the field
     * stays empty and the next call reads the preferences again.
     */
    public String getCurrAirportCode() {
        if (!Util.notNullOrEmpty(currAirportCode)) {
            currAirportCode = preferences.getString("LAST_AIRPORT_CODE", "");
        }
        return currAirportCode;
    }

    /**
     * Writes the preference first, then the field, so the value survives a restart.
     */
    public void setCurrAirportCode(String currAirportCode) {
        preferences.edit().putString("LAST_AIRPORT_CODE", currAirportCode).apply();
        this.currAirportCode = currAirportCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Uses the same lazy fallback as the airport code, reading LAST_AIRPORT_ID.
     */
    public String getCurrAirportId() {
        if (!Util.notNullOrEmpty(currAirportId)) {
            currAirportId = preferences.getString("LAST_AIRPORT_ID", "");
        }
        return currAirportId;
    }

    public void setCurrAirportId(String currAirportId) {
        this.currAirportId = currAirportId;
        preferences.edit().putString("LAST_AIRPORT_ID", currAirportId).apply();
    }

    /**
     * Changes only the in-memory id and leaves the preference alone; after a restart,
     * getCurrAirportId returns the last value saved by setCurrAirportId.
     */
    public void setSessionCurrAirportId(String currAirportId) {
        this.currAirportId = currAirportId;
    }

    /**
     * Computes the id once through Util.getDeviceUniqueID and caches it. An empty result is not
     * cached, so it is computed again on the next call.
     */
    public String getDeviceId_2() {
        if (!deviceId.isEmpty()) {
            return deviceId;
        }
        deviceId = Util.getDeviceUniqueID(this);
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGAID() {
        return GAID;
    }

    public void setGAID(String GAID) {
        this.GAID = GAID;
    }

    public ArrayList<RetailerProduct> getCartProducts() {
        return cartProducts;
    }

    public void setCartProducts(ArrayList<RetailerProduct> cartProducts) {
        this.cartProducts = cartProducts;
    }

    public ArrayList<RetailerProduct> getStatusProducts() {
        return statusProducts;
    }

    public void setStatusProducts(ArrayList<RetailerProduct> statusProducts) {
        this.statusProducts = statusProducts;
    }

    /**
     * A linear scan of the cart comparing ids with equals. A null productId throws a
     * NullPointerException as soon as the cart has an item; an empty cart returns false.
     */
    public boolean isProductInCart(String productId) {
        for (RetailerProduct product : cartProducts) {
            if (productId.equals(product.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Work runs every 12 hours under a fixed unique name. REPLACE means each launch that reaches
     * this call cancels the existing schedule and starts a new one, so its period restarts from
     * launch.
     */
    private void initializeCalendarSyncWork() {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(CalenderSyncWorker.class,
                12, TimeUnit.HOURS)
                .build();
        Log.i("gmr_log","IS_SYNC_REQUEST_SET");
        WorkManager.getInstance(this)
                .enqueueUniquePeriodicWork("APP_START_PERIODIC_WORK_REQUEST",
                        ExistingPeriodicWorkPolicy.REPLACE,
                        request);
    }

    private SelectedFlightItem selectedFlightItem;

    public SelectedFlightItem getSelectedFlightItem() {
        return selectedFlightItem;
    }

    public void setSelectedFlightItem(SelectedFlightItem selectedFlightItem) {
        this.selectedFlightItem = selectedFlightItem;
    }

    /**
     * When the url is empty, the getter assigns the constant to the field and returns it, so later
     * calls keep returning it until the setter changes the field.
     */
    public String getCabAccessTokenUrl() {
        if(cabAccessTokenUrl.isEmpty())
            return cabAccessTokenUrl="YOUR_CAB_ACCESS_TOKEN";
        else
            return cabAccessTokenUrl;
    }

    public void setCabAccessTokenUrl(String cabAccessTokenUrl) {
        this.cabAccessTokenUrl = cabAccessTokenUrl;
    }

    public boolean isCabAccessTokenState() {
        return isCabAccessTokenState;
    }

    public void setCabAccessTokenState(boolean cabAccessTokenState) {
        isCabAccessTokenState = cabAccessTokenState;
    }

    public List<Item> getCartFoodItems() {
        return cartFoodItems;
    }

    public void setCartFoodItems(List<Item> cartFoodItems) {
        this.cartFoodItems = cartFoodItems;
    }

    public boolean isFoodCartChanged() {
        return isFoodCartChanged;
    }

    public void setFoodCartChanged(boolean foodCartChanged) {
        isFoodCartChanged = foodCartChanged;
    }

    public List<Item> getLastCartFoodItems() {
        return lastCartFoodItems;
    }

    public void setLastCartFoodItems(List<Item> lastCartFoodItems) {
        this.lastCartFoodItems = lastCartFoodItems;
    }


    /**
     * Returns the same field as getNetComponent; the setter replaces the component for both
     * getters.
     */
    public NetComponent getmNetComponent() {
        return mNetComponent;
    }

    public void setmNetComponent(NetComponent mNetComponent) {
        this.mNetComponent = mNetComponent;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /**
     * Delegates to getCurrencySymbol, so both getters return the same value.
     */
    public String getCurrencySymbolString() {
        return getCurrencySymbol();
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * Synchronized on the class; returns null before onCreate has assigned the instance.
     */
    public synchronized static GmrApplication getApplication() {
        return gmrApplication;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    /**
     * Sets the uppercase UUID field, which comes from the settings file and is distinct from the
     * lowercase uuid field behind getUuid.
     */
    public void setUUID(String uuid) {
        this.UUID = uuid;
    }

    public String getUUID() {
        return UUID;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getLastProfileId() {
        return lastProfileId;
    }

    public void setLastProfileId(String lastProfileId) {
        this.lastProfileId = lastProfileId;
    }

    /**
     * Logs the user out: forgets what login and the profile keep, in memory and in the preferences.
     */
    public void logout() {
        // Only these keys are removed; "lastprofileid", the airport, currency and the in-memory
        // carts are kept. The lastProfileId field is not reset either, so getLastProfileId still
        // returns the previous profile after logout.
        preferences.edit().remove("username").remove("salt").remove("profileid").remove("isRegisteredOtp")
                .remove("user_info").remove("email").remove("mobilenum").apply();
        // Clears the in-memory copies loaded in onCreate, so getters return empty strings without
        // a restart.
        setSalt("");
        setProfileId("");
        setUserId("");
    }

    public String getCurrentAirportData() {
        return mCurrentAirportData;
    }

    public void setCurrentAirportData(String currentAirportData) {
        this.mCurrentAirportData = currentAirportData;
    }

    public String getCurrentAirportName() {
        return mCurrentAirportName;
    }

    public void setCurrentAirportName(String currentAirportName) {
        this.mCurrentAirportName = currentAirportName;
    }

    public long getSessionId() {
        return mSessionId;
    }

    public void setSessionId(long sessionId) {
        this.mSessionId = sessionId;
    }

    public String getCurrentLanguage() {
        return mCurrentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.mCurrentLanguage = currentLanguage;
    }

    public ArrayList<LanguageSupported> getLanguageSupported() {
        return mLanguageSupported;
    }

    public void setLanguageSupported(ArrayList<LanguageSupported> mLanguageSupported) {
        this.mLanguageSupported = mLanguageSupported;
    }

    /**
     * An empty value is reloaded from LAST_CURRENCY_CODE, following the same pattern as the
     * airport code getter.
     */
    public String getCurrencyType() {
        if (!Util.notNullOrEmpty(currencyType)) {
            currencyType = preferences.getString("LAST_CURRENCY_CODE", "");
        }
        return currencyType;
    }

    /**
     * Writes through to the preference, so the currency survives a restart; the manual flag below
     * is not persisted.
     */
    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
        preferences.edit().putString("LAST_CURRENCY_CODE", currencyType).apply();
    }

    public boolean isCurrencySetManually() {
        return mIsCurrencySetManually;
    }

    public void setIsCurrencySetManually(boolean IsCurrencySetManually) {
        this.mIsCurrencySetManually = IsCurrencySetManually;
    }


    public LatLng getCurrentAirportLocation() {
        return currentAirportLocation;
    }

    public void setCurrentAirportLocation(LatLng currentAirportLocation) {
        this.currentAirportLocation = currentAirportLocation;
    }

    public ActiveServices getActiveServices() {
        return mActiveServices;
    }

    public void setActiveServices(ActiveServices mActiveServices) {
        this.mActiveServices = mActiveServices;
    }


    public String getUserId_2() {
        return userId;
    }

    /**
     * Returns this so that calls can be chained; the value is in memory only, and onCreate reloads
     * it from "profileid".
     */
    public GmrApplication setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getSesseionUtmSource() {
        return sesseionUtmSource;
    }

    /**
     * Like the other UTM setters, it returns this for chaining, and onCreate clears the value on
     * the next launch.
     */
    public GmrApplication setSessionUtmSource(String sesseionUtmSource) {
        this.sesseionUtmSource = sesseionUtmSource;
        return this;
    }

    public String getSessionUtmMedium() {
        return sesseionUtmMedium;
    }

    public GmrApplication setSessionUtmMedium(String sesseionUtmMedium) {
        this.sesseionUtmMedium = sesseionUtmMedium;
        return this;
    }

    public String getSessionUtmCampaign() {
        return sesseionUtmCampaign;
    }

    public GmrApplication setSessionUtmCampaign(String sesseionUtmCampaign) {
        this.sesseionUtmCampaign = sesseionUtmCampaign;
        return this;
    }

    /**
     * Loaded from FCM_TOKEN at launch; the setter updates only memory.
     */
    public String getFcmToken() {
        return mFcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.mFcmToken = fcmToken;
    }

    /**
     * Latitude and longitude are kept as strings loaded from CT_LAT and CT_LONG at launch, and are
     * never parsed here.
     */
    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        this.mLongitude = longitude;
    }

    public String getRedirectUrlBeforeLogin() {
        return redirectUrlBeforeLogin;
    }

    public void setRedirectUrlBeforeLogin(String redirectUrlBeforeLogin) {
        this.redirectUrlBeforeLogin = redirectUrlBeforeLogin;
    }

    /**
     * Starts empty on each launch and is never loaded from preferences.
     */
    public String getLastUserId() {
        return lastUserId;
    }

    public void setLastUserId(String lastUserId) {
        this.lastUserId = lastUserId;
    }
}
