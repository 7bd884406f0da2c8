package com.ralbelor.android.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.ralbelor.android.Constants;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.activities.BaseActivity;
import com.ralbelor.android.activities.CabBookingActivity;
import com.ralbelor.android.activities.RalbelorNotificationActivity;
import com.ralbelor.android.NetworkUtils.IResponseUIListener;
import com.ralbelor.android.NetworkUtils.NetworkHandler;
import com.ralbelor.android.R;
import com.ralbelor.android.activities.WebActivity;
import com.ralbelor.android.adapters.RetailerMenuImageAdapter;
import com.ralbelor.android.airportmaps.MapsPagerFragment;
import com.ralbelor.android.apppage.AppPageFragment;
import com.ralbelor.android.entities.GmrNotification;
import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;
import com.ralbelor.android.proddetailpage.ProdDetailPageFragment;
import com.ralbelor.android.pojoentities.GmrRetailer;
import com.ralbelor.android.pojoentities.InfoText;
import com.ralbelor.android.pojoentities.Product;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.pojoentities.SingleBanner;
import com.ralbelor.android.pojoentities.SmallIcon;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.retaildetailpage.RetailDetailPageFragment;
import com.ralbelor.android.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Base of the app's screens. Requests made through the makeServer... helpers come back to setUI /
 * onError of the same fragment, and switch three view lists: progress views (shown while loading),
 * error views (shown on error) and views hidden while loading (shown again with the response).
 */
