/*
 * Opens shop orders from My orders for user u1002 in Robolectric and checks the order status
 * screen, repeating, cancelling and help against the replacement server. Screens are reached
 * through MyOrdersFragmentTest's helpers, and the activity's fragment manager is kept in mScreens
 * so that each next screen can be found by tag or as the last fragment added. Each lookup then
 * waits for that screen's progress bar to hide before reading it. Effects of repeating and
 * cancelling are checked in the server's cart and orders for the user as well as on screen.
 */
package com.ralbelor.android.cartandstatuspage;

import static com.ralbelor.android.ReplacementServerRule.waitFor;
import static com.ralbelor.android.cartandstatuspage.MyOrdersFragmentTest.openMyOrders;
import static com.ralbelor.android.cartandstatuspage.MyOrdersFragmentTest.orders;
import static com.ralbelor.android.main.RalbelorMainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A shop order opened from My orders: its status along the journey, repeating it, cancelling a
 * line and the help for shop orders.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductOrderStatusFragmentTest {

    /**
     * Static and a class rule, so one replacement server serves every test in the class.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    /**
     * Set by openOrder or by a test that opens My orders itself; shown reads from it.
     */
    private FragmentManager mScreens;

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    /**
     * Opens the user's order from the shop tab of My orders, as a tap on its row does.
     */
    private Fragment openOrder(String orderNo) throws InterruptedException {
        MyOrdersFragment myOrders = openMyOrders("u1002");
        mScreens = myOrders.getActivity().getSupportFragmentManager();
        click(orders(myOrders, 1), "Order no. " + orderNo);
        // The status screen is found by its tag under the activity's fragment manager.
        return shown("ProductOrderStatusFragment", R.id.fragment_order_status_progress_bar);
    }

    /**
     * The fragment is looked up at once and must already be added; only its loading is waited for,
     * through the given progress bar.
     */
    private Fragment shown(String tag, int progressBar) throws InterruptedException {
        Fragment screen = mScreens.findFragmentByTag(tag);
        waitFor(() -> screen.getView().findViewById(progressBar).getVisibility() == View.GONE);
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Rows are only bound once the list is measured and laid out; the 20000 pixel height lets
     * every row of these short lists fit, and a position not laid out gives null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aDeliveredOrderIsRepeatedIntoTheCart() throws Exception {
        View order = openOrder("9003").getView();
        assertEquals("Delivered", text(order, R.id.fragment_order_status_pickup_text_view));
        assertEquals("Wireless Earbuds", text(order, R.id.row_layout_order_placed_prod_text_view));

        // Repeating the delivered order 9003 puts its product back in the cart with the same
        // quantity and opens the cart screen.
        order.findViewById(R.id.fragment_order_status_repeat_order_button).performClick();
        waitFor(() -> mScreens.findFragmentByTag("ProductCartFragment") != null);
        JsonObject line = SERVER.server().cart("u1002").get(0).getAsJsonObject();
        assertEquals("p1001", line.get("productId").getAsString());
        assertEquals(1, line.get("quantity").getAsInt());
    }

    @Test
    public void anOrderLineShowsHowFarItHasComeAndCannotBeCancelledOnceReady() throws Exception {
        // The same steps as openOrder, written out because this test needs the order's line list.
        MyOrdersFragment myOrders = openMyOrders("u1002");
        mScreens = myOrders.getActivity().getSupportFragmentManager();
        click(orders(myOrders, 1), "Order no. 9005");
        View order = shown("ProductOrderStatusFragment", R.id.fragment_order_status_progress_bar).getView();
        RecyclerView lines = order.findViewById(R.id.fragment_order_status_prod_name_recycler_view);
        // The adapter is only set once the order has loaded, so the click waits for it.
        waitFor(() -> lines.getAdapter() != null);
        click(lines, "Travel Skincare Kit");
        // The line's status screen is found as the last fragment added, not by tag.
        View line = mScreens.getFragments().get(mScreens.getFragments().size() - 1).getView();
        waitFor(() -> line.findViewById(R.id.fragment_order_status_progress_bar).getVisibility() == View.GONE);

        // Placed 40 minutes ago: placed, accepted, packed and ready, not yet picked up.
        assertEquals("Ongoing", text(line, R.id.fragment_order_status_pickup_text_view));
        RecyclerView journey = line.findViewById(R.id.fragment_order_status_recycler_view);
        // Five steps: four already reached and the last one, pick-up, still ahead; row 3 is the
        // fourth step and row 4 the last.
        assertEquals(5, journey.getAdapter().getItemCount());
        assertEquals("Ready for pick-up", text(row(journey, 3), R.id.tvTitle));
        assertEquals("Enjoy your purchase", text(row(journey, 4), R.id.tvDesc));

        line.findViewById(R.id.fragment_order_status_cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A line that is ready can no longer be cancelled, so the click adds no cancel screen.
        assertEquals(null, mScreens.findFragmentByTag("CancelOrderFragment"));
    }

    @Test
    public void cancellingALineTakesAReasonAndConfirms() throws Exception {
        // Order 9004 can still be cancelled, so the same button opens the cancel screen here.
        openOrder("9004").getView().findViewById(R.id.fragment_order_status_cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View cancel = mScreens.findFragmentByTag("CancelOrderFragment").getView();
        cancel.findViewById(R.id.fragment_cancel_order_confirm_action_button).performClick();
        // Confirming without a reason only shows this toast and sends nothing.
        assertEquals("Please choose a reason", ShadowToast.getTextOfLatestToast());

        click(cancel.findViewById(R.id.fragment_cancel_order_recycler_view), "My flight is boarding");
        ((EditText) cancel.findViewById(R.id.fragment_cancel_order_selected_reason_additional_edit_text)).setText("Gate changed");
        cancel.findViewById(R.id.fragment_cancel_order_confirm_action_button).performClick();
        waitFor(() -> mScreens.findFragmentByTag("CancelConfirmationFragment") != null);
        // The reason is stored as its code, "3", not its text, together with the typed comment, on
        // the first line of the fourth of the user's orders on the server.
        JsonObject line = SERVER.server().orders("u1002").get(3).getAsJsonObject().getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals("3", line.get("cancelReason").getAsString());
        assertEquals("Gate changed", line.get("comment").getAsString());

        mScreens.findFragmentByTag("CancelConfirmationFragment").getView()
                .findViewById(R.id.fragment_cancel_confirmation_status_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Going back to the status from the confirmation adds a new screen, found as the last
        // fragment, which must come to show Cancelled.
        View status = mScreens.getFragments().get(mScreens.getFragments().size() - 1).getView();
        waitFor(() -> text(status, R.id.fragment_order_status_pickup_text_view).equals("Cancelled"));
    }

    @Test
    public void helpAnswersTheQuestionsOfShopOrders() throws Exception {
        openOrder("9003").getView().findViewById(R.id.fragment_order_status_help_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View help = shown("HelpSupportFragment", R.id.fragment_help_support_progress_bar).getView();
        assertEquals("Issue not resolved?", text(help, R.id.fragment_help_support_issue_not_resolved_text_view));
        RecyclerView questions = help.findViewById(R.id.fragment_help_support_recycler_view);
        // Shop orders get three questions in the help list.
        assertEquals(3, questions.getAdapter().getItemCount());

        click(questions, "Can I cancel an item?");
        // Tapping a question opens its answer in the same row; that question is row 1.
        assertEquals(View.VISIBLE, row(questions, 1).findViewById(R.id.row_layout_help_child_text_view).getVisibility());
    }
}
