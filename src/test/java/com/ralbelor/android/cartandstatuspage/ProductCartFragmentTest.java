/*
 * Drives the shop cart fragment in Robolectric against the replacement server that the class rule
 * holds. Each test logs a user in and fills the cart through the app's own Retrofit API, then
 * opens the cart and waits for it to load. Helpers lay out the cart's RecyclerView to reach its
 * rows, step through the pick-up form's date and time dialogs, and fill the store's questions in
 * order. Assertions read both the screen and the server's cart and orders for that user, and each
 * test here uses a different user id.
 */
package com.ralbelor.android.cartandstatuspage;

import static com.ralbelor.android.ReplacementServerRule.waitFor;
import static com.ralbelor.android.main.RalbelorMainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.main.RalbelorMainActivityTest;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.Util;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The shop cart as the product page's "go to cart" opens it: its lines and bill, the pick-up form,
 * the cart's validation and placing the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCartFragmentTest {

    /**
     * Static and a class rule, so one replacement server serves every test in the class rather
     * than one per test.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    /**
     * Set only by the instance openCart overload; the ordering test later looks up fragments in
     * its fragment manager.
     */
    private RalbelorMainActivity mActivity;

    @Before
    public void setUp() {
        // Runs before every test, ahead of any screen start or cart call.
        ReplacementServerRule.giveTheDeviceAnId();
    }

    /**
     * Logs in as the user, puts the products in the cart as the product page does, and opens the
     * cart as its "go to cart" does.
     */
    static ProductCartFragment openCart(RalbelorMainActivity activity, String user, Object... productsAndQuantities) {
        // The user is marked registered and set as profile both in default preferences and on the
        // application before any cart call, so the calls and the fragment that follow run as that
        // user.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("isRegisteredOtp", true).putString("profileid", user).apply();
        GmrApplication.getApplication().setProfileId(user);
        // The API is built from the application's own Retrofit, so these requests go where the
        // app's requests go.
        APIService api = GmrApplication.getApplication().getNetComponent().providesRetrofit().create(APIService.class);
        // The varargs come in pairs of product id then quantity: ("p1001", 1, "p1004", 2) adds
        // p1001 once and p1004 twice. An odd count throws ArrayIndexOutOfBoundsException at i + 1,
        // and wrong types throw ClassCastException.
        for (int i = 0; i < productsAndQuantities.length; i += 2) {
            // blockingFirst waits for each add, so every line is on the server before the fragment
            // loads the cart.
            api.addToCart("1", 0, (String) productsAndQuantities[i], Util.getDeviceUniqueID(activity), "", "", "",
                    "retail", (Integer) productsAndQuantities[i + 1], 1).blockingFirst();
        }
        ProductCartFragment cart = ProductCartFragment.newInstance("1", "", 0, "", "", 0, "retail");
        // commit only schedules the transaction; idling the main looper runs it, so the fragment
        // has a view when it is returned.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_content, cart, "ProductCartFragment")
                .addToBackStack("CART_ORDER_BACK_STACK").commit();
        shadowOf(Looper.getMainLooper()).idle();
        return cart;
    }

    /**
     * Starts a fresh main screen on each call, keeps it in mActivity, and returns only once the
     * cart's progress bar is GONE, that is, once the cart has loaded.
     */
    private ProductCartFragment openCart(String user, Object... productsAndQuantities) throws InterruptedException {
        mActivity = RalbelorMainActivityTest.startMainScreen();
        ProductCartFragment cart = openCart(mActivity, user, productsAndQuantities);
        waitFor(() -> cart.getView().findViewById(R.id.fragment_cart_progress_bar).getVisibility() == View.GONE);
        return cart;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Rows are only bound once the list is measured and laid out, so it is laid out here at 1000
     * by 20000 pixels; the tall height lets every row of these small carts fit. findViewByPosition
     * returns null for a position that is not laid out.
     */
    private static View row(ProductCartFragment cart, int position) {
        RecyclerView lines = cart.getView().findViewById(R.id.rvCart);
        lines.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1000, 20000);
        return lines.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Opens the pick-up form from Place order and, once the store's questions are there, picks
     * the day that many days after the first one it allows, and the time.
     */
    private PickUpTimeFragment pickUpAt(ProductCartFragment cart, int days, int hour) throws InterruptedException {
        cart.getView().findViewById(R.id.txtPlaceOrder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The form is a child of the cart and is found in the cart's child manager, under the tag
        // "ProductCartFragment".
        PickUpTimeFragment form = (PickUpTimeFragment) cart.getChildFragmentManager().findFragmentByTag("ProductCartFragment");
        ViewGroup questions = form.getView().findViewById(R.id.fragment_pickup_auto_checkout_questions_layout);
        // The store's questions arrive asynchronously, so the date is not touched before at least
        // one question view is there.
        waitFor(() -> questions.getChildCount() > 0);
        form.getView().findViewById(R.id.fragment_pick_up_time_set_date_view).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Counting starts from the picker's minimum date: days 0 picks the earliest day allowed,
        // and 1 the day after.
        day.setTimeInMillis(date.getDatePicker().getMinDate());
        day.add(Calendar.DAY_OF_MONTH, days);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button is what reports the date to the form; updateDate alone only moves
        // the picker.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.getView().findViewById(R.id.fragment_pick_up_add_time_manually_text_view).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always 0, so hour 12 is noon and hour 0 is midnight.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /**
     * Answers fill the EditText children in layout order and skip every other view. With two
     * fields the first answer goes to the first field and the second to the second. Fewer answers
     * than fields throws ArrayIndexOutOfBoundsException, and extra answers are ignored.
     */
    private static void answerAndContinue(PickUpTimeFragment form, String... answers) {
        ViewGroup questions = form.getView().findViewById(R.id.fragment_pickup_auto_checkout_questions_layout);
        for (int i = 0, answer = 0; i < questions.getChildCount(); i++) {
            if (questions.getChildAt(i) instanceof EditText) {
                ((EditText) questions.getChildAt(i)).setText(answers[answer++]);
            }
        }
        form.getView().findViewById(R.id.fragment_pick_up_time_continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCartShowsItsLinesAndBillAndChangesThem() throws Exception {
        ProductCartFragment cart = openCart("u1001", "p1001", 1, "p1004", 2);
        // The count is of lines, not units: p1004 has quantity 2 but counts once, giving 2.
        assertEquals("(2 items)", text(cart.getView(), R.id.fragment_cart_items_num_text_view));
        assertEquals("Wireless Earbuds", text(row(cart, 0), R.id.tvtitle));
        assertEquals("Sold by: Gadget Hub", text(row(cart, 0), R.id.cart_item_seller_text_view));
        // 3999 + 2 x 2800, taxes included.
        assertEquals("₹ 9599.00", text(row(cart, 2), R.id.tvTotal));

        // Raising the earbuds to 2 adds one more 3999 to the bill: 9599 + 3999 = 13598.
        row(cart, 0).findViewById(R.id.txtCartInc).performClick();
        // The new total only shows once the server has taken the change, so the test waits for it
        // before reading the row.
        waitFor(() -> text(cart.getView(), R.id.fragment_cart_total_text_view).equals("₹ 13598.00"));
        assertEquals("2", text(row(cart, 0), R.id.txtQty));
        assertEquals(2, SERVER.server().cart("u1001").get(0).getAsJsonObject().get("quantity").getAsInt());

        // Removing the second line leaves one, and the count label turns singular.
        row(cart, 1).findViewById(R.id.txtRemove).performClick();
        waitFor(() -> SERVER.server().cart("u1001").size() == 1);
        waitFor(() -> text(cart.getView(), R.id.fragment_cart_items_num_text_view).equals("(1 item)"));
    }

    @Test
    public void anEmptyCartSaysSoAndOffersNoOrder() throws Exception {
        ProductCartFragment cart = openCart("u1003");
        // With nothing added, the no-items view shows and Place order is hidden.
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.tvNoitems).getVisibility());
        assertEquals(View.GONE, cart.getView().findViewById(R.id.txtPlaceOrder).getVisibility());
    }

    @Test
    public void placingAnOrderTakesThePickUpFormAndEmptiesTheCart() throws Exception {
        ProductCartFragment cart = openCart("u2001", "p1006", 1);
        answerAndContinue(pickUpAt(cart, 1, 12), "Asha Rao", "asha.rao@example.com");
        // The button is only enabled again after the form's answers are taken, and the pick-up
        // time then shows on the cart.
        waitFor(() -> cart.getView().findViewById(R.id.txtPlaceOrder).isEnabled());
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.fragment_cart_pickup_time_view).getVisibility());

        // The second Place order click, with a pick-up time now set, places the order instead of
        // opening the form.
        cart.getView().findViewById(R.id.txtPlaceOrder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up right after the idle, so the confirmation must already be added; only its
        // content is waited for.
        Fragment confirmed = mActivity.getSupportFragmentManager().findFragmentByTag("OrderConfirmedFragment");
        waitFor(() -> SERVER.server().orders("u2001").size() == 1);
        waitFor(() -> confirmed.getView().findViewById(R.id.fragment_order_confirmed_root_view).getVisibility() == View.VISIBLE);
        JsonObject order = SERVER.server().orders("u2001").get(0).getAsJsonObject();
        assertEquals("p1006", order.getAsJsonArray("lines").get(0).getAsJsonObject().get("productId").getAsString());
        // Index 1 is the answer to the second question, which answerAndContinue filled with the
        // second string.
        assertEquals("asha.rao@example.com", order.getAsJsonArray("answers").get(1).getAsJsonObject().get("answer").getAsString());
        // Placing the order leaves the user's server cart empty.
        assertEquals(0, SERVER.server().cart("u2001").size());

        click(confirmed.getView(), mActivity.getString(R.string.lbl_fragment_order_confirmed_view_order_text_view));
        waitFor(() -> mActivity.getSupportFragmentManager().findFragmentByTag("MyOrdersFragment") != null);
        // My orders is checked with the same orders helper the order status tests open shop orders
        // from.
        MyOrdersFragmentTest.orders((MyOrdersFragment) mActivity.getSupportFragmentManager().findFragmentByTag("MyOrdersFragment"), 1);
    }

    @Test
    public void aCartThatFailsValidationAsksBeforeOrderingWhatIsLeft() throws Exception {
        ProductCartFragment cart = openCart("u2002", "p1001", 1, "p1002", 1);
        answerAndContinue(pickUpAt(cart, 1, 12), "Vikram Mehta", "vikram.mehta@example.com");
        // Validation runs after the pick-up form and marks the second line, row 1, with an alert.
        waitFor(() -> row(cart, 1).findViewById(R.id.cart_item_alert_view).getVisibility() == View.VISIBLE);
        assertEquals("Universal Travel Adapter is sold out", text(row(cart, 1), R.id.cart_item_alert_text_view));

        cart.getView().findViewById(R.id.txtPlaceOrder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a line failing validation, Place order opens a confirmation in the cart's child
        // manager under the same tag as the pick-up form.
        ContinueAnywayFragment ask = (ContinueAnywayFragment) cart.getChildFragmentManager().findFragmentByTag("ProductCartFragment");
        ask.getView().findViewById(R.id.fragment_continue_anyway_button).performClick();
        waitFor(() -> SERVER.server().orders("u2002").size() == 1);
        JsonArray lines = SERVER.server().orders("u2002").get(0).getAsJsonObject().getAsJsonArray("lines");
        // Only the line that passed is ordered, and the sold-out line stays in the server cart.
        assertEquals(1, lines.size());
        assertEquals("p1001", lines.get(0).getAsJsonObject().get("productId").getAsString());
        assertEquals("p1002", SERVER.server().cart("u2002").get(0).getAsJsonObject().get("productId").getAsString());
    }

    @Test
    public void aPickUpTimeBeforeTheLeadTimeIsMovedToTheEarliest() throws Exception {
        ProductCartFragment cart = openCart("u2003", "p1001", 1);
        // Midnight on the earliest allowed day falls before the lead time, so the form shows the
        // time_validation toast and replaces the time rather than keeping 12:00 AM.
        PickUpTimeFragment form = pickUpAt(cart, 0, 0);
        assertEquals(mActivity.getString(R.string.time_validation), ShadowToast.getTextOfLatestToast());
        assertNotEquals("12:00 AM", text(form.getView(), R.id.fragment_pick_up_add_time_manually_text_view));
    }
}
