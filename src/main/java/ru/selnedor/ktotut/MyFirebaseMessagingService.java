/*
 * Turns incoming push messages into system notifications: onMessageReceived hands the title and
 * body to show, which the chat screen also calls for its own alerts. A message without a
 * notification part shows nothing.
 */
package ru.selnedor.ktotut;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows a push message's notification, opening the app when tapped.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    static final String CHANNEL = "chat";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();
        if (notification == null) return;
        show(this, 1, notification.getTitle(), notification.getBody());
    }

    /** Posts a notification on the app's channel that opens the app when tapped. */
    static void show(Context context, int id, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does no harm, so it is created on every call
            // on Android 8 and later, where posting requires it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Чат", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_IMMUTABLE is mandatory for PendingIntents on Android 12 and later. SINGLE_TOP
        // reuses MainActivity when it is already on top instead of stacking another one.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.bag)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
