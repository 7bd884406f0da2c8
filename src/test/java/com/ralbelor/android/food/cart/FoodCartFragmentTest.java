/*
 * Runs the food cart end to end on Robolectric against the replacement server held in SERVER. Each
 * test logs a user in, opens that user's cart and checks both the screen and what the server has
 * stored. The first test seeds two lines and checks the outlet header, line prices, bill and a
 * quantity bump. The second test builds the cart from a store page's menu, places the order
 * through the pick-up form, and follows it to its status page and cancellation. The helpers idle
 * the main looper, read text views, and lay lists out so their rows exist as views.
 */
package com.ralbelor.android.food.cart;

import static com.ralbelor.android.ReplacementServerRule.waitFor;
import static com.ralbelor.android.food.menu.FoodMenuFragmentTest.openOutlet;
import static com.ralbelor.android.main.RalbelorMainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralbelor.android.FlightSection;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.cartandstatuspage.PickUpTimeFragment;
import com.ralbelor.android.food.menu.FoodMenuFragment;
import com.ralbelor.android.homepage.Screens;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.main.RalbelorMainActivityTest;
import com.ralbelor.android.proddetailpage.NoFlightsBottomFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/**
 * The food cart, as the Shopping Cart's Food tab and the food menu's cart show it: its lines, bill
 * and outlet, and placing the order with the pick-up form and following it.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodCartFragmentTest {

    /**
     * Being a class rule, one server lives for the whole class, so carts and orders outlast a
     * single test; each test reads back only the data of its own user id, u3101 or u3102.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    /**
     * Assigned at the start of each test, by startAs or by the test body, and used for every view
     * and fragment lookup that follows.
     */
    private RalbelorMainActivity mActivity;

    /**
     * Runs before each test body, so giveTheDeviceAnId is called before startAs starts the main
     * screen.
     */
    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    /**
     * Starts the main screen logged in as the user, with the lines (JSON of orderData) in the
     * user's food cart as the menu puts them there.
     */
    private void startAs(String user, String lines) throws Exception {
        mActivity = RalbelorMainActivityTest.startMainScreen();
        // The user id goes both into the default preferences, with the OTP flag, and into the
        // application object on the next line, before any screen is opened from the test.
        PreferenceManager.getDefaultSharedPreferences(mActivity).edit()
                .putBoolean("isRegisteredOtp", true).putString("profileid", user).apply();
        GmrApplication.getApplication().setProfileId(user);
        // Seeds the cart through the server API rather than through the UI. lines is pasted raw
        // into the body, so it must be a JSON array; the ordering test passes "[]" for an empty
        // cart.
        FlightSection.call("POST", "/api/addtoCartV2?userid=" + user, "{\"orderData\":" + lines + "}");
    }

    private static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs whatever falls due by then,
        // letting posted fragment transactions and click callbacks complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(View root, int id) {
        // A missing id fails with a NullPointerException and a view that is not a TextView fails
        // with a ClassCastException, so a wrong id stops the test at the lookup.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView that has not been laid out has no child views. Measuring and laying it
        // out at a fixed 1000 by 20000 pixels binds the rows of these short lists so that
        // findViewByPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        // Returns null for a position that was not laid out, for example one lying below the
        // 20000-pixel height.
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void theFoodTabShowsTheOutletLinesAndBillAndChangesAQuantity() throws Exception {
        // Two seeded lines: m101 with no options at quantity 2, and m103 with options 302 and 303
        // at quantity 1.
        startAs("u3101", "[{\"menu_id\":\"m101\",\"menu_options\":[],\"quantity\":2},"
                + "{\"menu_id\":\"m103\",\"menu_options\":[\"302\",\"303\"],\"quantity\":1}]");
        click(mActivity.findViewById(R.id.llBottomBar), "Menu");
        click(mActivity.findViewById(R.id.rvMenu), "Shopping Cart");
        Fragment carts = mActivity.getSupportFragmentManager().findFragmentByTag("CartFragment");
        assertNotNull(Screens.find(carts.getView(), "Food"));
        // The Food tab's cart is taken as the first child fragment of CartFragment, so this cast
        // fails if any other child comes first.
        FoodCartFragment cart = (FoodCartFragment) carts.getChildFragmentManager().getFragments().get(0);
        // The rows are read only after the spinner is gone, so they reflect the server's cart.
        waitFor(() -> cart.getView().findViewById(R.id.progBar).getVisibility() == View.GONE);
        RecyclerView rows = cart.getView().findViewById(R.id.rvCart);

        // In rvCart, row 0 is the outlet header, row 1 holds the nested list of lines and row 2
        // holds the bill.
        assertEquals("Chai Junction", text(row(rows, 0), R.id.tvStoreName));
        assertEquals("T3 Departures, Gate 12", text(row(rows, 0), R.id.tvStoreLocation));
        RecyclerView lines = row(rows, 1).findViewById(R.id.rvItems);
        assertEquals("Masala Chai", text(row(lines, 0), R.id.tvTitle));
        // The price shown is the line total: ₹ 240.00 at quantity 2 means one Masala Chai costs ₹
        // 120.00.
        assertEquals("₹ 240.00", text(row(lines, 0), R.id.tvPrice));
        assertEquals("Extra shot , Oat milk", text(row(lines, 1), R.id.tv_customised_options));
        assertEquals("₹ 230.00", text(row(lines, 1), R.id.tvPrice));
        // 240.00 + 230.00 = ₹ 470.00.
        assertEquals("₹ 470.00", text(row(rows, 2), R.id.tvTotalSum));
        // The header counts lines, not units: two lines give (2 ITEM(S)) even though their
        // quantities add up to 3.
        assertEquals("(2 ITEM(S))", text(cart.getView(), R.id.fragment_cart_items_num_text_view));

        // Raising the first line from 2 to 3 adds one more ₹ 120.00, so the total becomes 470 +
        // 120 = ₹ 590.00.
        row(lines, 0).findViewById(R.id.txtCartInc).performClick();
        waitFor(() -> text(cart.getView(), R.id.fragment_cart_total_text_view).equals("₹ 590.00"));
        // The bump must also reach the server, so the first stored line has quantity 3.
        assertEquals(3, SERVER.server().foodCart("u3101").get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    /**
     * Opens the pick-up form from Checkout, picks the day after the first one it allows at noon
     * and answers its questions; gives the day picked.
     */
    private static Calendar pickUpTomorrowAtNoon(FoodCartFragment cart, String... answers) throws InterruptedException {
        cart.getView().findViewById(R.id.btnCheckout).performClick();
        idle();
        // The form is a child of the cart and is found under the tag FoodCartFragment, not under
        // its own class name.
        PickUpTimeFragment form = (PickUpTimeFragment) cart.getChildFragmentManager().findFragmentByTag("FoodCartFragment");
        ViewGroup questions = form.getView().findViewById(R.id.fragment_pickup_auto_checkout_questions_layout);
        // The questions must be loaded first, because the answer loop below fills only the
        // EditText children already present.
        waitFor(() -> questions.getChildCount() > 0);
        form.getView().findViewById(R.id.fragment_pick_up_time_set_date_view).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Starts from the picker's minimum date and adds one day. A minimum on the 31st gives the
        // 1st of the next month, because Calendar.add carries into the month.
        day.setTimeInMillis(date.getDatePicker().getMinDate());
        day.add(Calendar.DAY_OF_MONTH, 1);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        form.getView().findViewById(R.id.fragment_pick_up_add_time_manually_text_view).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The noon time is set through the dialog that the manual-time link opens.
        time.updateTime(12, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Answers are filled into the EditText children in their order. The answer index advances
        // only on an EditText, so other views between the questions are skipped. answers needs an
        // entry for every EditText, or the array index runs out.
        for (int i = 0, answer = 0; i < questions.getChildCount(); i++) {
            if (questions.getChildAt(i) instanceof EditText) {
                ((EditText) questions.getChildAt(i)).setText(answers[answer++]);
            }
        }
        form.getView().findViewById(R.id.fragment_pick_up_time_continue_button).performClick();
        idle();
        // The chosen day is returned so the caller can match it against the pick-up time shown on
        // the status page.
        return day;
    }

    @Test
    public void ordersFromTheOutletChosenOnItsStorePageWithTheFormsAnswersAndFollowsTheOrder() throws Exception {
        // The cart starts empty, so its only line is the one added through the menu.
        startAs("u3102", "[]");
        click(mActivity.findViewById(R.id.llBottomBar), "Menu");
        click(mActivity.findViewById(R.id.rvMenu), "Food Order");
        openOutlet(mActivity, "Chai Junction").getView().findViewById(R.id.fragment_prod_detail_view_menu_button).performClick();
        idle();
        // View menu first asks for an outlet location on TerminalBottomSheetFragment; the T1
        // Departures picked here is what the cart header shows later.
        DialogFragment outlets = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("TerminalBottomSheetFragment");
        Screens.tap(outlets.getDialog().getWindow().getDecorView(), "T1 Departures");
        FoodMenuFragment menu = (FoodMenuFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        waitFor(() -> menu.getView().findViewById(R.id.progBar).getVisibility() == View.GONE);
        Screens.tap(menu.getView(), "Add your flight");
        // Add your flight shows NoFlightsBottomFragment here; it is dismissed so the menu can be
        // used again.
        NoFlightsBottomFragment noFlights = (NoFlightsBottomFragment) menu.getChildFragmentManager().findFragmentByTag("NoFlightsBottomFragment");
        noFlights.dismiss();
        Screens.rowWith(menu.getView().findViewById(R.id.rvParentMenu), "Masala Chai").findViewById(R.id.btnAdd).performClick();
        // The cart opens once the menu's badge counts the line.
        waitFor(() -> "1".equals(text(mActivity.getWindow().getDecorView(), R.id.txtCount)));
        ((View) mActivity.findViewById(R.id.txtCount).getParent()).performClick();
        idle();
        // The cart opened from the badge is registered under the tag test.
        FoodCartFragment cart = (FoodCartFragment) mActivity.getSupportFragmentManager().findFragmentByTag("test");
        waitFor(() -> cart.getView().findViewById(R.id.progBar).getVisibility() == View.GONE);
        // The header shows the location picked on the sheet, not the T3 Departures of the seeded
        // cart in the first test.
        assertEquals("T1 Departures", text(row(cart.getView().findViewById(R.id.rvCart), 0), R.id.tvStoreLocation));

        // The two answers fill the form's text questions in order, name then email; the email is
        // read back later as answers[1].
        Calendar day = pickUpTomorrowAtNoon(cart, "Asha Rao", "asha.rao@example.com");
        // The first Checkout tap opened the form. Once the button is enabled again after the form,
        // the same button places the order.
        waitFor(() -> cart.getView().findViewById(R.id.btnCheckout).isEnabled());
        cart.getView().findViewById(R.id.btnCheckout).performClick();
        idle();
        // Looked up right after the order is placed; its root view is waited on further down.
        Fragment confirmed = mActivity.getSupportFragmentManager().findFragmentByTag("OrderConfirmedFragment");
        // Exactly one stored order for this user is expected.
        waitFor(() -> SERVER.server().orders("u3102").size() == 1);
        JsonObject order = SERVER.server().orders("u3102").get(0).getAsJsonObject();
        assertEquals("food", order.get("ptype").getAsString());
        assertEquals("1011", order.get("locationId").getAsString());
        // flightid is sent empty because no flight was picked: the no-flights sheet was dismissed.
        assertEquals("", order.get("flightid").getAsString());
        assertEquals("asha.rao@example.com", order.getAsJsonArray("answers").get(1).getAsJsonObject().get("answer").getAsString());
        // Placing the order empties the user's stored cart.
        assertEquals(0, SERVER.server().foodCart("u3102").size());

        waitFor(() -> confirmed.getView().findViewById(R.id.fragment_order_confirmed_root_view).getVisibility() == View.VISIBLE);
        click(confirmed.getView(), mActivity.getString(R.string.lbl_fragment_order_confirmed_view_order_text_view));
        Fragment status = mActivity.getSupportFragmentManager().findFragmentByTag("FoodOrderStatusFragment");
        // The order number comes from the server's orderId: an orderId of 57 would show Order no.
        // 57.
        waitFor(() -> text(status.getView(), R.id.fragment_order_status_order_num_text_view).equals("Order no. " + order.get("orderId").getAsInt()));
        assertEquals("Ongoing", text(status.getView(), R.id.fragment_order_status_pickup_text_view));
        assertTrue(text(status.getView(), R.id.fragment_order_status_store_name_text_view).endsWith("Location : T1 Departures"));
        // The pick-up time chosen, tomorrow at noon.
        assertEquals(" " + new SimpleDateFormat("dd MMM yyyy").format(day.getTime()) + ", 12:00",
                text(status.getView(), R.id.fragment_order_pickup_value_text_view));
        // An ongoing order can be cancelled, with a reason.
        assertEquals(View.VISIBLE, status.getView().findViewById(R.id.fragment_order_status_cancel_button).getVisibility());
        status.getView().findViewById(R.id.fragment_order_status_cancel_button).performClick();
        idle();
        // The cancel sheet lists reasons and confirms with a separate button.
        View cancel = mActivity.getSupportFragmentManager().findFragmentByTag("CancelOrderFragment").getView();
        click(cancel.findViewById(R.id.fragment_cancel_order_recycler_view), "Changed my mind");
        cancel.findViewById(R.id.fragment_cancel_order_confirm_action_button).performClick();
        waitFor(() -> mActivity.getSupportFragmentManager().findFragmentByTag("CancelConfirmationFragment") != null);
        // The reason is stored on the order's first line as the value "1", not as the text that
        // was tapped.
        assertEquals("1", SERVER.server().orders("u3102").get(0).getAsJsonObject().getAsJsonArray("lines").get(0).getAsJsonObject().get("cancelReason").getAsString());
    }
}
