/*
 * Logs a user in on the main screen, opens My Orders from the menu, and reads each pager tab's
 * order list once a page of it has loaded. openMyOrders sets the login in both the preferences and
 * the application. orders switches tabs and finds each page by the pager's tag. text forces a tall
 * layout so a row's views can be read by position. The paging test first places 12 shop orders
 * through the same API service the app uses, and then scrolls past the first page.
 */
package com.ralbelor.android.cartandstatuspage;

import static com.ralbelor.android.ReplacementServerRule.waitFor;
import static com.ralbelor.android.main.RalbelorMainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.food.order.MyOrderFoodFragment;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.main.RalbelorMainActivityTest;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.proddetailpage.request.AutoCheckoutAnswerCollectRequest;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.Util;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * My orders, opened from the menu: the food and shop orders of the user, page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersFragmentTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    /**
     * Logs in as the user and opens My Orders from the menu of the main screen.
     */
    static MyOrdersFragment openMyOrders(String user) throws InterruptedException {
        RalbelorMainActivity activity = RalbelorMainActivityTest.startMainScreen();
        // Both the stored login and the application's profile id are set, so the app sees the user
        // logged in whichever of the two it reads.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("isRegisteredOtp", true).putString("profileid", user).apply();
        GmrApplication.getApplication().setProfileId(user);
        // click finds the menu entry by its text inside the given view.
        click(activity.findViewById(R.id.llBottomBar), "Menu");
        click(activity.findViewById(R.id.rvMenu), "My Orders");
        return (MyOrdersFragment) activity.getSupportFragmentManager().findFragmentByTag("MyOrdersFragment");
    }

    /**
     * The orders of a tab, once a page of them has come.
     */
    static RecyclerView orders(MyOrdersFragment myOrders, int tab) throws InterruptedException {
        ((ViewPager) myOrders.getView().findViewById(R.id.fragment_my_order_view_pager)).setCurrentItem(tab);
        // The idle lets the pager create and attach the page for the tab before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // By the pager's tag for the tab: the fragments are listed in the order they were made,
        // and My Orders opened on its second tab makes that page first.
        Fragment page = myOrders.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragment_my_order_view_pager + ":" + tab);
        RecyclerView orders = page.getView().findViewById(R.id.fragment_my_order_retail_recycler_view);
        waitFor(() -> orders.getAdapter().getItemCount() > 0
                && page.getView().findViewById(R.id.fragment_my_order_retail_progress_bar).getVisibility() == View.GONE);
        return orders;
    }

    private static String text(RecyclerView orders, int position, int id) {
        // A 1000 by 20000 layout gives every row of these short lists a view; findViewByPosition
        // returns null for rows that are not laid out.
        orders.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        orders.layout(0, 0, 1000, 20000);
        return ((TextView) orders.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersFoodAndShopOrdersNewestFirst() throws Exception {
        MyOrdersFragment myOrders = openMyOrders("u1002");
        RecyclerView food = orders(myOrders, 0);
        // The food page is the first child fragment.
        assertEquals(MyOrderFoodFragment.class, myOrders.getChildFragmentManager().getFragments().get(0).getClass());
        assertEquals(2, food.getAdapter().getItemCount());
        assertEquals("Chai Junction", text(food, 0, R.id.row_layout_my_order_retail_store_name_text_view));
        assertEquals("T3 Departures, Gate 12", text(food, 0, R.id.row_layout_my_order_retail_store_location_text_view));
        assertEquals("Delivered", text(food, 0, R.id.row_layout_my_order_retail_pickup_text_view));
        assertEquals("Cancelled", text(food, 1, R.id.row_layout_my_order_retail_pickup_text_view));

        RecyclerView shop = orders(myOrders, 1);
        assertEquals(3, shop.getAdapter().getItemCount());
        assertEquals("Order no. 9004", text(shop, 0, R.id.row_layout_my_order_retail_order_text_view));
        assertEquals("T3 Departures, Gate 12", text(shop, 0, R.id.row_layout_my_order_retail_store_location_text_view));
        assertEquals("Ongoing", text(shop, 0, R.id.row_layout_my_order_retail_pickup_text_view));
        assertEquals("Delivered", text(shop, 2, R.id.row_layout_my_order_retail_pickup_text_view));
        // The second child fragment is the shop page, whose empty message must stay hidden.
        View page = myOrders.getChildFragmentManager().getFragments().get(1).getView();
        assertEquals(View.GONE, page.findViewById(R.id.tvNoitems).getVisibility());
    }

    @Test
    public void aUserWithoutOrdersIsToldSo() throws Exception {
        MyOrdersFragment myOrders = openMyOrders("u1003");
        View page = myOrders.getChildFragmentManager().getFragments().get(0).getView();
        // u1003 has no orders, so the first page shows its empty message.
        waitFor(() -> page.findViewById(R.id.tvNoitems).getVisibility() == View.VISIBLE);
    }

    @Test
    public void moreOrdersThanAPageComeInPages() throws Exception {
        // Built from the application's own Retrofit, so the orders go to the same server the
        // screens read from.
        APIService api = GmrApplication.getApplication().getNetComponent().providesRetrofit().create(APIService.class);
        String device = Util.getDeviceUniqueID(GmrApplication.getApplication());
        GmrApplication.getApplication().setProfileId("u3001");
        Map<String, Object> pickUp = new HashMap<>();
        // Tomorrow in India's zone, so the pickup day does not depend on the zone of the machine
        // running the test.
        LocalDate tomorrow = LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(1);
        // Month and day are not zero-padded, e.g. month 3 day 7 gives "-3-7 12:0:00".
        pickUp.put("pickuptime", tomorrow.getYear() + "-" + tomorrow.getMonthValue() + "-" + tomorrow.getDayOfMonth() + " 12:0:00");
        for (int i = 0; i < 12; i++) {
            // Each round puts product p1001 in a new cart and checks out that cart by its id,
            // making one shop order.
            AddCartResultItem added = api.addToCart("1", 105, "p1001", device, "", "", "", "retail", 1, 1).blockingFirst();
            pickUp.put("cartids", added.getCartDetails().get(0).cartId);
            // blockingFirst waits for each checkout, so all 12 orders exist before My Orders
            // opens.
            api.cartProductCheckOut(new AutoCheckoutAnswerCollectRequest(new ArrayList<>()), pickUp, "retail", "2", device, 1).blockingFirst();
        }
        RecyclerView shop = orders(openMyOrders("u3001"), 1);
        // Row 9, the last of a first page of 10, brings the remaining 2 orders in.
        shop.scrollToPosition(9);
        waitFor(() -> shop.getAdapter().getItemCount() == 12);
        assertEquals("Order no. 9006", text(shop, 11, R.id.row_layout_my_order_retail_order_text_view));
    }
}
