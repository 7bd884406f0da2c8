/*
 * Robolectric tests that drive the My Coupons screens against a replacement server the class
 * starts once, so server state persists from one test to the next. The static helpers log a user
 * in through the default preferences and the application object, open the main screen's menu, and
 * return the fragment that a menu entry puts in the main content. A test taps a store row, builds
 * MyCouponsActivity from the intent Robolectric recorded, and acts on its rows. `ask` and `coupon`
 * read the server directly, so checks see what the server holds rather than what the screen shows.
 */
package com.ralbelor.android.coupon;

import static com.ralbelor.android.main.RalbelorMainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.main.RalbelorMainActivityTest;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My coupons, from the menu: the user's coupons grouped by store over their pages, one store's
 * coupons, redeeming and removing one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {

    /**
     * JUnit starts one server for the whole class, and it keeps its state between tests. A coupon
     * redeemed or removed in one test stays that way for the other test, whatever order the tests
     * run in.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        // Runs before every test, ahead of any screen that starts.
        ReplacementServerRule.giveTheDeviceAnId();
    }

    /**
     * Logs the user in as login leaves it and opens the menu on the main screen.
     */
    public static RalbelorMainActivity openMenu(String profileId) throws InterruptedException {
        // apply() writes to disk later but updates the in-memory preferences at once, so the main
        // screen started next already reads the user as logged in.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isRegisteredOtp", true).putString("profileid", profileId).apply();
        // The application object gets the same id directly; both are set before the main screen
        // starts.
        GmrApplication.getApplication().setProfileId(profileId);
        RalbelorMainActivity activity = RalbelorMainActivityTest.startMainScreen();
        // click is handed the container and the visible label of the entry to tap.
        click(activity.findViewById(R.id.llBottomBar), "Menu");
        return activity;
    }

    /**
     * The screen that the menu entry adds, for the logged-in user.
     */
    public static Fragment openFromMenu(String profileId, String entry) throws InterruptedException {
        RalbelorMainActivity activity = openMenu(profileId);
        click(activity.findViewById(R.id.rvMenu), entry);
        // Returns whatever fragment now sits in main_content, which is null if the tap added none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * What the replacement server of the running test answers the user now.
     */
    public static JsonObject ask(String profileId, String pathAndQuery) throws Exception {
        // The path must already hold a query, because userid is joined with '&'. For example
        // '/api/getMyCoupons?count=20&page=1&airportid=1&version=2' for u1001 ends in
        // '&userid=u1001'.
        URL url = new URL(System.getProperty("ralbelor.server") + pathAndQuery + "&userid=" + profileId);
        // try-with-resources closes the stream even when parsing fails; getAsJsonObject throws if
        // the answer's top level is not an object.
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * Reads only the children laid out now, in layout order, so rows scrolled off screen are not
     * included.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void couponsAreGroupedByStoreRedeemedAndRemoved() throws Exception {
        Fragment stores = openFromMenu("u1001", "My Coupons");
        RecyclerView storeRows = stores.getView().findViewById(R.id.fragment_my_coupons_recycler_view);
        View progress = stores.getView().findViewById(R.id.progress_bar);
        // Twelve coupons come in two pages of ten, the second adding one to Gadget Hub and a
        // store; once four rows are laid out the third, empty page has been asked for.
        ReplacementServerRule.waitFor(() -> storeRows.getChildCount() == 4 && progress.getVisibility() == View.GONE);
        // Robolectric records the activity this tap starts instead of launching it, so the store
        // list stays on screen for the count check, and the intent is fetched below.
        click(storeRows, "Chai Junction");
        // The counts add up to the twelve coupons of the two pages: 5 + 3 + 3 + 1 = 12.
        assertEquals(List.of("5 coupons", "3 coupons", "3 coupons", "1 coupon"),
                texts(storeRows, R.id.row_layout_my_coupon_store_count_text_view));

        Intent opened = shadowOf(stores.getActivity()).getNextStartedActivity();
        // Built from the recorded intent so it receives the extras the store row set; setup() runs
        // it through create, start and resume.
        MyCouponsActivity activity = Robolectric.buildActivity(MyCouponsActivity.class, opened).setup().get();
        RecyclerView coupons = activity.findViewById(R.id.fragment_my_coupons_recycler_view);
        assertEquals(3, coupons.getAdapter().getItemCount());
        click(coupons, "Free cookie");
        // The main looper is paused under Robolectric, so advancing its clock two seconds runs the
        // posts and delays that opening the coupon queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Coupon code: CHAICOOKIE", ((TextView) activity.findViewById(R.id.layout_coupon_details_coupon_large_text_view)).getText().toString());
        ((CheckBox) activity.findViewById(R.id.coupon_detail_redeemed_checkbox_view)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The redeemed coupon's row reaches the Redeemed status only after the server has
        // answered.
        ReplacementServerRule.waitFor(() -> "Redeemed".equals(((TextView) coupons.getChildAt(0)
                .findViewById(R.id.fragment_coupon_details_status_text_view)).getText().toString()));
        // The server's own copy of coupon 5 confirms the redemption, independently of the screen.
        assertEquals(1, coupon("5").get("isRedeemed").getAsInt());

        // A removal that fails is repeated by retry, even after another removal was cancelled.
        SERVER.stop();
        // The finally restarts the server even if a wait or click fails, so the retry below and
        // later tests can reach it.
        try {
            // With the server down, confirming this removal fails, which makes the no-connection
            // view appear.
            coupons.getChildAt(1).findViewById(R.id.fragment_coupon_details_remove_image_view).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ReplacementServerRule.waitFor(() -> activity.findViewById(R.id.llNoConnection).getVisibility() == View.VISIBLE);
            // The second removal is cancelled with the negative button, so it sends nothing.
            coupons.getChildAt(0).findViewById(R.id.fragment_coupon_details_remove_image_view).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        } finally {
            SERVER.restart();
        }
        // After the restart, retry repeats only the failed removal. The count drops from 3 to 2,
        // not to 1, and coupon 6 is gone from the server.
        activity.findViewById(R.id.btnRetry).performClick();
        ReplacementServerRule.waitFor(() -> coupons.getAdapter().getItemCount() == 2);
        assertNull(coupon("6"));
    }

    @Test
    public void eachCouponShowsItsStatus() throws Exception {
        Fragment stores = openFromMenu("u1001", "My Coupons");
        RecyclerView storeRows = stores.getView().findViewById(R.id.fragment_my_coupons_recycler_view);
        // Waits only until the four store rows are laid out, without checking the progress bar.
        ReplacementServerRule.waitFor(() -> storeRows.getChildCount() == 4);
        click(storeRows, "Gadget Hub");
        Intent opened = shadowOf(stores.getActivity()).getNextStartedActivity();
        MyCouponsActivity activity = Robolectric.buildActivity(MyCouponsActivity.class, opened).setup().get();
        RecyclerView coupons = activity.findViewById(R.id.fragment_my_coupons_recycler_view);
        Map<String, String> statuses = new HashMap<>();
        Map<String, Integer> backgrounds = new HashMap<>();
        for (int i = 0; i < coupons.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // each row is scrolled to and the looper idled before it is read.
            coupons.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = coupons.findViewHolderForAdapterPosition(i).itemView;
            String title = ((TextView) row.findViewById(R.id.row_layout_coupon_title_text_view)).getText().toString();
            statuses.put(title, ((TextView) row.findViewById(R.id.fragment_coupon_details_status_text_view)).getText().toString());
            // getCreatedFromResId gives the drawable resource the background was loaded from, so
            // it can be compared with R.drawable ids.
            backgrounds.put(title, shadowOf(row.findViewById(R.id.row_layout_coupon_status_view).getBackground()).getCreatedFromResId());
        }
        // Valid till 2025-06-30.
        assertEquals("Expired", statuses.get("₹300 off power banks"));
        assertEquals(R.drawable.bg_curved_top_right_exp_drawable_resource, (int) backgrounds.get("₹300 off power banks"));
        // An available coupon has the other curved background, without the expired variant.
        assertEquals("Available", statuses.get("10% off headphones"));
        assertEquals(R.drawable.bg_curved_top_right_drawable_resource, (int) backgrounds.get("10% off headphones"));
    }

    private static JsonObject coupon(String id) throws Exception {
        // One request for page 1 with count 20 covers all twelve coupons. A null result is how a
        // removed coupon shows.
        for (JsonElement coupon : ask("u1001", "/api/getMyCoupons?count=20&page=1&airportid=1&version=2").getAsJsonArray("coupons")) {
            if (coupon.getAsJsonObject().get("id").getAsString().equals(id)) {
                return coupon.getAsJsonObject();
            }
        }
        return null;
    }
}
