/*
 * Starts a backend and signs an account in, then sends a system push from 10001 before
 * SystemMsgActivity opens and a second one while it is open. The two sends check both the initial
 * load and the live update of the view model's list. Finally it taps the first message's push card
 * and reads the Intent that tap started.
 */
package com.dradalio.app.ui.activity.main.im;

import static com.dradalio.app.ui.activity.main.MainScreenSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.SystemMessageBinding;
import app.chat.session.SystemMsgViewModel;
import backend.BackendServer;
import backend.StandInAccount;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.SystemCustomMessage;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.net.config.NetService;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** The system messages (conversation 10001): what the system sent is listed, a message's link is routed. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    /**
     * The JSON is built by concatenation with no escaping, so title and link must hold no quotes
     * or backslashes. For example, push("Again", "") yields a payload whose deeplink is the empty
     * string.
     */
    private static SystemCustomMessage push(String title, String link) {
        String json = "{\"content\":{\"type\":\"push\",\"push\":{\"title\":\"" + title + "\",\"content\":\"x\"},\"deeplink\":\"" + link + "\"}}";
        return new SystemCustomMessage(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void listsWhatTheSystemSentAndRoutesTheLink() throws Exception {
        UserInfo me = StandInAccount.signIn("15551201");
        ImSteps.connectIm();
        RongIMClient.getInstance().sendFrom("10001", Conversation.ConversationType.SYSTEM, me.getUid(),
                push("Welcome", "dradalio://open?page=chat&user_id=30003"));
        // The first push is stored before the activity exists, so the count checked below shows
        // what the screen loads on opening.
        idle(1);

        SystemMsgActivity activity = Robolectric.buildActivity(SystemMsgActivity.class,
                SystemMsgActivityCreator.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle(2);
        SystemMsgViewModel viewModel = activity.viewModel;
        // Exactly one message is expected, so any earlier message in this conversation would break
        // the count.
        assertEquals(1, viewModel.messages.size());

        RongIMClient.getInstance().sendFrom("10001", Conversation.ConversationType.SYSTEM, me.getUid(), push("Again", ""));
        idle(1);
        // The count reaches 2 without the activity being rebuilt, so the open view model must take
        // in messages that arrive after it loaded.
        assertEquals(2, viewModel.messages.size());

        // The drawn row of the first message: a tap on its push card follows the link.
        View row = MainScreenSteps.row(activity.findViewById(R.id.tj), "Welcome");
        MainScreenSteps.binding(row, SystemMessageBinding.class).pushLayout.performClick();
        // The tap starts the chat through the application, so the Intent is read from the
        // application shadow, not from the activity.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // "30003" is the user_id parameter of the Welcome push's link, passed on as the targetId
        // extra.
        assertEquals("30003", chat.getStringExtra("targetId"));
    }
}
