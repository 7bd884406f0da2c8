/*
 * Exercises a food outlet's menu on Robolectric against the class's replacement server. openMenu
 * logs a user in and adds FoodMenuFragment for a Loc built in the test straight into main_content;
 * each test then taps rows and sheets and checks both the screen and that user's stored cart.
 * Plain items are added and stepped up and down, and the veg switch filters rows. Options are
 * picked on a one-step or a two-step sheet, then repeated or chosen again, and a tracked flight is
 * selected. The Food Order list's store pages open menus, and openOutlet and choose are reused
 * outside this class.
 */
package com.ralbelor.android.food.menu;

import static com.ralbelor.android.ReplacementServerRule.waitFor;
import static com.ralbelor.android.main.RalbelorMainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.ralbelor.android.FlightSection;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.food.cart.FoodCartFragment;
import com.ralbelor.android.homepage.Screens;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.main.RalbelorMainActivityTest;
import com.ralbelor.android.pojoentities.Loc;
import com.ralbelor.android.proddetailpage.FlightBottomSheetFragment;
import com.ralbelor.android.retaildetailpage.RetailDetailPageFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * A food outlet's menu as a store page's "view menu" opens it: its categories, the veg-only
 * switch, the cart count, and adding and changing items, plain or with options.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodMenuFragmentTest {

    /**
     * One server serves the whole class, so each test uses its own user, u3001 to u3005, and reads
     * back only that user's cart.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    private RalbelorMainActivity mActivity;

    /**
     * Runs before each test, so giveTheDeviceAnId is called before openMenu or startMainScreen.
     */
    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    /**
     * Logs in as the user and opens the outlet's menu as the store page does.
     */
    private FoodMenuFragment openMenu(String user, String storeId, String storeName) throws InterruptedException {
        mActivity = RalbelorMainActivityTest.startMainScreen();
        PreferenceManager.getDefaultSharedPreferences(mActivity).edit()
                .putBoolean("isRegisteredOtp", true).putString("profileid", user).apply();
        GmrApplication.getApplication().setProfileId(user);
        // The Loc carries only the store id, set as both its id and its retailer id, and the store
        // name.
        Loc outlet = new Loc();
        outlet.setId(storeId);
        outlet.setRetailerId(storeId);
        FoodMenuFragment menu = FoodMenuFragment.newInstance(outlet.setStoreName(storeName), "1");
        // Added with a back-stack entry, as a store page opens a menu. The looper is idled before
        // and after the wait on the spinner, so the transaction commits first and the loaded rows
        // are bound last.
        mActivity.getSupportFragmentManager().beginTransaction().add(R.id.main_content, menu, "FoodMenuFragment")
                .addToBackStack("FoodMenuFragment").commit();
        idle();
        waitFor(() -> menu.getView().findViewById(R.id.progBar).getVisibility() == View.GONE);
        idle();
        return menu;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static RecyclerView items(FoodMenuFragment menu) {
        return menu.getView().findViewById(R.id.rvParentMenu);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Ticks the option's radio button or checkbox.
     */
    static void choose(RecyclerView options, String name) {
        // Lays the option list out at a fixed size so its rows exist as views for Screens.find.
        // Idling after the click lets its effects show, such as an updated item total.
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1000, 20000);
        Screens.find(options, name).performClick();
        idle();
    }

    private String cartCount() {
        // The cart badge count is read from the activity's toolbar, not from the menu's own view.
        return text(mActivity.findViewById(R.id.toolbar), R.id.txtCount);
    }

    @Test
    public void showsTheMenuAndAddsAndChangesAPlainItem() throws Exception {
        FoodMenuFragment menu = openMenu("u3001", "101", "Chai Junction");
        assertEquals("Chai Junction", ((Toolbar) menu.getView().findViewById(R.id.toolbar)).getTitle());
        RecyclerView categories = menu.getView().findViewById(R.id.fragment_food_menu_category_recycler_view);
        // The category bar holds two categories for outlet 101.
        assertEquals(2, categories.getAdapter().getItemCount());
        View samosa = Screens.rowWith(items(menu), "Samosa");
        assertEquals("₹ 80.00", text(samosa, R.id.tvPrice));

        // A plain item goes straight into the cart with no options sheet, giving one stored line.
        samosa.findViewById(R.id.btnAdd).performClick();
        waitFor(() -> SERVER.server().foodCart("u3001").size() == 1);
        idle();
        assertEquals("1", cartCount());
        // The + on the same row raises that line's stored quantity to 2 instead of adding a second
        // line.
        Screens.rowWith(items(menu), "Samosa").findViewById(R.id.txtCartInc).performClick();
        waitFor(() -> SERVER.server().foodCart("u3001").get(0).getAsJsonObject().get("quantity").getAsInt() == 2);
        idle();
        assertEquals("2", text(Screens.rowWith(items(menu), "Samosa"), R.id.txtQty));
        // The − brings the stored quantity back down to 1.
        Screens.rowWith(items(menu), "Samosa").findViewById(R.id.txtCartDec).performClick();
        waitFor(() -> SERVER.server().foodCart("u3001").get(0).getAsJsonObject().get("quantity").getAsInt() == 1);
    }

    @Test
    public void theVegSwitchLeavesOnlyVegItemsUnderTheirCategories() throws Exception {
        FoodMenuFragment menu = openMenu("u3002", "101", "Chai Junction");
        // The seven rows include category rows. The veg switch removes one, Chicken Puff, and
        // leaves 6; the Snacks category row and Bun Maska remain.
        assertEquals(7, items(menu).getAdapter().getItemCount());
        ((Switch) menu.getView().findViewById(R.id.wtVeg)).setChecked(true);
        idle();
        assertEquals(6, items(menu).getAdapter().getItemCount());
        Screens.rowWith(items(menu), "Snacks");
        Screens.rowWith(items(menu), "Bun Maska");
        assertNull(Screens.find(items(menu), "Chicken Puff"));
    }

    @Test
    public void customisesAnItemOnOneSheetAndRepeatsIt() throws Exception {
        FoodMenuFragment menu = openMenu("u3003", "101", "Chai Junction");
        Screens.rowWith(items(menu), "Filter Coffee").findViewById(R.id.btnAdd).performClick();
        idle();
        // Filter Coffee opens the one-step sheet, whose list must reach 7 options before any are
        // ticked.
        FoodMenuCustSingleLevelFragment sheet = (FoodMenuCustSingleLevelFragment) menu.getChildFragmentManager()
                .findFragmentByTag("FoodMenuCustSingleLevelFragment");
        RecyclerView options = sheet.getView().findViewById(R.id.fragment_food_menu_customization_recycler_view);
        waitFor(() -> options.getAdapter().getItemCount() == 7);
        choose(options, "Oat milk");
        choose(options, "Extra shot");
        // With Oat milk and Extra shot ticked, the sheet shows an item total of ₹ 230.00.
        assertEquals("Item total : ₹ 230.00", text(sheet.getView(), R.id.fragment_food_menu_custom_steps_text_view));
        Screens.tap(sheet.getView(), "Add item");
        waitFor(() -> SERVER.server().foodCart("u3003").size() == 1);
        // The chosen option ids are stored on the line as a JSON array of strings.
        assertEquals("[\"302\",\"303\"]", SERVER.server().foodCart("u3003").get(0).getAsJsonObject().get("options").toString());
        idle();

        // For a line that has options, + opens RepeatFoodMenuOptionFragment instead of raising the
        // quantity at once.
        Screens.rowWith(items(menu), "Filter Coffee").findViewById(R.id.txtCartInc).performClick();
        idle();
        View repeat = menu.getChildFragmentManager().findFragmentByTag("RepeatFoodMenuOptionFragment").getView();
        // The repeat sheet lists the previous options in the order they were ticked.
        assertEquals("Oat milk , Extra shot", text(repeat, R.id.fragment_repeat_food_prev_selected_text_view));
        Screens.tap(repeat, "Repeat last");
        // Repeat last raises the same line to quantity 2 and adds no new line.
        waitFor(() -> SERVER.server().foodCart("u3003").get(0).getAsJsonObject().get("quantity").getAsInt() == 2);
        assertEquals(1, SERVER.server().foodCart("u3003").size());
    }

    @Test
    public void aStepThatNeedsAChoiceAsksForOneBeforeGoingOn() throws Exception {
        FoodMenuFragment menu = openMenu("u3004", "102", "Punjab Grill Express");
        Screens.rowWith(items(menu), "Butter Chicken").findViewById(R.id.btnAdd).performClick();
        idle();
        // Butter Chicken opens the multi-step sheet, which starts at Step 1/2.
        FoodMenuCustomizedFragment sheet = (FoodMenuCustomizedFragment) menu.getChildFragmentManager()
                .findFragmentByTag("FoodMenuCustomizedFragment");
        RecyclerView options = sheet.getView().findViewById(R.id.fragment_food_menu_customization_recycler_view);
        assertEquals("Step 1/2", text(sheet.getView(), R.id.fragment_food_menu_custom_steps_text_view));
        // Continue with nothing chosen shows Please select an option and stays on Step 1/2.
        Screens.tap(sheet.getView(), "Continue");
        assertNotNull(Screens.find(sheet.getView(), "Please select an option"));
        assertEquals("Step 1/2", text(sheet.getView(), R.id.fragment_food_menu_custom_steps_text_view));

        choose(options, "Full");
        Screens.tap(sheet.getView(), "Continue");
        choose(options, "Two butter naans");
        // Full plus Two butter naans gives an item total of ₹ 710.00, stored as options 402 and
        // 405.
        assertEquals("Item total : ₹ 710.00", text(sheet.getView(), R.id.fragment_food_menu_custom_steps_text_view));
        Screens.tap(sheet.getView(), "Add item");
        waitFor(() -> SERVER.server().foodCart("u3004").size() == 1);
        assertEquals("[\"402\",\"405\"]", SERVER.server().foodCart("u3004").get(0).getAsJsonObject().get("options").toString());
        // "I'll choose" offers the last portion again, kept (Full) and then changed (Half).
        chooseAgain(menu, null, "Jeera rice", "Item total : ₹ 680.00");
        chooseAgain(menu, "Half", "Butter naan", "Item total : ₹ 440.00");
        // The cart charges the lines what the sheets added up.
        waitFor(() -> "3".equals(cartCount()));
        ((View) mActivity.findViewById(R.id.txtCount).getParent()).performClick();
        idle();
        FoodCartFragment cart = (FoodCartFragment) mActivity.getSupportFragmentManager().findFragmentByTag("test");
        waitFor(() -> cart.getView().findViewById(R.id.progBar).getVisibility() == View.GONE);
        // 710 + 680 + 440 = ₹ 1830.00: each of the three lines is charged the total its sheet
        // showed, and the badge's 3 counts those lines.
        assertEquals("₹ 1830.00", text(cart.getView(), R.id.fragment_cart_total_text_view));
    }

    private void chooseAgain(FoodMenuFragment menu, String portion, String bread, String total) throws InterruptedException {
        int lines = SERVER.server().foodCart("u3004").size();
        idle();
        Screens.rowWith(items(menu), "Butter Chicken").findViewById(R.id.txtCartInc).performClick();
        idle();
        menu.getChildFragmentManager().findFragmentByTag("RepeatFoodMenuOptionFragment").getView()
                .findViewById(R.id.fragment_repeat_food_choose_button).performClick();
        idle();
        View sheet = menu.getChildFragmentManager().findFragmentByTag("FoodMenuCustomizedFragment").getView();
        RecyclerView options = sheet.findViewById(R.id.fragment_food_menu_customization_recycler_view);
        // A null portion leaves step 1 as the sheet offers it; otherwise the given portion is
        // ticked.
        if (portion != null)
            choose(options, portion);
        Screens.tap(sheet, "Continue");
        choose(options, bread);
        // The total is checked on the sheet before Add item sends the line.
        assertEquals(total, text(sheet, R.id.fragment_food_menu_custom_steps_text_view));
        Screens.tap(sheet, "Add item");
        waitFor(() -> SERVER.server().foodCart("u3004").size() == lines + 1);
    }

    @Test
    public void aTrackedFlightIsPickedForTheMenu() throws Exception {
        // Tomorrow's date is taken in the Asia/Kolkata zone, so the date sent does not depend on
        // the machine's own zone.
        LocalDate tomorrow = LocalDate.now(ZoneId.of("Asia/Kolkata")).plusDays(1);
        // Tracks flight SF 103, DEL to BOM, for this device through the server API, so the flight
        // sheet has a flight to list.
        FlightSection.call("GET", "/api/saveTrackFlight?flightid=SF%20103&source=DEL&dest=BOM&ondate=" + tomorrow
                + "&device=" + FlightSection.DEVICE, null);
        FoodMenuFragment menu = openMenu("u3005", "101", "Chai Junction");
        Screens.tap(menu.getView(), "Add your flight");
        View flights = menu.getChildFragmentManager().findFragmentByTag(FlightBottomSheetFragment.TAG).getView();
        Screens.tap(Screens.rowWith(flights.findViewById(R.id.fragment_flight_bottom_sheet_recycler_view), "SF 103"), "SF 103");
        // Tapping the row makes SF 103 the application's selected flight.
        assertEquals("SF 103", GmrApplication.getApplication().getSelectedFlightItem().getFlightId());
        // The menu's spinner is waited out after the pick, and the items must still offer Add.
        waitFor(() -> menu.getView().findViewById(R.id.progBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, Screens.rowWith(items(menu), "Samosa").findViewById(R.id.btnAdd).getVisibility());
    }

    /**
     * The store page that a row of the menu's Food Order opens, once loaded.
     */
    public static RetailDetailPageFragment openOutlet(RalbelorMainActivity activity, String name) throws InterruptedException {
        // The outlet list is the genericRecyclerView of AppPageFragment. Its adapter must exist
        // and hold exactly four outlets before a row is tapped.
        RecyclerView outlets = activity.getSupportFragmentManager().findFragmentByTag("AppPageFragment").getView()
                .findViewById(R.id.genericRecyclerView);
        waitFor(() -> outlets.getAdapter() != null && outlets.getAdapter().getItemCount() == 4);
        Screens.tap(Screens.rowWith(outlets, name), name);
        // The store page is whatever fragment now sits in main_content.
        RetailDetailPageFragment page = (RetailDetailPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The page counts as loaded once its tab header has at least one tab.
        waitFor(() -> ((TabLayout) page.getView().findViewById(R.id.fragment_prod_detail_tabsHeader)).getTabCount() > 0);
        return page;
    }

    @Test
    public void theMainMenusFoodOrderListsTheOutletsWhosePagesOpenTheirMenus() throws Exception {
        mActivity = RalbelorMainActivityTest.startMainScreen();
        click(mActivity.findViewById(R.id.llBottomBar), "Menu");
        click(mActivity.findViewById(R.id.rvMenu), "Food Order");
        // Bake House has no menu.
        View bakeHouse = openOutlet(mActivity, "Bake House").getView();
        // Bake House has no menu, so its page hides the view-menu button.
        assertEquals(View.GONE, bakeHouse.findViewById(R.id.fragment_prod_detail_view_menu_button).getVisibility());
        // Popping back returns to the Food Order list, so the next openOutlet finds that list
        // again.
        mActivity.getSupportFragmentManager().popBackStackImmediate();

        View page = openOutlet(mActivity, "Punjab Grill Express").getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_prod_detail_view_menu_button).getVisibility());
        page.findViewById(R.id.fragment_prod_detail_view_menu_button).performClick();
        idle();
        // The button replaces the store page in main_content with the outlet's menu, titled with
        // its name.
        FoodMenuFragment menu = (FoodMenuFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertEquals("Punjab Grill Express", ((Toolbar) menu.getView().findViewById(R.id.toolbar)).getTitle());
        waitFor(() -> menu.getView().findViewById(R.id.progBar).getVisibility() == View.GONE);
        // Finding the Butter Chicken row is the check that the menu loaded.
        Screens.rowWith(items(menu), "Butter Chicken");
    }
}
