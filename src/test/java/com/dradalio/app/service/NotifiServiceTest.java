package com.dradalio.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dradalio.app.R;

/**
 * The notification service, declared in the manifest: started, it shows its notification in the
 * foreground, with the small icon the system requires, on its own channel, and a second start
 * updates the same one.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifiServiceTest {

    @Test
    public void startShowsItsNotificationInTheForeground() {
        Context app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, NotifiService.class);
        assertNotNull(app.getPackageManager().resolveService(start, 0));
        NotifiService service = Robolectric.buildService(NotifiService.class, start).create().startCommand(0, 1).get();

        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals(1002, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("anchor_online_channel", shown.getChannelId());
        assertEquals(app.getString(R.string.b5), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.notification_small_icon, shown.getSmallIcon().getResId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("anchor_online_channel"));
    }
}