public class BaseFragment extends Fragment implements IResponseUIListener,
        HomePageRecyclerViewAdapter.HomeItemClickListener {

    /**
     * Outcomes of a permission request, see {@link #getPermissionsResult}.
     */
    public static final int PERMISSIONS_NO_RESULT = 0;
    public static final int PERMISSIONS_GRANTED = 1;
    public static final int PERMISSIONS_DENIED = 2;
    public static final int PERMISSIONS_DENIED_FOR_EVER = 3;
    public static final int PERMISSIONS_DENIED_REQUIRED_EXPLANATION = 4;

    private static final String PREF_PERMISSION_RATIONALE_SHOWN = "permission_rationale_shown_";

    /**
     * Appended to every request id to make the Volley tag, so cancelRequests only cancels the
     * requests of this fragment instance.
     */
    private final String mTagPrefix = Util.getRandomRequestId();
    private NetworkHandler<Object> mNetworkHandler;

    public Bundle getAnalyticsBundle() {
        Bundle bundle = getActivity() instanceof BaseActivity
                ? ((BaseActivity) getActivity()).getAnalyticsBundle() : new Bundle();
        bundle.putString("page_source", getClass().getSimpleName());
        return bundle;
    }

    public GmrApplication getGmrApplication() {
        return GmrApplication.getApplication();
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(getContext() != null ? getContext() : getGmrApplication(), colorRes);
    }

    public void showToast(String message) {
        showToastShort(message);
    }

    public void showToastShort(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastLong(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public TextView findTxtById(View root, int id) {
        return root.findViewById(id);
    }

    public Button findBtnById(View root, int id) {
        return root.findViewById(id);
    }

    public void runLayoutAnimation(RecyclerView recyclerView, int animRes) {
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), animRes));
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Opens the url in a Custom Tab, or in the app's WebActivity when no browser can show it.
     */
    public void launchUrlWithCustomTabs(String url) {
        if (getContext() == null) return;
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark))
                    .setShowTitle(true)
                    .build();
            customTabsIntent.launchUrl(getContext(), Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            launchURL(url);
        }
    }

    /**
     * Opens the url inside the app (WebActivity, extra "url").
     */
    public void launchURL(String url) {
        if (getContext() == null) return;
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Passed to the image pagers of the detail pages: a tap on an image shows it full screen.
     */
    public RetailerMenuImageAdapter.MenuImageClickHandler getImageOnClickListener() {
        return new RetailerMenuImageAdapter.MenuImageClickHandler() {
            @Override
            public View.OnClickListener onImageClick(final int position, final List<String> imageUrls) {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getActivity() == null) return;
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(android.R.anim.slide_in_left,
                                        android.R.anim.slide_out_right,
                                        android.R.anim.slide_in_left,
                                        android.R.anim.slide_out_right)
                                .add(R.id.main_content, PhotoViewFragment.newInstance(imageUrls.get(position), null),
                                        "PhotoViewFragment")
                                .addToBackStack(PhotoViewFragment.class.getName())
                                .commit();
                    }
                };
            }
        };
    }

    /**
     * Tells the screens waiting for a login (they listen for Constants.POST_ON_LOGIN_COMPLETE)
     * that the user is now logged in.
     */
    public void onuserLoggedIn() {
        getGmrApplication().sendBroadcast(new Intent(Constants.POST_ON_LOGIN_COMPLETE));
    }

    // Home feed clicks

    /**
     * Opens the screen of a tapped home item: a facility icon opens a listing page (shops, Wi-Fi,
     * facilities), the airport map, the waiting times or the flight section; a banner opens as a
     * notification of its type; an info text with a link (web check-in) opens the link. A category
     * is opened by the screen that shows it, from the request of its own page. The assistant's
     * navigate card opens directions to the airport. A store or a product opens its page, a product
     * sold elsewhere its link.
     */
    @Override
    public void onHomeItemClicked(String itemType, Object selectedItem, String carouselId, String pageType) {
        switch (SelectedTabItem.TYPE.fromString(itemType)) {
            case ITEM_TYPE_FACILITY_BUTTON:
                SmallIcon icon = (SmallIcon) selectedItem;
                switch (SmallIcon.TYPE.fromString(icon.bannerType)) {
                    case TYPE_RETAIL:
                    case TYPE_WIFI:
                    case TYPE_FACILITY:
                        openAppPage(new HomePageRequestParam().setPageId(String.valueOf(icon.pageId)).setPageTitle(icon.title));
                        break;
                    case TYPE_MAP:
                        openScreen(MapsPagerFragment.newInstance(getGmrApplication().getCurrAirportId()));
                        break;
                    case TYPE_CONGESTION:
                        openScreen(CongestionFragment.newInstance());
                        break;
                    case TYPE_FLIGHT:
                        openTrackFlightHome();
                        break;
                    case TYPE_CAB:
                        startActivity(new Intent(getContext(), CabBookingActivity.class));
                        break;
                }
                break;
            case ITEM_TYPE_COMMUTE:
                startActivity(new Intent(getContext(), CabBookingActivity.class));
                break;
            case ITEM_TYPE_NAV:
                LatLng airport = getGmrApplication().getCurrentAirportLocation();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + airport.latitude + "," + airport.longitude)));
                break;
            case ITEM_TYPE_SINGLE_BANNER:
                SingleBanner banner = (SingleBanner) selectedItem;
                GmrNotification notification = new GmrNotification().setId(banner.getId()).setTitle(banner.getTitle())
                        .setType(banner.getBannerType()).setUrl(banner.getUrl());
                notification.setTypeID(banner.getTypeId());
                notification.setCarousel(true);
                startActivity(new Intent(getContext(), RalbelorNotificationActivity.class).putExtra("gmrNotification", notification));
                break;
            case ITEM_TYPE_GMR_RETAILER:
            case ITEM_TYPE_SINGLE_GMR_RETAILER:
                openScreen(RetailDetailPageFragment.newInstance((GmrRetailer) selectedItem));
                break;
            case ITEM_TYPE_PRODUCT:
            case ITEM_TYPE_SINGLE_PRODUCT:
                Product product = (Product) selectedItem;
                if (Product.TRANSACTION_TYPE_REDIRECT.equals(product.getTransactionType()) && Util.notNullOrEmpty(product.getRedirectURL())) {
                    launchUrlWithCustomTabs(product.getRedirectURL());
                } else {
                    openScreen(ProdDetailPageFragment.newInstance(product.id, getGmrApplication().getCurrAirportId()));
                }
                break;
            case ITEM_TYPE_INFO_TEXT:
                InfoText infoText = (InfoText) selectedItem;
                if (Util.notNullOrEmpty(infoText.getLandingUrl())) {
                    launchUrlWithCustomTabs(infoText.getLandingUrl());
                }
                break;
        }
    }

    /**
     * Opens the listing page of a home row.
     */
    @Override
    public void onMoreClicked(SelectedTabItem item) {
        openAppPage(new HomePageRequestParam().setCarouselId(item.carousalId));
    }

    /**
     * Opens a listing page of the current airport.
     */
    public void openAppPage(HomePageRequestParam param) {
        openScreen(AppPageFragment.newInstance(param.setAirport(getGmrApplication().getCurrAirportCode())));
    }

    /**
     * Adds the screen over the main content with a back stack entry, so back returns here.
     */
    public void openScreen(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens the flight section over this screen under the back-stack name that the flight screens
     * pop once a flight is tracked or untracked.
     */
    public void openTrackFlightHome() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, TrackFlightHomeFragment.newInstance(), "TrackFlightHomeFragment")
                .addToBackStack("HomeFragmentBackState")
                .hide(this)
                .commit();
    }

    // Permissions

    public void permissionsGranted(String[] permissions, int requestCode) {
    }

    public void permissionsDenied(String[] permissions, int requestCode) {
    }

    public void permissionsDeniedForEver(String[] permissions, int requestCode) {
    }

    public void permissionsDeniedRequiredExpaination(String[] permissions, int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getActivity() == null) return;
        switch (getPermissionsResult(getActivity(), permissions, grantResults)) {
            case PERMISSIONS_GRANTED:
                permissionsGranted(permissions, requestCode);
                break;
            case PERMISSIONS_DENIED:
                permissionsDenied(permissions, requestCode);
                break;
            case PERMISSIONS_DENIED_FOR_EVER:
                permissionsDeniedForEver(permissions, requestCode);
                break;
            case PERMISSIONS_DENIED_REQUIRED_EXPLANATION:
                permissionsDeniedRequiredExpaination(permissions, requestCode);
                break;
        }
    }

    /**
     * Reads a permission request's result, for this class and for BaseActivity:
     * no results (request interrupted) gives PERMISSIONS_NO_RESULT; all granted gives
     * PERMISSIONS_GRANTED; a denied permission for which the system offers a rationale gives
     * PERMISSIONS_DENIED_REQUIRED_EXPLANATION, and that offer is remembered per permission; a denied
     * permission without rationale gives PERMISSIONS_DENIED_FOR_EVER when a rationale was offered
     * for it before (the user then chose not to be asked again), else PERMISSIONS_DENIED.
     * Only the rationale offers are written, so reading the same result twice (activity and
     * fragment) gives the same answer.
     */
    public static int getPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            return PERMISSIONS_NO_RESULT;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean denied = false, rationale = false, offeredBefore = false;
        for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            denied = true;
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                rationale = true;
                preferences.edit().putBoolean(PREF_PERMISSION_RATIONALE_SHOWN + permissions[i], true).apply();
            } else if (preferences.getBoolean(PREF_PERMISSION_RATIONALE_SHOWN + permissions[i], false)) {
                offeredBefore = true;
            }
        }
        if (!denied) return PERMISSIONS_GRANTED;
        if (rationale) return PERMISSIONS_DENIED_REQUIRED_EXPLANATION;
        return offeredBefore ? PERMISSIONS_DENIED_FOR_EVER : PERMISSIONS_DENIED;
    }

    // Network requests

    private NetworkHandler<Object> getNetworkHandler() {
        if (mNetworkHandler == null) {
            mNetworkHandler = new NetworkHandler<>(new WeakReference<IResponseUIListener>(this));
        }
        return mNetworkHandler;
    }

    public void makeServerGetRequestForJSONObject(String url,
                                                  List<? extends WeakReference<? extends View>> showViews,
                                                  List<? extends WeakReference<? extends View>> errorViews,
                                                  List<? extends WeakReference<? extends View>> hideViews,
                                                  String requestId) {
        List<WeakReference<View>> show = viewRefs(showViews), error = viewRefs(errorViews), hide = viewRefs(hideViews);
        onPreSereverRequest(requestId);
        setViewsVisibilityOnRequest(show, error, hide);
        getNetworkHandler().httpGetNetworkRequest(new WeakReference<Context>(getContext()), url, requestId,
                mTagPrefix, show, error, hide);
    }

    /**
     * NetworkHandler's object GET has a fixed 9000 ms timeout, the value the callers pass.
     */
    public void makeServerGetRequestForJSONObject(String url,
                                                  List<? extends WeakReference<? extends View>> showViews,
                                                  List<? extends WeakReference<? extends View>> errorViews,
                                                  List<? extends WeakReference<? extends View>> hideViews,
                                                  String requestId, int timeoutMs) {
        makeServerGetRequestForJSONObject(url, showViews, errorViews, hideViews, requestId);
    }

    public void makeServerGetRequestForJSONArray(String url,
                                                 List<? extends WeakReference<? extends View>> showViews,
                                                 List<? extends WeakReference<? extends View>> errorViews,
                                                 List<? extends WeakReference<? extends View>> hideViews,
                                                 String requestId, int timeoutMs) {
        List<WeakReference<View>> show = viewRefs(showViews), error = viewRefs(errorViews), hide = viewRefs(hideViews);
        onPreSereverRequest(requestId);
        setViewsVisibilityOnRequest(show, error, hide);
        getNetworkHandler().httpGetArrayNetworkRequest(new WeakReference<Context>(getContext()), url, requestId,
                timeoutMs, mTagPrefix, show, error, hide);
    }

    public void makeServerVolleyPostRequestForJSONObject(String url,
                                                         List<? extends WeakReference<? extends View>> showViews,
                                                         List<? extends WeakReference<? extends View>> errorViews,
                                                         List<? extends WeakReference<? extends View>> hideViews,
                                                         String requestId, JSONObject body) {
        List<WeakReference<View>> show = viewRefs(showViews), error = viewRefs(errorViews), hide = viewRefs(hideViews);
        onPreSereverRequest(requestId);
        setViewsVisibilityOnRequest(show, error, hide);
        getNetworkHandler().httpPostNetworkRequest(new WeakReference<Context>(getContext()), url, body, requestId,
                mTagPrefix, show, error, hide);
    }

    /**
     * Cancels this fragment's pending requests with the given ids. Volley's cancelAll(Object)
     * compares tags by identity, so the rebuilt tag strings are matched with equals.
     */
    public void cancelRequests(String... requestIds) {
        RequestQueue requestQueue = getGmrApplication().getRequestQueue();
        if (requestQueue == null || requestIds == null) return;
        for (String requestId : requestIds) {
            final String tag = requestId + mTagPrefix;
            requestQueue.cancelAll(request -> tag.equals(request.getTag()));
        }
    }

    @SuppressWarnings("unchecked")
    private static List<WeakReference<View>> viewRefs(List<? extends WeakReference<? extends View>> views) {
        return (List<WeakReference<View>>) (List<?>) views;
    }

    private static void setVisibility(List<WeakReference<View>> views, int visibility) {
        if (views == null) return;
        for (WeakReference<View> reference : views) {
            if (reference != null && reference.get() != null) {
                reference.get().setVisibility(visibility);
            }
        }
    }

    private void setViewsVisibilityOnRequest(List<WeakReference<View>> showViews,
                                             List<WeakReference<View>> errorViews,
                                             List<WeakReference<View>> hideViews) {
        setVisibility(showViews, View.VISIBLE);
        setVisibility(errorViews, View.GONE);
        setVisibility(hideViews, View.GONE);
    }

    // IResponseUIListener

    @Override
    public void setUI(JSONObject jsonObject, String identifier, Object... extraParams) {
    }

    @Override
    public void setUI(JSONArray jsonArray, String identifier, Object... extraParams) {
    }

    @Override
    public void setUI(String string, String identifier, Object... extraParams) {
    }

    @Override
    public void onPreSereverRequest(String identifier, Object... extraParams) {
    }

    @Override
    public void onError(VolleyError volleyError, String identifier, Object... extraParams) {
    }

    @Override
    public void checkForSavedInstance(Bundle savedInstanceState) {
    }

    /**
     * The progress views go away and the error views show; the views hidden while loading stay
     * hidden.
     */
    @Override
    public void setViewsVisibilityOnError(VolleyError volleyError, List<WeakReference<View>> showViews,
                                          List<WeakReference<View>> errorViews,
                                          List<WeakReference<View>> hideViews) {
        setVisibility(showViews, View.GONE);
        setVisibility(errorViews, View.VISIBLE);
    }

    @Override
    public void setViewsVisibilityOnResponse(List<WeakReference<View>> showViews,
                                             List<WeakReference<View>> errorViews,
                                             List<WeakReference<View>> hideViews) {
        setVisibility(showViews, View.GONE);
        setVisibility(errorViews, View.GONE);
        setVisibility(hideViews, View.VISIBLE);
    }

    @Override
    public boolean isViewAvailableAfterNetworkCallForFragment() {
        return isAdded() && getView() != null;
    }
}
