/*
 * Robolectric tests of a store's page against a replacement server held in a static class rule;
 * before each test the device gets an id. Tests that begin at home start the main screen for DEL
 * themselves, while the notification tests start the notification activity instead. A store page
 * opens from a home card, from StoreScreens.openStore by store id, from a store-list notification
 * or from a coupon notification. Calls and web links are checked as the intents the page starts.
 */
package com.ralbelor.android.retaildetailpage;

import static com.ralbelor.android.homepage.Screens.feed;
import static com.ralbelor.android.homepage.Screens.find;
import static com.ralbelor.android.homepage.Screens.rowWith;
import static com.ralbelor.android.homepage.Screens.startMainScreen;
import static com.ralbelor.android.homepage.Screens.tap;
import static com.ralbelor.android.retaildetailpage.StoreScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.activities.RalbelorNotificationActivity;
import com.ralbelor.android.apppage.AppPageFragment;
import com.ralbelor.android.entities.GmrNotification;
import com.ralbelor.android.fragments.RetailersListFragment;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.proddetailpage.ProdDetailPageFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A store's page: opened from a home card, a store list or a notification, its details and tabs,
 * calling it, its outlets and its TripAdvisor reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailDetailPageFragmentTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        // Runs before every test, whichever activity that test then starts.
        ReplacementServerRule.giveTheDeviceAnId();
    }

    private static String text(View root, int id) {
        // Casts to TextView, so the id must name a text view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aHomeStoreCardOpensTheStoreWithItsDetailsTabsOutletsAndPhone() throws Exception {
        RalbelorMainActivity activity = startMainScreen("DEL");
        tap(rowWith(feed(activity), "Places to eat"), "Chai Junction");
        RetailDetailPageFragment page = (RetailDetailPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        TabLayout tabs = page.getView().findViewById(R.id.fragment_prod_detail_tabsHeader);
        // Five tabs mean the store has loaded before its fields are read.
        ReplacementServerRule.waitFor(() -> tabs.getTabCount() == 5);
        View view = page.getView();
        assertEquals("Chai Junction", text(view, R.id.fragment_prod_detail_title_text_view));
        assertEquals("Cafe", text(view, R.id.fragment_prod_detail_final_price_text_view));
        assertEquals("OPEN - Open 24 hours", text(view, R.id.tvOperatingHours));
        assertEquals("5% cashback", text(view, R.id.tvCashBack));
        // The users' ratings (5 and 4) give the rating bar.
        assertEquals(View.VISIBLE, view.findViewById(R.id.fragment_prod_detail_ta_view).getVisibility());
        assertEquals("Cashback", tabs.getTabAt(1).getText().toString());
        assertEquals("Coupons", tabs.getTabAt(4).getText().toString());

        // The call button starts a dial intent with the store's number; the shadow records it
        // instead of dialling.
        view.findViewById(R.id.fragment_prod_detail_call_image_button).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+911140001101", dial.getDataString());

        RecyclerView about = tab(page, "About");
        assertNotNull(find(about, "Masala chai, filter coffee and snacks"));
        // The outlets label is the count, a space, then the more-outlets string.
        tap(about, "1 " + activity.getString(R.string.more_outlets));
        // The outlets sheet is held by the first tab page's child fragment manager under this tag.
        DialogFragment outlets = (DialogFragment) page.getChildFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("TerminalBottomSheetFragment");
        assertNotNull(find(outlets.getDialog().getWindow().getDecorView(), "T1 Departures"));
        assertNotNull(find(outlets.getDialog().getWindow().getDecorView(), "T3 Departures, Gate 12"));
    }

    @Test
    public void theReviewsTabListsTripAdvisorsReviewsAndOpensItsPage() throws Exception {
        RetailDetailPageFragment page = StoreScreens.openStore(startMainScreen("DEL"), "101");
        RecyclerView reviews = tab(page, "Reviews");
        assertNotNull(find(reviews, "Proper chai before a flight"));
        // The link's label joins the view-all string, the review count 128 and the reviews string.
        tap(reviews, page.getString(R.string.view_all) + " 128 " + page.getString(R.string.reviews_for_rest));
        Intent opened = shadowOf(page.getActivity()).getNextStartedActivity();
        // The link opens as a plain view intent for the review page's address.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.tripadvisor.example/Restaurant_Review-Chai_Junction-Delhi", opened.getDataString());
    }

    @Test
    public void theProductsTabOpensAProductAndAllTheStoresProducts() throws Exception {
        RalbelorMainActivity activity = startMainScreen("DEL");
        RetailDetailPageFragment page = StoreScreens.openStore(activity, "105");
        // Store 105 shows an outlet count label in About.
        assertEquals(View.VISIBLE, find(tab(page, "About"), "1 " + page.getString(R.string.outlet)).getVisibility());
        tap(tab(page, "Products"), "Wireless Earbuds");
        ProdDetailPageFragment product = (ProdDetailPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ReplacementServerRule.waitFor(() -> "Wireless Earbuds".equals(text(product.getView(), R.id.fragment_prod_detail_title_text_view)));
        // Going back returns to the store page so its Products tab can be used again.
        activity.getSupportFragmentManager().popBackStackImmediate();

        // View all in Products opens an app page whose toolbar title is the store's name.
        tap(tab(page, "Products"), page.getString(R.string.view_all));
        AppPageFragment all = (AppPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        Toolbar toolbar = all.getView().findViewById(R.id.toolbar);
        ReplacementServerRule.waitFor(() -> "Gadget Hub".equals(String.valueOf(toolbar.getTitle())));
    }

    @Test
    public void aStoreListNotificationListsTheStoresAndOpensOne() throws Exception {
        RalbelorNotificationActivity activity = Robolectric.buildActivity(RalbelorNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RalbelorNotificationActivity.class).putExtra("gmrNotification",
                        new GmrNotification(java.util.Map.of("type", "storelist", "type_id", "12", "airportid", "1")))).setup().get();
        RetailersListFragment list = (RetailersListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        RecyclerView stores = list.getView().findViewById(R.id.fragment_retailers_list_recycler_view);
        // Waiting for at least one row makes sure the list has loaded before the tap.
        ReplacementServerRule.waitFor(() -> stores.getChildCount() > 0);
        tap(stores, "Gadget Hub");
        RetailDetailPageFragment page = (RetailDetailPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ReplacementServerRule.waitFor(() -> "Gadget Hub".equals(text(page.getView(), R.id.fragment_prod_detail_title_text_view)));
    }

    @Test
    public void aStoreCouponNotificationOpensTheStoreOnItsCoupons() throws Exception {
        RalbelorNotificationActivity activity = Robolectric.buildActivity(RalbelorNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RalbelorNotificationActivity.class).putExtra("gmrNotification",
                        new GmrNotification(java.util.Map.of("type", "store-detail-coupon", "type_id", "105")))).setup().get();
        RetailDetailPageFragment page = (RetailDetailPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        TabLayout tabs = page.getView().findViewById(R.id.fragment_prod_detail_tabsHeader);
        ReplacementServerRule.waitFor(() -> tabs.getTabCount() > 0);
        assertEquals("Coupons", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // The collect-all button shows along with the Coupons tab.
        assertTrue(page.getView().findViewById(R.id.fragment_prod_detail_collect_all_coupons_button).isShown());
    }
}
