/*
 * Checks the assistant's alerts on Robolectric. A data message handed to GmrMessagingService must
 * raise a system notification that opens RalbelorNotificationActivity. The alert must then appear
 * in AssistFragment's list under a date header and open the same activity when tapped; with no
 * alerts stored, the list shows the empty text instead. setUp starts RalbelorMainActivity before
 * each test, and openAlerts adds AssistFragment to it.
 */
package com.ralbelor.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.ralbelor.android.GmrMessagingService;
import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.activities.RalbelorNotificationActivity;
import com.ralbelor.android.entities.GmrNotification;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.utils.Util;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The assistant's alerts: a push is stored and notified, then listed under its day, and a tap
 * opens it through RalbelorNotificationActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistAlertFragmentTest {

    /**
     * A single server instance lives for the whole class.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    private RalbelorMainActivity mActivity;

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
        // Robolectric's setup() creates, starts and resumes the activity before each test.
        mActivity = Robolectric.buildActivity(RalbelorMainActivity.class).setup().get();
    }

    private View openAlerts() throws InterruptedException {
        // commitNow runs the add at once, and the wait then covers the list view appearing in the
        // layout.
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, AssistFragment.newInstance(0)).commitNow();
        ReplacementServerRule.waitFor(() -> mActivity.findViewById(R.id.alertsRecyclerView) != null);
        return mActivity.findViewById(R.id.alertsRecyclerView);
    }

    @Test
    public void pushIsStoredNotifiedListedByDayAndOpens() throws Exception {
        // The push host hands the service the message's data.
        GmrMessagingService service = Robolectric.setupService(GmrMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@push").addData("title", "Gate changed")
                .addData("desc", "AI 101 now boards at gate 14").addData("type", "flightstatus")
                .addData("flightid", "AI 101").addData("dest", "Mumbai").build());

        NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken, and its content intent is read back from the
        // PendingIntent.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RalbelorNotificationActivity.class.getName(), opens.getComponent().getClassName());
        // The notification carries the message data as a Serializable GmrNotification whose flight
        // id is AI 101.
        assertEquals("AI 101", ((GmrNotification) opens.getSerializableExtra("gmrNotification")).getFlightId());

        RecyclerView alerts = (RecyclerView) openAlerts();
        // The list has two children: a date header at index 0 and the alert row after it.
        ReplacementServerRule.waitFor(() -> alerts.getChildCount() == 2);
        // The header shows today's date as Util.printSystemTimeToDate1 formats the current time.
        assertEquals(Util.printSystemTimeToDate1(System.currentTimeMillis()),
                ((TextView) alerts.getChildAt(0).findViewById(R.id.row_layout_notification_date_text_view)).getText().toString());
        View row = alerts.getChildAt(1);
        assertEquals("Gate changed", ((TextView) row.findViewById(R.id.txtNotifTitle)).getText().toString());
        // The message's dest value, Mumbai, is shown as Trip to Mumbai.
        assertEquals("Trip to Mumbai", ((TextView) row.findViewById(R.id.tvdest)).getText().toString());
        assertEquals(View.GONE, mActivity.findViewById(R.id.txtNoAlerts).getVisibility());

        row.performClick();
        // The tap must start RalbelorNotificationActivity with the tapped alert as its extra.
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(RalbelorNotificationActivity.class.getName(), started.getComponent().getClassName());
        GmrNotification opened = (GmrNotification) started.getSerializableExtra("gmrNotification");
        assertNotNull(opened);
        assertEquals("Gate changed", opened.getTitle());
    }

    @Test
    public void noStoredAlertsShowTheEmptyText() throws Exception {
        RecyclerView alerts = (RecyclerView) openAlerts();
        // With no alert received in this test, the empty text is shown and the adapter holds no
        // items.
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.txtNoAlerts).getVisibility());
        assertEquals(0, alerts.getAdapter().getItemCount());
    }
}
