/*
 * Picks one fragment from up to three inputs, in a fixed order. First comes the serialized
 * notification extra, or failing that a notification built from a hierarchical link's query
 * parameters. Then comes the deep-link extra, whose matching types override whatever the
 * notification chose. The notification's type string is mapped to an enum and switched into a
 * fragment factory call; the web view type starts WebActivity instead and leaves no screen. With
 * no screen the activity finishes. With saved state the fragment manager restores the fragment
 * itself, so a new one is added only on a fresh start.
 */
package com.ralbelor.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralbelor.android.R;
import com.ralbelor.android.apppage.AppPageFragment;
import com.ralbelor.android.cartandstatuspage.FoodOrderStatusFragment;
import com.ralbelor.android.cartandstatuspage.ProductOrderStatusFragment;
import com.ralbelor.android.cashback.MyCashBackFragment;
import com.ralbelor.android.entities.GmrNotification;
import com.ralbelor.android.flightdetailpage.FlightDetailFragment;
import com.ralbelor.android.fragments.AssistFragment;
import com.ralbelor.android.fragments.MyTrackedFlightsFragment;
import com.ralbelor.android.fragments.RetailersListFragment;
import com.ralbelor.android.friends.FriendsFragment;
import com.ralbelor.android.pojoentities.GmrRetailer;
import com.ralbelor.android.pojoentities.WebDeepLinkItem;
import com.ralbelor.android.proddetailpage.ProdDetailPageFragment;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.retaildetailpage.CouponDetailsFragment;
import com.ralbelor.android.retaildetailpage.RetailDetailPageFragment;
import com.ralbelor.android.wishlist.WishlistProdDetailFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the screen of a notification ("gmrNotification" extra), of a link URI, whose query
 * carries the same keys as a notification's payload, or of a web link's item ("deepLink" extra),
 * over the main screen, hosting it in main_content. A type without a screen closes at once, back to the main screen that was started
 * before it.
 */
