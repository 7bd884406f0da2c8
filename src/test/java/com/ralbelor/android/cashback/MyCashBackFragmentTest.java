/*
 * Opens the cashback screen from the menu's summary in Robolectric and checks it against the
 * replacement server. openCashback logs in through MyCouponsTest.openMenu, waits for the summary,
 * opens the screen and waits for its rows. screen() returns whichever fragment main_content holds
 * at the moment, so after each navigation it returns the new screen. stores lays a list out and
 * collects its store titles, and available asks the server for the balance over plain HTTP, so
 * withdrawals are checked on the server as well as on screen.
 */
package com.ralbelor.android.cashback;

import static com.ralbelor.android.coupon.MyCouponsTest.openMenu;
import static com.ralbelor.android.main.RalbelorMainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonParser;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.activities.WebActivity;
import com.ralbelor.android.fragments.PhotoViewFragment;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Cashback, from the menu's summary: the balance with its recent history and info links, the
 * history by category, and a withdrawal to PayPal.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCashBackFragmentTest {

    /**
     * Static and a class rule, so one replacement server serves every test in the class.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    /**
     * Set by openCashback; screen() and the intents started are read from it.
     */
    private RalbelorMainActivity mActivity;

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    private RecyclerView openCashback(String profileId) throws InterruptedException {
        mActivity = openMenu(profileId);
        TextView summary = mActivity.findViewById(R.id.tvCashBack);
        // The summary is hidden until the menu's data arrives, so it is not clicked before it
        // shows.
        ReplacementServerRule.waitFor(() -> summary.getVisibility() == View.VISIBLE);
        summary.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = screen().getView().findViewById(R.id.rvMyCashBack);
        // The rows come from the server; the list is returned only once it holds at least one.
        ReplacementServerRule.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    private Fragment screen() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * Measuring and laying out binds the visible rows. Only rows with a store title count, so
     * balance, header and info rows are skipped. The seven rows of the first test give three
     * titles, in screen order.
     */
    private static List<String> stores(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 5000);
        List<String> stores = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView store = rows.getChildAt(i).findViewById(R.id.tvStoreTitle);
            if (store != null) {
                stores.add(store.getText().toString());
            }
        }
        return stores;
    }

    /**
     * Posts an empty JSON body to the getPoints endpoint at the server named by the
     * ralbelor.server property and returns the response's "available" field; setDoOutput is needed
     * before writing the body.
     */
    private static double available(String profileId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("ralbelor.server")
                + "/api/getPoints?command=home&page=1&count=30&userid=" + profileId).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().get("available").getAsDouble();
        }
    }

    @Test
    public void theBalanceRecentHistoryAndInfoLinksShow() throws Exception {
        RecyclerView rows = openCashback("u1001");
        // The balance, the history's header, three transactions and two info links.
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals(List.of("Withdrawal", "Chai Junction", "Gadget Hub"), stores(rows));
        // Row 0 is the balance row, which holds its own tvCashBack.
        assertEquals("₹125", ((TextView) rows.getChildAt(0).findViewById(R.id.tvCashBack)).getText().toString());

        click(rows, "How cashback works");
        // The info link starts WebActivity with the page's address in the "url" extra instead of
        // replacing the screen.
        Intent page = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://api2.ralbelor.ai/pages/cashback.html", page.getStringExtra("url"));

        click(rows, "Where to find the bill number");
        // The bill-number link replaces main_content with a photo view instead.
        assertEquals(PhotoViewFragment.class, screen().getClass());
    }

    @Test
    public void theHistoryIsFilteredByCategoryAndRetried() throws Exception {
        click(openCashback("u1001"), mActivity.getString(R.string.lbl_tvMore));
        View list = screen().getView();
        RecyclerView rows = list.findViewById(R.id.rvMyCashBack);
        ChipGroup categories = list.findViewById(R.id.cgCategory);
        // The category chips come from the server, so the test waits for all three before clicking
        // one.
        ReplacementServerRule.waitFor(() -> categories.getChildCount() == 3);
        // A list laid out asks for its next page, whose answer the screen appends to any list it
        // shows by then: each is let come before the category changes.
        View progress = list.findViewById(R.id.pbMyCashBack);
        // Called here only to lay the list out; the titles it returns are not used.
        stores(rows);
        ReplacementServerRule.waitFor(() -> progress.getVisibility() == View.GONE);
        click(categories, "Cafe");
        // Cafe leaves a single transaction.
        ReplacementServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Chai Junction"), stores(rows));
        ReplacementServerRule.waitFor(() -> progress.getVisibility() == View.GONE);

        // A category asked for while the session is lost fails; the retry asks for it again.
        GmrApplication.getApplication().setProfileId("");
        click(categories, "Electronics");
        View error = list.findViewById(R.id.llNoConnection);
        ReplacementServerRule.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The profile is restored before the retry, so the repeated request succeeds and still
        // shows the Electronics category.
        GmrApplication.getApplication().setProfileId("u1001");
        list.findViewById(R.id.btnRetry).performClick();
        ReplacementServerRule.waitFor(() -> rows.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Gadget Hub"), stores(rows));
    }

    @Test
    public void cashbackIsWithdrawnToPayPalWithinTheBalance() throws Exception {
        // This user starts with 80 of cashback on the server.
        RecyclerView rows = openCashback("u1002");
        // The withdraw button on the balance row replaces the screen with the withdrawal screen.
        rows.getChildAt(0).findViewById(R.id.btnWithdraw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View withdraw = screen().getView();
        withdraw.findViewById(R.id.viewPalBorder).performClick();
        // Choosing PayPal opens a dialog that asks for the account.
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText paypalId = popup.findViewById(R.id.etEmailorNumber);
        paypalId.setText("vikram");
        popup.findViewById(R.id.btnConfirm).performClick();
        // A bare name is neither an email nor a phone number, so the field gets this error and the
        // dialog stays.
        assertEquals("Please enter a valid PayPal email or phone number", paypalId.getError().toString());
        paypalId.setText("vikram.mehta@example.com");
        popup.findViewById(R.id.btnConfirm).performClick();
        // A valid id is kept in default preferences under "paypalid".
        assertEquals("vikram.mehta@example.com", PreferenceManager.getDefaultSharedPreferences(mActivity).getString("paypalid", ""));

        EditText amount = withdraw.findViewById(R.id.etAmount);
        amount.setText("500");
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("Withdrawal amount is more than your balance", amount.getError().toString());
        // 500 is more than the 80 held, so the field gets the error and the server balance stays
        // at 80.
        assertEquals(80, available("u1002"), 0);

        amount.setText("30");
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        // 30 is within the balance; the next dialog, other than the PayPal one, is the
        // confirmation.
        ReplacementServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != popup);
        assertEquals("₹30 is on its way to vikram.mehta@example.com by PayPal.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Idling lets the screen go back to the cashback list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyCashBackFragment.class, screen().getClass());
        // 80 - 30 = 50, both on the balance row and on the server.
        assertEquals("₹50", ((TextView) rows.getChildAt(0).findViewById(R.id.tvCashBack)).getText().toString());
        assertEquals(50, available("u1002"), 0);
    }
}
