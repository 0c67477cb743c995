/*
 * Sends the push SDK's broadcasts to the app's manifest receiver and checks where they lead.
 * Clicks on FCM chat or system pushes start MainActivity with jumpTo and targetId extras, while a
 * click from the RONG channel starts nothing. An arrived video-match push is posted on the event
 * bus as video_match_result carrying its mid. push builds each broadcast the way the SDK does;
 * message builds a notification with a fixed sender.
 */
package com.dradalio.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.event.BusEvent;
import app.event.EventBus;
import com.dradalio.app.model.alive.VideoMatchPushData;
import com.dradalio.app.ui.activity.main.MainActivity;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/** The manifest's push receiver: a clicked notification opens the main screen, a video-match push goes to its helper. */
@RunWith(RobolectricTestRunner.class)
public class CustomPushMessageReceiverTest {

    private static void push(String action, PushType type, PushNotificationMessage message) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast to the app's own receivers; the push type travels as the
        // enum's name.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, type.name())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        // Idling runs the receiver's onReceive before the caller asserts on what it started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PushNotificationMessage message(RongPushClient.ConversationType type, String objectName) {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setConversationType(type);
        message.setObjectName(objectName);
        // This sender id is what a clicked chat push must carry on as targetId.
        message.setSenderId("20002");
        return message;
    }

    @Test
    public void aClickedChatOrSystemPushOpensTheMainScreenThere() {
        Application app = RuntimeEnvironment.getApplication();
        push(PushMessageReceiver.ACTION_CLICKED, PushType.GOOGLE_FCM, message(RongPushClient.ConversationType.PRIVATE, "RC:TxtMsg"));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("chat", chat.getStringExtra("jumpTo"));
        assertEquals("20002", chat.getStringExtra("targetId"));

        push(PushMessageReceiver.ACTION_CLICKED, PushType.GOOGLE_FCM, message(RongPushClient.ConversationType.SYSTEM, "CU:SystemMsg"));
        // A system push routes to system_msg; no target is checked for it.
        assertEquals("system_msg", shadowOf(app).getNextStartedActivity().getStringExtra("jumpTo"));

        // Only the FCM channel's clicks are the app's to route.
        push(PushMessageReceiver.ACTION_CLICKED, PushType.RONG, message(RongPushClient.ConversationType.PRIVATE, "RC:TxtMsg"));
        // getNextStartedActivity consumed the earlier intents, so null here means the RONG click
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aVideoMatchPushGoesToTheVideoMatchHelper() {
        List<BusEvent> events = new ArrayList<>();
        // observeForever collects every event posted during the test; the last one must be the
        // push's.
        EventBus.subject.observeForever(events::add);
        PushNotificationMessage message = message(RongPushClient.ConversationType.PRIVATE, "CU:VideoMatchActionMsg");
        // The push data's mid "m1" must reach VideoMatchPushData unchanged.
        message.setPushData("{\"action\":\"vmatch_result\",\"mid\":\"m1\"}");
        push(PushMessageReceiver.ACTION_ARRIVED, PushType.GOOGLE_FCM, message);
        BusEvent last = events.get(events.size() - 1);
        assertEquals("video_match_result", last.name);
        assertEquals("m1", ((VideoMatchPushData) last.data).getMid());
    }
}