public class RalbelorNotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ralbelor_main);
        // Null when the activity was opened from a link rather than from the notification built in
        // GmrMessagingService.
        GmrNotification notification = (GmrNotification) getIntent().getSerializableExtra("gmrNotification");
        Uri link = getIntent().getData();
        // getQueryParameterNames throws on opaque URIs such as mailto:, so only hierarchical links
        // are read.
        if (notification == null && link != null && link.isHierarchical()) {
            Map<String, String> payload = new HashMap<>();
            // Example: a query a=1&b=2 gives the payload {a=1, b=2}. A repeated key keeps only its
            // first value, because getQueryParameter returns the first.
            for (String key : link.getQueryParameterNames()) {
                payload.put(key, link.getQueryParameter(key));
            }
            notification = new GmrNotification(payload);
        }
        Fragment screen = null;
        if (notification != null) {
            // A type with no case below leaves screen null, and the activity then finishes unless
            // a deep link supplies a screen.
            switch (GmrNotification.TYPE.fromString(notification.getType())) {
                case NOTIF_TYPE_FLIGHT_STATUS:
                    screen = FlightDetailFragment.newInstance(notification.getAirportId(), FlightDetailFragment.TYPE_FROM_ID,
                            notification.getDate(), notification.getFlightId(), notification.getSource(), notification.getDest(), "");
                    break;
                case NOTIF_TYPE_FLIGHT_STATUS_CALENDAR:
                    screen = MyTrackedFlightsFragment.newInstance();
                    break;
                case NOTIF_TYPE_CASHBACK:
                    screen = MyCashBackFragment.newInstance();
                    break;
                case NOTIF_TYPE_FRND_REQ_ACCEPT:
                    // Accepted and received friend requests open the same screen and differ only
                    // in the int argument, 0 or 1.
                    screen = FriendsFragment.newInstance(0);
                    break;
                case NOTIF_TYPE_FRND_REQ_RECEIVED:
                    screen = FriendsFragment.newInstance(1);
                    break;
                case NOTIF_TYPE_ASSISTANT:
                    screen = AssistFragment.newInstance(0);
                    break;
                case NOTIF_TYPE_WISHLIST_PROD:
                    // This case and the purchased product case below open the same detail screen
                    // and differ only in the item-type constant.
                    screen = WishlistProdDetailFragment.newInstance(notification.getTypeID(), 1, WishlistProdDetailFragment.TYPE_FRIEND_ITEM);
                    break;
                case NOTIF_TYPE_PURCHASED_PROD:
                    screen = WishlistProdDetailFragment.newInstance(notification.getTypeID(), 1, WishlistProdDetailFragment.TYPE_MY_ITEM);
                    break;
                case NOTIF_TYPE_STORE_LIST:
                    screen = RetailersListFragment.newInstance(notification.getAirportId(), notification.getType(),
                            notification.getTypeID(), "", notification.getCategory(), "", "", null);
                    break;
                case NOTIF_TYPE_RETAIL:
                // Both retail types fall through to one store detail page for the item id and
                // airport.
                case NOTIF_TYPE_RETAIL_DETAIL:
                    screen = RetailDetailPageFragment.newInstance(notification.getTypeID(), notification.getAirportId());
                    break;
                case NOTIF_TYPE_STORE_DETAIL_COUPON:
                    screen = storePage(notification.getTypeID(), notification.getAirportId(), "Coupons");
                    break;
                case NOTIF_TYPE_COUPON_DETAIL:
                    screen = CouponDetailsFragment.newInstance(notification.getTypeID());
                    break;
                case NOTIF_TYPE_PAGE_ID:
                    // The airport code is read from the application when the activity opens, not
                    // taken from the payload.
                    screen = AppPageFragment.newInstance(new HomePageRequestParam().setPageId(notification.getTypeID())
                            .setAirport(getGmrApplication().getCurrAirportCode()));
                    break;
                case NOTIF_TYPE_ORDER_STATUS_FOOD:
                    screen = FoodOrderStatusFragment.newInstance(notification.getTypeID(), notification.getStoreId());
                    break;
                case NOTIF_TYPE_ORDER_STATUS_RETAIL:
                    screen = ProductOrderStatusFragment.newInstance(notification.getTypeID(), notification.getStoreId());
                    break;
                case NOTIF_TYPE_WEBVIEW:
                    // Starts WebActivity and leaves screen null. Unless a deep link sets a screen,
                    // this activity then finishes, so the web page sits directly over the activity
                    // that was below.
                    startActivity(new Intent(this, WebActivity.class).putExtra("url", notification.getUrl()));
                    break;
            }
        }
        // Read after the notification, so a deep link of one of the three types below replaces the
        // notification's screen. Any other deep-link type leaves that choice as it is.
        WebDeepLinkItem deepLink = (WebDeepLinkItem) getIntent().getSerializableExtra("deepLink");
        if (deepLink != null && deepLink.type == WebDeepLinkItem.WebLinkType.store_detail_coupon.getValue()) {
            screen = storePage(deepLink.id, deepLink.airportid, deepLink.tabname);
        } else if (deepLink != null && deepLink.type == WebDeepLinkItem.WebLinkType.coupon_detail.getValue()) {
            screen = CouponDetailsFragment.newInstance(deepLink.id);
        } else if (deepLink != null && deepLink.type == WebDeepLinkItem.WebLinkType.product_detail.getValue()) {
            screen = ProdDetailPageFragment.newInstance(deepLink.id, deepLink.airportid);
        }
        // finish() only schedules the close; onCreate still returns normally and no fragment is
        // added.
        if (screen == null) {
            finish();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, screen).commit();
        }
    }

    /**
     * A store's page, opened on the tab of the given type.
     */
    private static Fragment storePage(String storeId, String airportId, String tab) {
        // Only the id, airport and chosen tab are set; every other retailer field keeps its
        // default value.
        GmrRetailer retailer = new GmrRetailer();
        retailer.id = storeId;
        retailer.airportId = airportId;
        retailer.tabSelected = tab;
        return RetailDetailPageFragment.newInstance(retailer);
    }
}
