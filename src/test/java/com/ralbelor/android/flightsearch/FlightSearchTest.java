/*
 * Robolectric tests of flight search that open the flight section before each test and drive its
 * search form on tab 0. Searches by number, or by route with the airport and airline pickers, open
 * a results screen on top. Its list fills page by page as it is scrolled, and the results can be
 * filtered by departure time or moved to the next day. A flight tracked through a direct server
 * call shows whether the results follow the day on screen. The replacement server is started once
 * for the class.
 */
package com.ralbelor.android.flightsearch;

import static com.ralbelor.android.FlightSection.idle;
import static com.ralbelor.android.FlightSection.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.FlightSection;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * Finding a flight: by number, and by route through the airport and airline pickers; the results
 * page by page, a day back or forward, and filtered by departure time. A phone's screen shows
 * enough rows that the next page loads on its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FlightSearchTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    private RalbelorMainActivity mActivity;
    private Fragment mFind;

    @Before
    public void setUp() throws Exception {
        mActivity = FlightSection.open();
        mFind = FlightSection.tab(mActivity, 0);
    }

    /**
     * Does not wait for results. When a search is refused, no results list is on top and the
     * result is null, which the last test relies on.
     */
    private RecyclerView searchByNumber(String number) {
        ((TextView) mFind.getView().findViewById(R.id.txtFlight_id)).setText(number);
        mFind.getView().findViewById(R.id.btnTrackFlight).performClick();
        idle();
        return top(mActivity).findViewById(R.id.fragment_search_flight_recycler_view);
    }

    /**
     * Opens a picker sheet, types into its search field a letter at a time and taps the first row
     * found.
     */
    private void pick(int opener, int field, int listId, String text) throws InterruptedException {
        mFind.getView().findViewById(opener).performClick();
        idle();
        // Both pickers are found under the same tag in the form's child fragment manager. The
        // dialog's root view is reached through the list, so the field and the list are looked up
        // in one place.
        View sheet = ((DialogFragment) mFind.getChildFragmentManager().findFragmentByTag("FlightFilterFragment")).getDialog()
                .findViewById(listId).getRootView();
        RecyclerView list = sheet.findViewById(listId);
        // The sheet first lists everything, then what the text finds.
        ReplacementServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The text has to narrow the three rows down to exactly one, or the wait below never ends.
        for (char letter : text.toCharArray()) {
            ((TextView) sheet.findViewById(field)).append(String.valueOf(letter));
        }
        ReplacementServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        idle();
        // Tapping the only row left fills the form's field with the pick.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    /**
     * Waits for the rows while the user scrolls down, which asks for the next pages, and for the
     * last page asked for: an answer that comes after the next step would stand for it.
     */
    private static void waitForRows(RecyclerView list, int count) throws InterruptedException {
        ReplacementServerRule.waitFor(() -> {
            // Scrolls far down on every poll, so the end of the list is reached and each further
            // page is asked for. The loop ends only when the count is right and the progress bar
            // is gone.
            list.scrollBy(0, 5000);
            return list.getAdapter().getItemCount() == count && !loading(list);
        });
        idle();
    }

    private static boolean loading(RecyclerView list) {
        // The progress bar lies outside the list, so it is looked up from the root view.
        return list.getRootView().findViewById(R.id.fragment_search_flight_progress_bar).getVisibility() == View.VISIBLE;
    }

    private static String row(RecyclerView list, int position, int id) {
        // Scrolling and idling first binds the row before its text is read.
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void byNumberListsTheMatchingFlightsPageByPage() throws Exception {
        RecyclerView list = searchByNumber("sf 1");
        // Ten flights match, five a page.
        waitForRows(list, 10);
        idle();
        assertEquals("SF 111", row(list, 0, R.id.row_layout_search_flight_code_text_view));
        assertEquals("05:40 - 08:25", row(list, 0, R.id.row_layout_search_flight_time_text_view));
        assertEquals("2h 45m", row(list, 0, R.id.row_layout_search_flight_duration_text_view));
        // The toolbar title begins with the query as typed, followed by " | ".
        assertTrue(((Toolbar) top(mActivity).findViewById(R.id.toolbar)).getTitle().toString().startsWith("sf 1 | "));
    }

    @Test
    public void byRouteWithAnAirlineListsItsFlights() throws Exception {
        ((android.widget.RadioButton) mFind.getView().findViewById(R.id.fragment_my_flight_route_radio_button)).setChecked(true);
        pick(R.id.fragment_my_flight_from_view, R.id.fragment_flight_filter_search_edit_text, R.id.fragment_flight_filter_recycler_view, "Delhi");
        pick(R.id.fragment_my_flight_to_view, R.id.fragment_flight_filter_search_edit_text, R.id.fragment_flight_filter_recycler_view, "Mumbai");
        pick(R.id.fragment_my_flight_airline_view, R.id.fragment_airline_filter_search_edit_text, R.id.fragment_airline_filter_recycler_view, "Saffron");
        // Picking by city name puts the airport's code into the field.
        assertEquals("BOM", ((TextView) mFind.getView().findViewById(R.id.txtFlightTo)).getText().toString());
        assertEquals("Saffron Air", ((TextView) mFind.getView().findViewById(R.id.fragment_my_flight_airline_view)).getText().toString());

        mFind.getView().findViewById(R.id.btnTrackFlight).performClick();
        idle();
        RecyclerView list = top(mActivity).findViewById(R.id.fragment_search_flight_recycler_view);
        // Three flights match the route and airline, all on one page.
        ReplacementServerRule.waitFor(() -> list.getAdapter().getItemCount() == 3);
        idle();
        assertEquals("SF 105", row(list, 2, R.id.row_layout_search_flight_code_text_view));
        // The title shows the airline, then the two airport codes.
        assertTrue(((Toolbar) top(mActivity).findViewById(R.id.toolbar)).getTitle().toString().startsWith("Saffron Air | DEL - BOM | "));
    }

    @Test
    public void theTimeFilterAndTheDayStepAskForTheDayShown() throws Exception {
        // Tomorrow's SF 103 is tracked: its row offers to remove it only on that day.
        FlightSection.call("GET", "/api/saveTrackFlight?legno=SF103-" + LocalDate.now().plusDays(1) + "&device=" + FlightSection.DEVICE, null);
        ((android.widget.RadioButton) mFind.getView().findViewById(R.id.fragment_my_flight_route_radio_button)).setChecked(true);
        // Airports can also be picked by code.
        pick(R.id.fragment_my_flight_from_view, R.id.fragment_flight_filter_search_edit_text, R.id.fragment_flight_filter_recycler_view, "DEL");
        pick(R.id.fragment_my_flight_to_view, R.id.fragment_flight_filter_search_edit_text, R.id.fragment_flight_filter_recycler_view, "BOM");
        mFind.getView().findViewById(R.id.btnTrackFlight).performClick();
        idle();
        View results = top(mActivity);
        RecyclerView list = results.findViewById(R.id.fragment_search_flight_recycler_view);
        RecyclerView times = results.findViewById(R.id.fragment_search_flight_set_time_recycler_view);
        // Eight flights over the pages of today's results.
        waitForRows(list, 8);

        // Departing from 6 AM to 12 PM.
        idle();
        // Row 1 of the time list halves the results from 8 to 4.
        times.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForRows(list, 4);
        assertEquals("SF 103", row(list, 3, R.id.row_layout_search_flight_code_text_view));
        // Today's flight is not the tracked one, so it offers to add.
        assertEquals(mActivity.getString(R.string.add_flight_button_text), row(list, 3, R.id.row_layout_search_flight_add_flight_text_view));

        // Steps to the next day while the time filter stays set.
        results.findViewById(R.id.fragment_search_flight_date_next_image_view).performClick();
        String removeLabel = mActivity.getString(R.string.remove_flight_button_text);
        ReplacementServerRule.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getVisibility() == View.VISIBLE);
        idle();
        // On tomorrow, the same row offers removal because that day's flight is tracked.
        assertEquals(removeLabel, row(list, 3, R.id.row_layout_search_flight_add_flight_text_view));

        // Any departure time again, still on the day shown.
        times.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForRows(list, 8);
        idle();
        assertEquals("SF 103", row(list, 3, R.id.row_layout_search_flight_code_text_view));
        // The remove label shows the results stayed on tomorrow after the filter was cleared.
        assertEquals(removeLabel, row(list, 3, R.id.row_layout_search_flight_add_flight_text_view));
    }

    @Test
    public void aNumberWithoutFlightsShowsNoneFound() throws Exception {
        RecyclerView list = searchByNumber("ZZ 9");
        View notFound = top(mActivity).findViewById(R.id.fragment_search_flight_not_found_text_view);
        // For an unknown number the not-found text appears and the list is hidden.
        ReplacementServerRule.waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aNumberWithOtherCharactersIsNotTakenAndNotSearched() throws Exception {
        RecyclerView list = searchByNumber("SF-101");
        // A number with a dash is not accepted: the field is emptied, no results screen opens, and
        // a snackbar asks for a flight number.
        assertEquals("", ((TextView) mFind.getView().findViewById(R.id.txtFlight_id)).getText().toString());
        assertEquals(null, list);
        TextView message = mActivity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals(mActivity.getString(R.string.no_empty_flight_no_msg), message.getText().toString());
    }
}
