/*
 * Robolectric tests that drive a store's detail page against the replacement server: star taps and
 * a written review, replies to a comment, votes on a comment, and the login sheet that a
 * logged-out vote brings up. Before each test a device id is given and the main screen is started,
 * and each test then uses StoreScreens to log a user in, put a store page on main_content and
 * select tabs. Server answers arrive asynchronously, so outcomes are awaited with
 * ReplacementServerRule.waitFor rather than asserted at once. Checks read the latest toast, the
 * fragment on top of main_content, or the rows of the tab list now shown.
 */
package com.ralbelor.android.retaildetailpage;

import static com.ralbelor.android.homepage.Screens.find;
import static com.ralbelor.android.homepage.Screens.startMainScreen;
import static com.ralbelor.android.homepage.Screens.tap;
import static com.ralbelor.android.retaildetailpage.StoreScreens.logIn;
import static com.ralbelor.android.retaildetailpage.StoreScreens.openStore;
import static com.ralbelor.android.retaildetailpage.StoreScreens.shownTab;
import static com.ralbelor.android.retaildetailpage.StoreScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.loginandsignup.MobileNumberFragment;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Rating a store, reviewing it, replying to its comments and voting on them, against the
 * replacement server, and the login that such an action asks for first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StoreFeedbackTest {

    /**
     * As a class rule, the server is set up once for all tests in this class, not once per test.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    private RalbelorMainActivity mActivity;

    @Before
    public void setUp() {
        // The device id is given before the main activity is built, and each test starts from a
        // fresh activity.
        ReplacementServerRule.giveTheDeviceAnId();
        mActivity = startMainScreen("DEL");
    }

    /**
     * The fragment now in main_content; tests use it to see which screen a tap has opened or
     * closed.
     */
    private Fragment top() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** The row of the list that shows the text. */
    private static View rowWith(RecyclerView list, String text) {
        View view = find(list, text);
        // Climbs from the matched view until its parent is the list itself, so the result is the
        // whole row and the row's own buttons and counters can be looked up by id.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The sheet that the store's tab page shows (reply, all replies, login). */
    private static DialogFragment sheet(RetailDetailPageFragment page, String tag) {
        // Sheets are shown by the pager's tab page fragments, not by the store page, so each tab
        // page's child manager is searched by tag; the first match is returned, or null when no
        // tab page holds one.
        for (Fragment tabPage : page.getChildFragmentManager().getFragments()) {
            Fragment sheet = tabPage.getChildFragmentManager().findFragmentByTag(tag);
            if (sheet != null) {
                return (DialogFragment) sheet;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs the main looper's pending tasks, so posted clicks and fragment transactions take
        // effect before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void starsThenAReviewRateTheStoreAndShowInItsComments() throws Exception {
        logIn("u1001", "Asha Rao");
        RetailDetailPageFragment page = openStore(mActivity, "105");
        View stars = tab(page, "About").findViewById(R.id.row_layout_prod_detail_rating_bar);
        // A tap on the fourth star.
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and one point, 70% across the bar at y=1, so the rating bar
        // reads them as a single tap rather than a drag.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 1, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 1, 0));
        // String.valueOf turns a missing toast into the text "null" instead of throwing, so
        // polling can start before any toast has appeared.
        ReplacementServerRule.waitFor(() -> page.getString(R.string.review_post_msg).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Once the rating is stored, the About tab offers to edit the feedback; the wait lasts
        // until that text shows.
        ReplacementServerRule.waitFor(() -> find(shownTab(page), page.getString(R.string.edit_your_feedback)) != null);

        // Kept so that the wait further down can tell when the page has replaced this list with a
        // new one.
        RecyclerView about = shownTab(page);
        tap(about, page.getString(R.string.edit_your_feedback));
        assertTrue(top() instanceof FeedbackFragment);
        ((EditText) top().getView().findViewById(R.id.fragment_feedback_edit_text)).setText("Good adapters, fair prices");
        top().getView().findViewById(R.id.fragment_feedback_submit_text_view).performClick();
        // After the submit and idle, the feedback screen has been popped and the store page is on
        // top again.
        idle();
        assertTrue(top() instanceof RetailDetailPageFragment);
        // A list different from the one kept above means the tab pages were made again from the
        // server's answer, so the Comments tab now holds the new review.
        ReplacementServerRule.waitFor(() -> shownTab(page) != about);
        // Looking for the name inside the row of the review text checks that both are shown in the
        // same row.
        assertNotNull(find(rowWith(tab(page, "Comments"), "Good adapters, fair prices"), "Asha Rao"));
    }

    @Test
    public void aReviewWithoutStarsIsNotSent() throws Exception {
        logIn("u1002", "Vikram Mehta");
        RetailDetailPageFragment page = openStore(mActivity, "105");
        // The leave-feedback label in the Comments tab opens the feedback screen without any stars
        // set first.
        tap(tab(page, "Comments"), page.getString(R.string.lbl_row_layout_prod_fb_leave_fb_text_view));
        Fragment feedback = top();
        ((EditText) feedback.getView().findViewById(R.id.fragment_feedback_edit_text)).setText("No stars here");
        feedback.getView().findViewById(R.id.fragment_feedback_submit_text_view).performClick();
        idle();
        // The rating-required toast, with the feedback screen still on top, shows the review was
        // stopped before being sent.
        assertEquals(page.getString(R.string.rating_required_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof FeedbackFragment);
        // Popping the feedback screen and opening the store again makes the Comments tab load anew
        // from the server, so the absent text proves nothing was stored.
        mActivity.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView comments = tab(openStore(mActivity, "105"), "Comments");
        assertNull(find(comments, "No stars here"));
    }

    @Test
    public void aReplyAndAllRepliesOfAComment() throws Exception {
        logIn("u1001", "Asha Rao");
        RetailDetailPageFragment page = openStore(mActivity, "101");
        RecyclerView comments = tab(page, "Comments");
        tap(rowWith(comments, "Best masala chai at the airport"), page.getString(R.string.lbl_row_layout_prod_detail_review_reply_text_view));
        DialogFragment reply = sheet(page, "PostReplyFragment");
        // A DialogFragment's views live in its dialog's window, so they are looked up from that
        // window's decor view.
        View replyView = reply.getDialog().getWindow().getDecorView();
        // Posting with an empty box only raises the empty-reply toast; the text is typed
        // afterwards and posted again.
        replyView.findViewById(R.id.fragment_post_reply_post_text_view).performClick();
        assertEquals(page.getString(R.string.empty_reply), ShadowToast.getTextOfLatestToast());
        ((EditText) replyView.findViewById(R.id.fragment_post_reply_edit_text)).setText("The cardamom one is good too");
        replyView.findViewById(R.id.fragment_post_reply_post_text_view).performClick();
        // The comment's reply count reads "2 " plus the comments label once the new reply has been
        // counted with the one already there.
        ReplacementServerRule.waitFor(() -> find(shownTab(page), "2 " + page.getString(R.string.comments)) != null);

        tap(rowWith(shownTab(page), "Best masala chai at the airport"), page.getString(R.string.lbl_row_layout_prod_detail_review_reply_comments_text_view));
        // The view-all sheet lists the comment's replies, including the one just posted, and takes
        // a further reply itself.
        View all = sheet(page, "ViewAllCommentsBottomFragment").getDialog().getWindow().getDecorView();
        assertNotNull(find(all, "The cardamom one is good too"));
        ((EditText) all.findViewById(R.id.fragment_view_all_edit_text)).setText("See you at gate 12");
        all.findViewById(R.id.fragment_view_all_post_text_view).performClick();
        // The reply posted from this sheet brings the count to 3.
        ReplacementServerRule.waitFor(() -> find(shownTab(page), "3 " + page.getString(R.string.comments)) != null);
    }

    @Test
    public void aCommentTakesOneVoteFromAUser() throws Exception {
        logIn("u1001", "Asha Rao");
        RetailDetailPageFragment page = openStore(mActivity, "105");
        RecyclerView comments = tab(page, "Comments");
        View row = rowWith(comments, "Had the adapter I forgot at home");
        // The comment starts with one upvote, so the count after this user's vote is expected to
        // be 2.
        assertEquals("1", ((TextView) row.findViewById(R.id.row_layout_prod_detail_review_upvote_text_view)).getText().toString());
        row.findViewById(R.id.row_layout_prod_detail_review_up_image_view).performClick();
        ReplacementServerRule.waitFor(() -> page.getString(R.string.vote_post_msg).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The page shows the comments again as the server now counts them.
        ReplacementServerRule.waitFor(() -> shownTab(page) != comments && "2".equals(((TextView) rowWith(shownTab(page),
                "Had the adapter I forgot at home").findViewById(R.id.row_layout_prod_detail_review_upvote_text_view)).getText().toString()));

        // A downvote from the same user on a comment already voted on is refused; the message is
        // searched in the whole activity window rather than read from a toast.
        rowWith(shownTab(page), "Had the adapter I forgot at home").findViewById(R.id.row_layout_prod_detail_review_down_image_view).performClick();
        idle();
        assertNotNull(find(mActivity.getWindow().getDecorView(), page.getString(R.string.already_voted_msg)));
    }

    @Test
    public void aVoteWhileLoggedOutAsksForALoginAndIsSentAfterIt() throws Exception {
        // No logIn here, so the downvote below is made with no user.
        RetailDetailPageFragment page = openStore(mActivity, "105");
        RecyclerView comments = tab(page, "Comments");
        rowWith(comments, "Had the adapter I forgot at home").findViewById(R.id.row_layout_prod_detail_review_down_image_view).performClick();
        idle();
        // The logged-out vote opens this sheet, whose login button leads to the mobile number
        // screen.
        View login = sheet(page, "NoFlightsBottomFragment").getDialog().getWindow().getDecorView();
        login.findViewById(R.id.fragment_prod_to_login_text_view).performClick();
        idle();
        assertTrue(top() instanceof MobileNumberFragment);

        // As the login screens end: the user is kept, the login screens close and the screens
        // that wait for the login hear of it.
        logIn("u2101", "Ravi Iyer");
        mActivity.getSupportFragmentManager().popBackStackImmediate();
        mActivity.sendBroadcast(new Intent(Constants.POST_ON_LOGIN_COMPLETE));
        // A downvote count of 1 on the rebuilt list shows that the vote held back before login was
        // sent once login completed.
        ReplacementServerRule.waitFor(() -> shownTab(page) != comments && "1".equals(((TextView) rowWith(shownTab(page), "Had the adapter I forgot at home")
                .findViewById(R.id.row_layout_prod_detail_review_downvote_text_view)).getText().toString()));
    }
}
