/*
 * Test helpers that start the main screen for a chosen airport, then find, scroll to and tap views
 * inside its RecyclerViews by the text they show. Finding is a depth-first search of the view
 * tree. Row access scrolls first, because a RecyclerView only has views for items near the visible
 * area. Tapping then runs the main looper for a second, so callers see the screen after the
 * click's posted work.
 */
package com.ralbelor.android.homepage;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Opens the main screen as the app does and finds and taps what its lists show.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * The airport code goes into the default shared preferences before the activity is built,
     * because setup() runs create, start and resume in one go. apply() updates the in-memory
     * preferences at once.
     */
    public static RalbelorMainActivity startMainScreen(String airportCode) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LAST_AIRPORT_CODE", airportCode).apply();
        return Robolectric.buildActivity(RalbelorMainActivity.class).setup().get();
    }

    /**
     * The home feed, once it holds the server's rows.
     */
    public static RecyclerView feed(RalbelorMainActivity activity) throws InterruptedException {
        RecyclerView feed = activity.findViewById(R.id.fragment_home_page_recycler_view);
        ReplacementServerRule.waitFor(() -> feed.getAdapter().getItemCount() > 0);
        return feed;
    }

    /**
     * The row at the position, scrolled into view.
     */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        // A holder may not be bound right after scrolling, so the lookup is retried through
        // waitFor before the item view is returned.
        list.scrollToPosition(position);
        ReplacementServerRule.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static View rowWith(RecyclerView list, String text) throws InterruptedException {
        // Scrolls to each position in turn and returns the first row whose tree holds a TextView
        // with exactly this text; the row is fetched again after the match. When no row has the
        // text, the loop ends in an AssertionError.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (find(row(list, i), text) != null) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    public static View rowOfType(RecyclerView list, int viewType) throws InterruptedException {
        // Walks positions from 0 until the adapter reports the type, so that type must be present
        // in the list; only the matching row is scrolled to.
        int position = 0;
        while (list.getAdapter().getItemViewType(position) != viewType) {
            position++;
        }
        return row(list, position);
    }

    public static View find(View root, String text) {
        // Matches the whole text exactly, not a substring. Children are searched depth first in
        // child order, so the first match in that order wins; null means no match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the text (the view that handles taps on it) and lets the screen settle.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        // The view holding the text may not take clicks, so the walk climbs parents until one has
        // a click listener. For example, a label inside a clickable card clicks the card.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
