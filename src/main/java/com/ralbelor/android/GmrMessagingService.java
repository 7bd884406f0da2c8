/*
 * Turns each push into a stored alert and a shown notification. The payload is parsed once and
 * saved through the database helper. The int that addNotificationItem returns then keys both the
 * PendingIntent and the notification, so pushes with different ids neither replace each other nor
 * share one intent.
 */
package com.ralbelor.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralbelor.android.activities.RalbelorNotificationActivity;
import com.ralbelor.android.database.GmrDatabaseHelper;
import com.ralbelor.android.entities.GmrNotification;

/**
 * Receives the app's pushes: each push's data becomes a GmrNotification, which is stored for the
 * assistant's alerts and shown as a notification that opens it through
 * RalbelorNotificationActivity.
 */
public class GmrMessagingService extends FirebaseMessagingService {

    private static final String NOTIFICATION_CHANNEL_ID = "alerts";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        GmrNotification gmrNotification = new GmrNotification(remoteMessage.getData());
        // This id is both the PendingIntent request code and the notification id. If two pushes
        // get the same id, the second replaces the first notification and, through
        // FLAG_UPDATE_CURRENT, the extras of its intent.
        int id = new GmrDatabaseHelper(this).addNotificationItem(gmrNotification);

        Intent intent = new Intent(this, RalbelorNotificationActivity.class).putExtra("gmrNotification", gmrNotification);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // only updates its name and importance, so this call runs on every push without adding
        // channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    getString(R.string.assistant), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setAutoCancel removes the notification once it is tapped, and the tap sends the
        // PendingIntent built above.
        notificationManager.notify(id, new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_alert_icon)
                .setContentTitle(gmrNotification.getTitle())
                .setContentText(gmrNotification.getDesc())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
