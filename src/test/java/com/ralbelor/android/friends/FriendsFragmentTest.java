/*
 * Works the friends screen, opened from the menu as a given profile through helpers shared with
 * the coupons tests, against the replacement server. tab switches the view pager and idles the
 * looper before reading that page's list. laidOut forces a fixed layout so rows exist as children.
 * friends asks the server directly, so each change is checked both on screen and in the server's
 * lists. The first test also stops the server once, and later leaves the screen while a request is
 * in flight, to see how a failure and a late answer are handled.
 */
package com.ralbelor.android.friends;

import static com.ralbelor.android.coupon.MyCouponsTest.ask;
import static com.ralbelor.android.coupon.MyCouponsTest.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Friends, from the menu: the user's friends and removing one, the requests received, and
 * searching people to ask.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsFragmentTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
    }

    /**
     * The page's fragment is taken from the child manager by the same index as the tab.
     */
    private static RecyclerView tab(Fragment friends, int index) {
        ((ViewPager) friends.getView().findViewById(R.id.fragment_friends_view_pager)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return friends.getChildFragmentManager().getFragments().get(index).getView().findViewById(R.id.fragment_friends_recycler_view);
    }

    /**
     * Measures and lays out the list at 1000 by 5000 pixels, tall enough for these few rows, so
     * getChildAt returns a bound row at that position.
     */
    private static View laidOut(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 5000);
        return rows.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * type selects the list, friends or pending here. The users array comes back as JSON text, so
     * an empty list compares equal to [].
     */
    private static String friends(String profileId, String type) throws Exception {
        return ask(profileId, "/api/getFriends?count=10&page=1&type=" + type).getAsJsonArray("users").toString();
    }

    @Test
    public void aFriendIsRemovedAndRequestsAreAnswered() throws Exception {
        Fragment friends = openFromMenu("u1001", "Friends");
        RecyclerView added = tab(friends, 0);
        ReplacementServerRule.waitFor(() -> added.getAdapter().getItemCount() == 1);
        View vikram = laidOut(added, 0);
        assertEquals("Vikram Mehta", text(vikram, R.id.row_layout_added_friend_name_text_view));
        assertEquals("2 friends", text(vikram, R.id.row_layout_added_friend_count_text_view));
        // A removal that fails says so and leaves the list as it is, with no offer to reload it.
        SERVER.stop();
        // restart sits in finally so a failing step cannot leave the server down for the rest of
        // the test.
        try {
            // A removal takes three steps: the row's remove icon, the remove text that then
            // appears in the row, and the dialog's positive button.
            vikram.findViewById(R.id.row_layout_added_remove_image_view).performClick();
            laidOut(added, 0).findViewById(R.id.row_layout_remove_text_view).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View progress = friends.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.progress_bar);
            // The progress bar going away marks the failed request as finished.
            ReplacementServerRule.waitFor(() -> progress.getVisibility() == View.GONE);
        } finally {
            SERVER.restart();
        }
        // After the failure, the no-connection view stays hidden and the one friend is still
        // listed.
        assertEquals(View.GONE, friends.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.llNoConnection).getVisibility());
        assertEquals(1, added.getAdapter().getItemCount());

        // The same three steps, with the server back, remove the friend: a toast shows and the
        // server's friends list is empty.
        vikram.findViewById(R.id.row_layout_added_remove_image_view).performClick();
        laidOut(added, 0).findViewById(R.id.row_layout_remove_text_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ReplacementServerRule.waitFor(() -> added.getAdapter().getItemCount() == 0);
        assertEquals("Friend removed", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", friends("u1001", "friends"));

        // The second tab holds two requests. Ignoring the first and accepting the other empties
        // it, and the accepted person becomes the only friend.
        RecyclerView requests = tab(friends, 1);
        ReplacementServerRule.waitFor(() -> requests.getAdapter().getItemCount() == 2);
        View meera = laidOut(requests, 0);
        assertEquals("Meera Nair", text(meera, R.id.row_layout_pending_req_name_text_view));
        meera.findViewById(R.id.row_layout_pending_req_ignore_text_view).performClick();
        ReplacementServerRule.waitFor(() -> requests.getAdapter().getItemCount() == 1);
        laidOut(requests, 0).findViewById(R.id.row_layout_pending_req_accept_text_view).performClick();
        ReplacementServerRule.waitFor(() -> requests.getAdapter().getItemCount() == 0);
        assertEquals("[]", friends("u1001", "pending"));
        assertEquals("Rahul Iyer", ask("u1001", "/api/getFriends?type=friends").getAsJsonArray("users")
                .get(0).getAsJsonObject().get("fullName").getAsString());

        // A removal confirmed just before the screen is left is answered after it has gone.
        RecyclerView again = tab(friends, 0);
        ReplacementServerRule.waitFor(() -> again.getAdapter().getItemCount() == 1);
        laidOut(again, 0).findViewById(R.id.row_layout_added_remove_image_view).performClick();
        laidOut(again, 0).findViewById(R.id.row_layout_remove_text_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View progress = friends.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.progress_bar);
        // Runs main-looper tasks one at a time until the removal is in flight, so the screen can
        // be left before its answer comes.
        while (progress.getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // On a device an answer that throws ends the app; here it only reaches this handler.
        Throwable[] crash = {null};
        // Anything the late answer throws is stored here; the handler is reset to null in finally
        // so it does not outlive this test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            friends.getParentFragmentManager().popBackStackImmediate();
            ReplacementServerRule.waitFor(() -> progress.getVisibility() == View.GONE);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        // No exception was caught, and the server still removed the friend.
        assertNull(crash[0]);
        assertEquals("[]", friends("u1001", "friends"));
    }

    @Test
    public void peopleAreSearchedAndAskedOnce() throws Exception {
        Fragment friends = openFromMenu("u1004", "Friends");
        Toolbar toolbar = friends.getView().findViewById(R.id.toolbar);
        // The toolbar's friend action opens the search screen in main_content.
        toolbar.getMenu().performIdentifierAction(R.id.action_friend, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View search = friends.getParentFragmentManager().findFragmentById(R.id.main_content).getView();
        EditText name = search.findViewById(R.id.fragment_search_friend_edit_text);
        RecyclerView people = search.findViewById(R.id.fragment_search_friend_recyclerview);
        // One's own name finds no one to ask.
        name.setText("Rahul");
        // The progress bar going away marks the search as answered, so the zero count below is
        // final, not just a list still loading.
        View progress = search.findViewById(R.id.progress_bar);
        ReplacementServerRule.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(0, people.getAdapter().getItemCount());

        name.setText("Neha");
        ReplacementServerRule.waitFor(() -> people.getAdapter().getItemCount() == 1);
        View add = laidOut(people, 0).findViewById(R.id.row_layout_search_friend_add_text_view);
        // Two quick clicks on add must send just one request: the row switches to its requested
        // layout, and the searched user's pending list holds one entry.
        add.performClick();
        add.performClick();
        ReplacementServerRule.waitFor(() -> laidOut(people, 0).findViewById(R.id.row_layout_search_req_friend_name_text_view) != null);
        assertEquals(1, ask("u1003", "/api/getFriends?type=pending").getAsJsonArray("users").size());
    }
}
