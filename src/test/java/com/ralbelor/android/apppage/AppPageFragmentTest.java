/*
 * Lays the listing fragment for carousel 13 at Delhi over the main screen and, before each test,
 * waits for its first page of 10 rows. The tests then scroll, tap a category chip, and choose a
 * sort and an area in bottom sheets through the Screens helpers, and wait for each server answer
 * to redraw the list. The request object is a field handed to the fragment, so the test can read
 * its page counter after scrolling. Sheets are found under the first child fragment of whatever
 * fragment holds the main content.
 */
package com.ralbelor.android.apppage;

import static com.ralbelor.android.homepage.Screens.find;
import static com.ralbelor.android.homepage.Screens.row;
import static com.ralbelor.android.homepage.Screens.rowWith;
import static com.ralbelor.android.homepage.Screens.startMainScreen;
import static com.ralbelor.android.homepage.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.requsets.HomePageRequestParam;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The listing page of the "Top deals" row (14 products at Delhi): paging, category chips, sort
 * and area filter, each answered by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPageFragmentTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    /**
     * Held by the test so its page counter can be read after the fragment has paged through it.
     */
    private final HomePageRequestParam mRequest = new HomePageRequestParam().setCarouselId("13").setAirport("DEL");
    private View mPage;
    private RecyclerView mList;

    @Before
    public void setUp() throws Exception {
        ReplacementServerRule.giveTheDeviceAnId();
        RalbelorMainActivity activity = startMainScreen("DEL");
        AppPageFragment page = AppPageFragment.newInstance(mRequest);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_content, page).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        mPage = page.getView();
        mList = mPage.findViewById(R.id.genericRecyclerView);
        // The carousel has 14 products, so the first page shows 10 and the second the last 4.
        ReplacementServerRule.waitFor(() -> mList.getAdapter() != null && mList.getAdapter().getItemCount() == 10);
    }

    private void pick(String sheetTag, String option) {
        Fragment list = getParentOfSheets();
        // tap finds the option by its text within the sheet's view.
        tap(list.getChildFragmentManager().findFragmentByTag(sheetTag).getView(), option);
    }

    private Fragment getParentOfSheets() {
        // The sheets are children of the listing's first child fragment, not of the activity.
        return ((RalbelorMainActivity) mPage.getContext()).getSupportFragmentManager()
                .findFragmentById(R.id.main_content).getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void scrollingLoadsTheNextPageUntilTheTotalCount() throws Exception {
        // Bringing row 9, the last of the first page, into view asks for page 2.
        row(mList, 9);
        ReplacementServerRule.waitFor(() -> mList.getAdapter().getItemCount() == 14);
        row(mList, 13);
        // A second of looper time gives any further load the chance to start; 14 rows equal the
        // total, so none should.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No third page was asked for.
        assertEquals(2, mRequest.page);
        assertEquals(14, mList.getAdapter().getItemCount());
    }

    @Test
    public void categorySortAndAreaReloadTheListFromPageOne() throws Exception {
        tap(rowWith(mPage.findViewById(R.id.fragment_app_page_category_recycler_view), "Beauty"), "Beauty");
        // The Beauty chip narrows the list to 4 products, reloaded from page one.
        ReplacementServerRule.waitFor(() -> mList.getAdapter().getItemCount() == 4);

        tap(mPage, "Sort");
        pick("SortBottomSheetFragment", "Price: Low to High");
        ReplacementServerRule.waitFor(() -> mList.findViewHolderForAdapterPosition(0) != null
                && find(mList.findViewHolderForAdapterPosition(0).itemView, "Rose Water Mist") != null);
        // The badge marks a sort other than the default as active.
        assertEquals(View.VISIBLE, mPage.findViewById(R.id.fragment_generic_sort_badge_view).getVisibility());

        mPage.findViewById(R.id.fragment_generic_select_location_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The area is picked from the location sheet opened by the location text.
        pick("EnterLocationBottomSheetFragment", "T3 Departures, Gate 20");
        View empty = mPage.findViewById(R.id.txtNoFacilities);
        // No product is offered at that area, so the empty message shows in place of rows.
        ReplacementServerRule.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The chosen area's name is also shown on the page itself.
        assertNotNull(find(mPage, "T3 Departures, Gate 20"));
    }
}
