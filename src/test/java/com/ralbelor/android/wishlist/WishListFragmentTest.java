/*
 * Robolectric tests of the wishlist against the replacement server: showing and removing the
 * user's own items, an item's detail (marking it purchased, tagging a friend, sharing), a friend's
 * item opened from a notification link, removing a friend's item once with the server stopped and
 * once with it back, and an empty wishlist. Screens are opened through MyCouponsTest.openFromMenu
 * for a given profile id. After acting through the UI, tests call MyCouponsTest.ask to query the
 * server directly and confirm what it stored. row lays a list out at a fixed size before searching
 * it, since its rows have no views until layout.
 */
package com.ralbelor.android.wishlist;

import static com.ralbelor.android.coupon.MyCouponsTest.ask;
import static com.ralbelor.android.coupon.MyCouponsTest.openFromMenu;
import static com.ralbelor.android.main.RalbelorMainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.activities.RalbelorNotificationActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wishlist, from the menu and from notifications: the user's items and their visibility, an
 * item's detail, friends' items, and an empty wishlist.
 */
@RunWith(RobolectricTestRunner.class)
public class WishListFragmentTest {

    /**
     * One server serves the whole class; aFriendsItemIsHidden stops it and restarts it within its
     * own test.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    /**
     * Sets the pager's page and idles so that the page fragment is made, then takes the child
     * fragment at the same index, which assumes child fragments are kept in tab order.
     */
    private static View tab(Fragment wishlist, int index) {
        ((ViewPager) wishlist.getView().findViewById(R.id.fragment_my_order_view_pager)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return wishlist.getChildFragmentManager().getFragments().get(index).getView();
    }

    /**
     * The laid-out row of the list that shows the text.
     */
    private static View row(RecyclerView list, String text) {
        // Measuring and laying the list out at 1000 by 5000 pixels makes the RecyclerView create
        // views for the rows that fit in that height, so they can be searched; no match raises an
        // AssertionError, which lets a bare call serve as an assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        // Depth-first search of the subtree: true when any TextView in it shows exactly this text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return view instanceof TextView && ((TextView) view).getText().toString().equals(text);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String wishlist(String profileId, String type) throws Exception {
        // The first page of up to 10 items of the given type, as raw JSON text, so tests check
        // only whether a name appears anywhere in it.
        return ask(profileId, "/api/getWishlist?count=10&page=1&type=" + type).getAsJsonArray("wishlistItem").toString();
    }

    @Test
    public void myItemsTurnPublicAndAreRemoved() throws Exception {
        View items = tab(openFromMenu("u1001", "Wishlist"), 0);
        RecyclerView rows = items.findViewById(R.id.fragment_my_item_recycler_view);
        ReplacementServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        Switch hidden = row(rows, "Pashmina Scarf").findViewById(R.id.row_layout_my_item_switch);
        // The switch starts checked; the click turns it off, after which the item shows in another
        // user's friends_items list.
        assertTrue(hidden.isChecked());
        hidden.performClick();
        View progress = items.findViewById(R.id.fragment_my_items_retail_progress_bar);
        // The progress bar going back to GONE marks the end of the request made by the switch.
        ReplacementServerRule.waitFor(() -> progress.getVisibility() == View.GONE);
        // Asked as a second profile, whose friends' items now include this one.
        assertTrue(wishlist("u1002", "friends_items").contains("Pashmina Scarf"));

        row(rows, "Pashmina Scarf").findViewById(R.id.row_layout_my_item_remove_image_view).performClick();
        confirm();
        // Removal is confirmed in a dialog, and the list drops from 2 rows to 1 once the server
        // answers.
        ReplacementServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(!wishlist("u1001", "").contains("Pashmina Scarf"));
    }

    @Test
    public void anItemIsMarkedPurchasedTaggedAndShared() throws Exception {
        Fragment wishlist = openFromMenu("u1001", "Wishlist");
        RecyclerView rows = tab(wishlist, 0).findViewById(R.id.fragment_my_item_recycler_view);
        ReplacementServerRule.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        row(rows, "Wireless Earbuds").findViewById(R.id.row_layout_my_item_detail_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail screen replaces the wishlist in main_content of the parent fragment manager.
        Fragment detail = wishlist.getParentFragmentManager().findFragmentById(R.id.main_content);
        View view = detail.getView();
        TextView title = view.findViewById(R.id.fragment_wishlist_prod_title_text_view);
        // The title fills in only after the item detail arrives from the server.
        ReplacementServerRule.waitFor(() -> title.getText().length() > 0);
        assertEquals("Wireless Earbuds", title.getText().toString());
        assertEquals("20% off", ((TextView) view.findViewById(R.id.fragment_wishlist_discount_text_view)).getText().toString());

        view.findViewById(R.id.fragment_wishlist_mark_purchased_text_view).performClick();
        confirm();
        ReplacementServerRule.waitFor(() -> view.findViewById(R.id.fragment_wishlist_mark_purchased_with_tick_view).getVisibility() == View.VISIBLE);
        // The server's record for item w1 now has isPurchased set to 1.
        JsonObject item = ask("u1001", "/api/wishlistDetail?wishlistid=w1").getAsJsonObject("wishlist");
        assertEquals(1, item.get("isPurchased").getAsInt());

        click(view, "Tag friends");
        View tag = detail.getChildFragmentManager().findFragmentByTag("TagFriendFragment").getView();
        ((EditText) tag.findViewById(R.id.fragment_tag_friend_edit_text)).setText("vik");
        RecyclerView friends = tag.findViewById(R.id.fragment_tag_friend_recyclerview);
        ReplacementServerRule.waitFor(() -> friends.getAdapter().getItemCount() == 1);
        row(friends, "Vikram Mehta").findViewById(R.id.row_layout_tag_added_friend_add_text_view).performClick();
        RecyclerView tagged = view.findViewById(R.id.fragment_wishlist_visit_tag_previous_recycler_view);
        ReplacementServerRule.waitFor(() -> tagged.getAdapter().getItemCount() == 1);
        // row throws if the tagged friend's name is absent, so this line acts as the check.
        row(tagged, "Vikram Mehta");
        // The answer to the tag shows the item again, with its one image once.
        assertEquals(1, ((ViewPager) view.findViewById(R.id.fragment_wishlist_prod_image_view_pager)).getAdapter().getCount());

        view.findViewById(R.id.fragment_wishlist_share_image_view).performClick();
        // The share tap starts a chooser, whose EXTRA_INTENT holds the text that is shared.
        Intent share = shadowOf(detail.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the product name followed by a product link that carries the
        // product id and an airport id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Wireless Earbuds\n\nhttps://shop.example/shopping/product-detail/?id=p1001&airportid=1"));
    }

    @Test
    public void aFriendsItemShowsWhoBoughtIt() throws Exception {
        // Logged in by hand, without a user name, before the notification activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isRegisteredOtp", true).putString("profileid", "u1001").apply();
        GmrApplication.getApplication().setProfileId("u1001");
        // A view intent with a wishlist-product link for item w3, aimed explicitly at the
        // notification activity; setup takes it through create, start and resume.
        RalbelorNotificationActivity activity = Robolectric.buildActivity(RalbelorNotificationActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ralbelor://open?type=wishlist-product&type_id=w3"))
                        .setClass(RuntimeEnvironment.getApplication(), RalbelorNotificationActivity.class)).setup().get();
        View detail = activity.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        TextView bought = detail.findViewById(R.id.fragment_wishlist_mark_purchased_friend_text_view);
        ReplacementServerRule.waitFor(() -> bought.getText().length() > 0);
        assertEquals("1 friend marked this as purchased", bought.getText().toString());
        assertEquals("Sandalwood Eau de Parfum", ((TextView) detail.findViewById(R.id.fragment_wishlist_prod_title_text_view)).getText().toString());
        // Tagging friends is hidden on a friend's item.
        assertEquals(View.GONE, detail.findViewById(R.id.fragment_wishlist_tag_friend_view).getVisibility());

        detail.findViewById(R.id.fragment_wishlist_mark_purchased_friend_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the purchased-by-friends view opens a bottom sheet listing the buyers, found in
        // its dialog.
        DialogFragment buyers = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TerminalBottomSheetFragment");
        RecyclerView names = buyers.getDialog().findViewById(R.id.fragment_marked_purchased_friend_recycler_view);
        row(names, "Neha Kapoor");
    }

    @Test
    public void aFriendsItemIsHidden() throws Exception {
        View friendsItems = tab(openFromMenu("u1001", "Wishlist"), 1);
        RecyclerView rows = friendsItems.findViewById(R.id.fragment_friends_item_recycler_view);
        ReplacementServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Laying out the list asks for its next page; that page comes before the server goes.
        row(rows, "Vikram Mehta");
        // The page requested during layout has to finish before the server is stopped, or that
        // request would be the one to fail.
        View progress = friendsItems.findViewById(R.id.fragment_friends_item_retail_progress_bar);
        ReplacementServerRule.waitFor(() -> progress.getVisibility() == View.GONE);
        // A removal that fails says so and leaves the list in place, with no offer to reload it.
        SERVER.stop();
        // finally restarts the server even when a check fails, so later tests still find it
        // running.
        try {
            row(rows, "Vikram Mehta").findViewById(R.id.row_layout_frnds_item_remove_image_view).performClick();
            confirm();
            // The progress bar going back to GONE marks the end of the failed removal.
            ReplacementServerRule.waitFor(() -> progress.getVisibility() == View.GONE);
        } finally {
            SERVER.restart();
        }
        assertEquals(View.GONE, friendsItems.findViewById(R.id.llNoConnection).getVisibility());
        // The item stays in the list after the failure.
        assertEquals(1, rows.getAdapter().getItemCount());

        // With the server back, the same removal now succeeds and empties the list.
        row(rows, "Vikram Mehta").findViewById(R.id.row_layout_frnds_item_remove_image_view).performClick();
        confirm();
        ReplacementServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // The server's friends_items array is now empty.
        assertEquals("[]", wishlist("u1001", "friends_items"));
    }

    @Test
    public void anEmptyWishlistSaysSo() throws Exception {
        // This profile has no items, so the no-items view becomes visible once loading ends.
        View items = tab(openFromMenu("u1004", "Wishlist"), 0);
        ReplacementServerRule.waitFor(() -> items.findViewById(R.id.tvNoitems).getVisibility() == View.VISIBLE);
    }
}
