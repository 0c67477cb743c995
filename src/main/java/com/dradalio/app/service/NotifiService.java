/*
 * Runs as a foreground service under notification id 1002 on anchor_online_channel, and cannot be
 * bound. onCreate creates the channel on API 26 and later before the first startForeground. Each
 * onStartCommand then calls startForeground again with a freshly built notification.
 */
package com.dradalio.app.service;

import android.content.Context;
import androidx.core.app.NotificationCompat;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.dradalio.app.R;

import androidx.core.app.NotificationCompat.Builder;

public final class NotifiService extends Service {
    private static final String TAG = "NotifiService";

    /**
     * Same layout as the long-connection notification, but on anchor_online_channel; it is ongoing
     * and silent.
     */
    public final Notification buildNotification() {
        String string = getString(R.string.b5);
        Builder builder = new Builder(this, "anchor_online_channel");
        builder.setContentTitle(string);
        builder.setSmallIcon(R.drawable.notification_small_icon);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        builder.setShowWhen(false);
        builder.setOngoing(true);
        builder.setSound(null);
        return builder.build();
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate " + this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.i(TAG, "create notification channel");
            // On API 26+ the channel must exist before startForeground posts on it, so it is
            // created first. IMPORTANCE_MIN keeps the notification as low-key as possible.
            NotificationChannel channel = new NotificationChannel("anchor_online_channel", "anchor", NotificationManager.IMPORTANCE_MIN);
            channel.setDescription("");
            Object systemService = getSystemService(Context.NOTIFICATION_SERVICE);
            ((NotificationManager) systemService).createNotificationChannel(channel);
        }
        startForeground(1002, buildNotification());
    }

    @Override // android.app.Service
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "start command " + this + ' ' + flags);
        // Each start keeps the service in the foreground with a new notification. START_NOT_STICKY
        // means the system does not recreate the service after killing it.
        startForeground(1002, buildNotification());
        return START_NOT_STICKY;
    }
}
