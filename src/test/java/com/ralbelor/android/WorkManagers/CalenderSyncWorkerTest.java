package com.ralbelor.android.WorkManagers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.ralbelor.android.FlightSection;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Importing flights from the device calendar: the sync sends the calendar's flight events, the
 * server tracks the flights they name, waiting to be accepted, and the tracked flights list them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CalenderSyncWorkerTest {

    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);

    /**
     * The device's calendar: tomorrow's events, the ones in the asked start and end window.
     */
    public static class Calendar extends ContentProvider {
        private static final Object[][] EVENTS = {
                {"Flight MN 201 to Mumbai", "07:30", "09:45"},
                {"Flight ZZ 999 to nowhere", "12:00", "13:00"},
                {"Dentist", "16:00", "17:00"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < EVENTS.length; i++) {
                long start = millis(EVENTS[i][1]);
                long end = millis(EVENTS[i][2]);
                if (start >= Long.parseLong(selectionArgs[0]) && end <= Long.parseLong(selectionArgs[1])) {
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    row.add(Events.TITLE, EVENTS[i][0]).add(Events.DTSTART, String.valueOf(start)).add(Events.DTEND, String.valueOf(end))
                            .add(Events._ID, String.valueOf(i + 1)).add(Events.EVENT_TIMEZONE, ZoneId.systemDefault().getId());
                }
            }
            return cursor;
        }

        private static long millis(Object time) {
            return TOMORROW.atTime(java.time.LocalTime.parse((String) time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void importsTheFlightsOfTheCalendar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        // A device creates the manifest's providers, WorkManager's start among them, when the app
        // starts, and names the app's process after its package; Robolectric creates a provider
        // when one is first asked for, and leaves the name out.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.ralbelor.android.androidx-startup").close();
        RalbelorMainActivity activity = FlightSection.open();
        View find = FlightSection.tab(activity, 0).getView();
        find.findViewById(R.id.btn_import_calendar).performClick();
        find.findViewById(R.id.import_calendar_google_calendar_sync_view).performClick();
        // The progress bar shows while the sync runs and goes once it has ended; the message tells how.
        View progress = find.findViewById(R.id.fragment_my_flights_progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        ReplacementServerRule.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(activity)
                .getWorkInfosForUniqueWork("APP_MY_FLIGHTS_WORK_REQUEST").get().get(0).getState());
        String[] shown = {null};
        try {
            ReplacementServerRule.waitFor(() -> {
                TextView message = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
                shown[0] = message == null ? null : message.getText().toString();
                return activity.getString(R.string.calendar_sync_success).equals(shown[0]);
            });
        } catch (AssertionError e) {
            throw new AssertionError("the message shown is " + shown[0], e);
        }

        JSONObject tracked = FlightSection.tracked().getJSONArray("trackedFlights").getJSONObject(0);
        assertEquals("MN 201", tracked.getString("flightNo"));
        assertEquals(TOMORROW.toString(), tracked.getString("trackDate"));
        assertEquals(1, tracked.getInt("isPending"));
        assertEquals(1, FlightSection.tracked().getJSONArray("trackedFlights").length());

        RecyclerView list = FlightSection.tab(activity, 3).getView().findViewById(R.id.fligtsRecyclerView);
        ReplacementServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        FlightSection.idle();
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Monsoon Airways - MN 201", ((TextView) card.findViewById(R.id.txtAirlineName)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.row_layout_home_flight_cart_pending_view).getVisibility());
    }
}
