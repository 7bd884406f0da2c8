/*
 * Robolectric tests of the product page against a replacement server held in a static class rule,
 * on a screen 1200dp tall. Before each test the device gets an id and the main screen starts for
 * DEL. Pages open either from a home card or through openProduct, which adds the page over
 * main_content on the back stack and waits for its tabs. top() idles the main looper before
 * reading main_content, so it returns whatever the last click put there. Each test that logs in
 * uses its own user id, which keeps one test's cart and wishlist on the shared server apart from
 * another's.
 */
package com.ralbelor.android.proddetailpage;

import static com.ralbelor.android.homepage.Screens.feed;
import static com.ralbelor.android.homepage.Screens.find;
import static com.ralbelor.android.homepage.Screens.rowWith;
import static com.ralbelor.android.homepage.Screens.startMainScreen;
import static com.ralbelor.android.homepage.Screens.tap;
import static com.ralbelor.android.retaildetailpage.StoreScreens.logIn;
import static com.ralbelor.android.retaildetailpage.StoreScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.activities.RalbelorNotificationActivity;
import com.ralbelor.android.cartandstatuspage.ProductCartFragment;
import com.ralbelor.android.loginandsignup.MobileNumberFragment;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.pojoentities.WebDeepLinkItem;
import com.ralbelor.android.retaildetailpage.RetailDetailPageFragment;
import com.ralbelor.android.wishlist.WishListFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A product's page: opened from a home card, its details and tabs, its comments, adding it to the
 * cart and the wishlist, a similar product and the store that sells it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ProdDetailPageFragmentTest {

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

    private Fragment top() {
        // Idling commits pending fragment transactions; without it findFragmentById could still
        // return the screen below.
        shadowOf(Looper.getMainLooper()).idle();
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private ProdDetailPageFragment openProduct(String id) throws InterruptedException {
        // Added, not replaced, and put on the back stack, so the home screen stays underneath.
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, ProdDetailPageFragment.newInstance(id, "1")).addToBackStack(null).commit();
        ProdDetailPageFragment page = (ProdDetailPageFragment) top();
        TabLayout tabs = page.getView().findViewById(R.id.fragment_prod_detail_tabsHeader);
        // Tabs appear only once the product has loaded, so a positive count means the page is
        // ready.
        ReplacementServerRule.waitFor(() -> tabs.getTabCount() > 0);
        return page;
    }

    private static String text(View root, int id) {
        // Casts to TextView, so the id must name a text view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aHomeProductCardOpensTheProductWithItsDetailsAndTabs() throws Exception {
        tap(rowWith(feed(mActivity), "Top deals"), "Noise Cancelling Headphones");
        ProdDetailPageFragment page = (ProdDetailPageFragment) top();
        TabLayout tabs = page.getView().findViewById(R.id.fragment_prod_detail_tabsHeader);
        // The three tabs show the product has loaded before its fields are read.
        ReplacementServerRule.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("Noise Cancelling Headphones", text(page.getView(), R.id.fragment_prod_detail_title_text_view));
        assertEquals("₹ 9999.00", text(page.getView(), R.id.fragment_prod_detail_final_price_text_view));
        assertEquals("₹ 12999.00", text(page.getView(), R.id.fragment_prod_detail_orig_price_text_view));
        // The expected figure agrees with the prices above: 3000 off 12999 is about 23.08%.
        assertEquals("23.0% Off", text(page.getView(), R.id.fragment_prod_detail_discount_text_view));
        assertNotNull(find(tab(page, "About"), "Headphones, chargers and travel adapters"));
        assertNotNull(find(tab(page, "Similar"), "Wireless Earbuds"));
        // Opening the Comments tab is the last step; its contents are not checked here.
        tab(page, "Comments");
    }

    @Test
    public void addedToTheCartAtItsOutletThenTheCartOpens() throws Exception {
        // The user is logged in before the page opens, so adding goes straight to the outlet
        // choice.
        logIn("u2201", "Ravi Iyer");
        ProdDetailPageFragment page = openProduct("p1001");
        TextView addToCart = page.getView().findViewById(R.id.fragment_prod_detail_add_cart_text_view);
        addToCart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add asks for an outlet in a bottom sheet held by the page's child fragment manager
        // under this tag.
        DialogFragment outlets = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("MoreOutletsBottomSheetFragment");
        tap(outlets.getDialog().getWindow().getDecorView(), "T3 Departures, Gate 20");
        // The button's label turning to go-to-cart marks the add as done; the server's cart for
        // u2201 then has p1001 first.
        ReplacementServerRule.waitFor(() -> page.getString(R.string.go_to_cart_text).equals(addToCart.getText().toString()));
        assertEquals("p1001", SERVER.server().cart("u2201").get(0).getAsJsonObject().get("productId").getAsString());
        // The same button now opens the cart instead of adding again.
        addToCart.performClick();
        assertTrue(top() instanceof ProductCartFragment);
        View cart = top().getView();
        // p1001 is the product titled Wireless Earbuds, as the link test shows, so that name in
        // the cart is the item just added.
        ReplacementServerRule.waitFor(() -> find(cart, "Wireless Earbuds") != null);
    }

    @Test
    public void addedToTheWishlistThenTheWishlistOpens() throws Exception {
        logIn("u2202", "Ravi Iyer");
        ProdDetailPageFragment page = openProduct("p1001");
        TextView wishlist = page.getView().findViewById(R.id.fragment_prod_detail_wishlist_text_view);
        assertEquals(page.getString(R.string.add_to_wishlist), wishlist.getText().toString());
        // Clicks go to the wishlist view around the label, and the label is checked for the
        // change.
        page.getView().findViewById(R.id.fragment_prod_detail_wishlist_view).performClick();
        ReplacementServerRule.waitFor(() -> page.getString(R.string.go_to_wishlist).equals(wishlist.getText().toString()));
        page.getView().findViewById(R.id.fragment_prod_detail_wishlist_view).performClick();
        assertTrue(top() instanceof WishListFragment);
        View lists = top().getView();
        // The wait also asks for both progress bars to be gone, so the wishlist's loads have ended
        // before the test does.
        ReplacementServerRule.waitFor(() -> find(lists, "Wireless Earbuds") != null
                && lists.findViewById(R.id.fragment_my_items_retail_progress_bar).getVisibility() == View.GONE
                && lists.findViewById(R.id.fragment_friends_item_retail_progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void theCommentsTabListsTheComments() throws Exception {
        ProdDetailPageFragment page = openProduct("p1001");
        // tab returns the tab's list, which is searched for both comments.
        RecyclerView comments = tab(page, "Comments");
        assertNotNull(find(comments, "Good sound for the price"));
        assertNotNull(find(comments, "Case scratches easily"));
    }

    @Test
    public void aSimilarProductAndTheSellingStoreOpenTheirPages() throws Exception {
        ProdDetailPageFragment page = openProduct("p1001");
        // A similar product opens its own product page on top.
        tap(tab(page, "Similar"), "Power Bank 10000mAh");
        ProdDetailPageFragment similar = (ProdDetailPageFragment) top();
        ReplacementServerRule.waitFor(() -> "Power Bank 10000mAh".equals(text(similar.getView(), R.id.fragment_prod_detail_title_text_view)));
        // The outlet's open icon in About leads to the selling store, whose title uses the same
        // view id as a product's.
        tab(similar, "About").findViewById(R.id.row_layout_prod_detail_outlet_open_image_view).performClick();
        RetailDetailPageFragment store = (RetailDetailPageFragment) top();
        ReplacementServerRule.waitFor(() -> "Gadget Hub".equals(text(store.getView(), R.id.fragment_prod_detail_title_text_view)));
    }

    @Test
    public void starsOnAProductShowInItsComments() throws Exception {
        logIn("u2203", "Ravi Iyer");
        ProdDetailPageFragment page = openProduct("p1003");
        RecyclerView about = tab(page, "About");
        View stars = about.findViewById(R.id.row_layout_prod_detail_rating_bar);
        // Down and up at 90% of the bar's width, one pixel from the top, give a rating near the
        // top of the scale.
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.9f, 1, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() * 0.9f, 1, 0));
        // String.valueOf turns a missing toast into the text null, so the wait keeps polling until
        // the success message shows.
        ReplacementServerRule.waitFor(() -> page.getString(R.string.review_post_success_msg).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The page shows the product again as the server now holds it.
        ViewPager pager = page.getView().findViewById(R.id.fragment_prod_detail_viewpager);
        ReplacementServerRule.waitFor(() -> {
            // instantiateItem returns the fragment held for position 0; the wait ends once its
            // list is not the About list captured before the rating.
            View shown = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
            return shown != null && shown.findViewById(R.id.fragment_prod_detail_vp_recycler_view) != about;
        });
        // The rater's name shows that the new rating reached the comments.
        assertNotNull(find(tab(page, "Comments"), "Ravi Iyer"));
    }

    @Test
    public void aWishlistTapWhileLoggedOutGoesOnAfterTheLogin() throws Exception {
        ProdDetailPageFragment page = openProduct("p1004");
        // Logged out, the tap opens a sheet under this tag whose login text leads to the mobile
        // number screen.
        page.getView().findViewById(R.id.fragment_prod_detail_wishlist_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment login = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("NoFlightsBottomFragment");
        login.getDialog().getWindow().getDecorView().findViewById(R.id.fragment_prod_to_login_text_view).performClick();
        assertTrue(top() instanceof MobileNumberFragment);

        // As the login screens end: the user is kept, the login screens close and the screens
        // that wait for the login hear of it.
        logIn("u2204", "Ravi Iyer");
        mActivity.getSupportFragmentManager().popBackStackImmediate();
        mActivity.sendBroadcast(new Intent(Constants.POST_ON_LOGIN_COMPLETE));
        TextView wishlist = page.getView().findViewById(R.id.fragment_prod_detail_wishlist_text_view);
        // The earlier wishlist tap finishes on its own after the broadcast: the label changes with
        // no second click.
        ReplacementServerRule.waitFor(() -> page.getString(R.string.go_to_wishlist).equals(wishlist.getText().toString()));
    }

    @Test
    public void aProductLinkOpensTheProduct() throws Exception {
        WebDeepLinkItem link = new WebDeepLinkItem();
        // The link names a product by its id, at airport "1".
        link.type = WebDeepLinkItem.WebLinkType.product_detail.getValue();
        link.id = "p1001";
        link.airportid = "1";
        RalbelorNotificationActivity activity = Robolectric.buildActivity(RalbelorNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RalbelorNotificationActivity.class).putExtra("deepLink", link)).setup().get();
        // The notification activity puts the product page straight into main_content.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ReplacementServerRule.waitFor(() -> "Wireless Earbuds".equals(text(page.getView(), R.id.fragment_prod_detail_title_text_view)));
        // The page asks for the product's comments next: the test ends once they have come.
        tab(page, "Comments");
    }
}
