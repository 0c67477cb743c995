/*
 * Signs in, connects the IM and opens the system message screen. The IM client then delivers
 * push-type system messages to the signed-in user. While that screen is resumed no notification is
 * posted; after it is paused and stopped, exactly one is posted, carrying the message's text.
 */
package app.im;

import static com.dradalio.app.ui.activity.main.MainScreenSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.SystemCustomMessage;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.im.ImSteps;
import com.dradalio.app.ui.activity.main.im.SystemMsgActivity;
import com.dradalio.app.ui.activity.main.im.SystemMsgActivityCreator;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** The IM engine's receive side: a system message that arrives while the app is in the background posts a notification. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiveListenerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    /**
     * Counts every notification posted so far, through Robolectric's shadow of the notification
     * manager.
     */
    private static int notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().size();
    }

    private static void systemSends(String uid, String text) {
        // The text goes into both the push title and the push content with no escaping, so it must
        // not contain quotes or backslashes.
        String json = "{\"content\":{\"type\":\"push\",\"push\":{\"title\":\"" + text + "\",\"content\":\"" + text + "\"}}}";
        RongIMClient.getInstance().sendFrom("10001", Conversation.ConversationType.SYSTEM, uid,
                new SystemCustomMessage(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aSystemMessageInTheBackgroundIsNotified() throws Exception {
        UserInfo me = StandInAccount.signIn("15551601");
        ImSteps.connectIm();
        ActivityController<SystemMsgActivity> screen = Robolectric.buildActivity(SystemMsgActivity.class,
                SystemMsgActivityCreator.newIntent(RuntimeEnvironment.getApplication())).setup();
        idle(1);
        systemSends(me.getUid(), "while open");
        idle(2);
        // Two idle rounds give the message time to be handled, so zero here means the open screen
        // took it without notifying.
        assertEquals(0, notifications());

        screen.pause().stop();
        systemSends(me.getUid(), "while away");
        // Polls for up to 20 idle rounds and stops as soon as a notification appears.
        for (int i = 0; i < 20 && notifications() == 0; i++) {
            idle(1);
        }
        assertEquals(1, notifications());
        Notification posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Only the second message's text is expected, since the first posted nothing.
        assertTrue(String.valueOf(shadowOf(posted).getContentText()).contains("while away"));
    }
}
