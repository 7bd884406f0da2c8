/*
 * Robolectric tests of a store's coupons against a replacement server held in a static class rule,
 * on a screen 1200dp tall. Before each test the device gets an id and the main screen starts for
 * DEL; each test logs a user in before opening a store or a notification. openCoupon taps a coupon
 * in the Coupons tab and finds its sheet inside whichever tab page opened it. Collecting makes the
 * store reload, which the tests detect by the shown tab's list being replaced.
 */
package com.ralbelor.android.retaildetailpage;

import static com.ralbelor.android.homepage.Screens.find;
import static com.ralbelor.android.homepage.Screens.startMainScreen;
import static com.ralbelor.android.homepage.Screens.tap;
import static com.ralbelor.android.retaildetailpage.StoreScreens.logIn;
import static com.ralbelor.android.retaildetailpage.StoreScreens.openStore;
import static com.ralbelor.android.retaildetailpage.StoreScreens.shownTab;
import static com.ralbelor.android.retaildetailpage.StoreScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.activities.RalbelorNotificationActivity;
import com.ralbelor.android.entities.GmrNotification;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * A store's coupons: a coupon's details, collecting it (once), and collecting them all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CouponDetailsFragmentTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    /**
     * Set anew in setUp for every test.
     */
    private RalbelorMainActivity mActivity;

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
        mActivity = startMainScreen("DEL");
    }

    /** The coupon sheet opened from the Coupons tab of the store page. */
    private static View openCoupon(RetailDetailPageFragment page, String title) throws InterruptedException {
        // The tap happens inside a tab page, so the sheet sits in that page's child fragment
        // manager, not in the store page's own.
        tap(tab(page, "Coupons"), title);
        for (Fragment tabPage : page.getChildFragmentManager().getFragments()) {
            DialogFragment sheet = (DialogFragment) tabPage.getChildFragmentManager().findFragmentByTag("CouponDetailsFragment");
            if (sheet != null) {
                return sheet.getDialog().getWindow().getDecorView();
            }
        }
        // No tab page holding the sheet fails the test at once.
        throw new AssertionError("no coupon sheet");
    }

    private static String text(View root, int id) {
        // Casts to TextView, so the id must name a text view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aCouponShowsItsDetailsAndIsCollectedOnce() throws Exception {
        logIn("u1002", "Vikram Mehta");
        RetailDetailPageFragment page = openStore(mActivity, "105");
        View coupon = openCoupon(page, "Free screen guard");
        assertEquals("With any phone accessory", text(coupon, R.id.fragment_coupon_details_coupon_subtitle_text_view));
        assertEquals("Coupon code: GUARDFREE", text(coupon, R.id.layout_coupon_details_coupon_large_text_view));
        assertEquals("Valid through 31 Dec 2035", text(coupon, R.id.layout_coupon_details_valid_till_text_view));
        // The list shown before collecting is kept, so the wait below can tell when a reload has
        // replaced it.
        RecyclerView coupons = shownTab(page);
        coupon.findViewById(R.id.fragment_coupon_details_coupon_collect_button).performClick();
        ReplacementServerRule.waitFor(() -> page.getString(R.string.coupon_collected_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ReplacementServerRule.waitFor(() -> shownTab(page) != coupons);

        // The store, loaded again, has the coupon collected; a second collect is refused.
        View again = openCoupon(page, "Free screen guard");
        // After the reload the sheet's button reads collected; a second click gives the
        // already-collected toast at once, with no wait.
        assertEquals(page.getString(R.string.collected_coupon), text(again, R.id.fragment_coupon_details_coupon_collect_button));
        again.findViewById(R.id.fragment_coupon_details_coupon_collect_button).performClick();
        assertEquals(page.getString(R.string.coupon_already_collected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectAllCollectsEveryCouponOfTheStore() throws Exception {
        logIn("u1003", "Neha Kapoor");
        RetailDetailPageFragment page = openStore(mActivity, "105");
        RecyclerView coupons = tab(page, "Coupons");
        // Collect-all lives on the store page itself, not inside a tab.
        TextView collectAll = page.getView().findViewById(R.id.fragment_prod_detail_collect_all_coupons_button);
        collectAll.performClick();
        ReplacementServerRule.waitFor(() -> page.getString(R.string.collected_all_coupons).equals(collectAll.getText().toString()));
        assertEquals(page.getString(R.string.coupons_collect_success), ShadowToast.getTextOfLatestToast());
        // The store reloads after collect-all, as after a single collect, before the coupons are
        // opened again.
        ReplacementServerRule.waitFor(() -> shownTab(page) != coupons);
        // Every one of the store's three coupons then reads collected in its own sheet.
        for (String title : new String[]{"10% off headphones", "Free screen guard", "5% off adapters"}) {
            assertEquals(page.getString(R.string.collected_coupon), text(openCoupon(page, title), R.id.fragment_coupon_details_coupon_collect_button));
        }
        collectAll.performClick();
        // Clicking again shows the all-collected message, looked for anywhere in the activity's
        // window.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(mActivity.getWindow().getDecorView(), page.getString(R.string.all_coupons_collected_msg)));
    }

    @Test
    public void aCouponNotificationShowsTheCouponThatCanBeCollected() throws Exception {
        logIn("u1003", "Neha Kapoor");
        // A coupon-detail notification with id 8 opens that coupon's details straight in
        // main_content.
        RalbelorNotificationActivity activity = Robolectric.buildActivity(RalbelorNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RalbelorNotificationActivity.class).putExtra("gmrNotification",
                        new GmrNotification(Map.of("type", "coupon-detail", "type_id", "8")))).setup().get();
        View coupon = activity.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        ReplacementServerRule.waitFor(() -> "15% off scarves".equals(text(coupon, R.id.fragment_coupon_details_coupon_title_text_view)));
        coupon.findViewById(R.id.fragment_coupon_details_coupon_collect_button).performClick();
        // The button's label changing to collected marks the collect as done.
        ReplacementServerRule.waitFor(() -> activity.getString(R.string.collected_coupon)
                .equals(text(coupon, R.id.fragment_coupon_details_coupon_collect_button)));
    }
}
