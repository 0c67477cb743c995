package com.dradalio.app.ui.activity.main.match;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.OneKeySayHiBinding;
import app.util.AppUtils;
import app.storage2.UserSession;
import backend.ConfigEndpoints;
import backend.MatchEndpoints;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.ui.activity.main.OneKeySayHiActivity;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainActivityCreator;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class OneKeySayHiActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
        // Runs once per class after the backend starts, so the value is in place before any main
        // screen in the tests is built.
        ConfigEndpoints.setValue("app_ui", "visible", Map.of("free_greet_toggle", true));
    }

    @Test
    public void theOfferedHostsAreGreetedAndThePageCloses() throws Exception {
        // Two hosts are made and a third account is only registered; the list below must show
        // exactly two rows.
        UserInfo first = MatchSteps.host("15550401");
        UserInfo second = MatchSteps.host("15550402");
        StandInAccount.register("15550403");
        MainScreenSteps.signedIn("15550400");
        UserInfo me = UserSession.INSTANCE.getUserInfo();

        // Sign-up's invite-code step opens the main screen with the say-hi offer; the remote toggle
        // is on, so it asks for hosts to greet once its gift and call flags are up.
        MainActivityCreator.create().isShowSayHiDialog(true).start(AppUtils.appContext);
        // The creator starts from the application context, so the Intent is taken from the
        // application's shadow, not from an activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        MainScreenSteps.idle(1);
        // The call flag comes with the task list (task/info, the task part's endpoint).
        main.viewModel.getCallEnabledFlag().setValue(true);
        // The greeting screen is started by the main activity, so this polls that activity's
        // shadow until it yields an Intent.
        Intent intent = MatchSteps.waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(OneKeySayHiActivity.class.getName(), intent.getComponent().getClassName());
        OneKeySayHiActivity activity = Robolectric.buildActivity(OneKeySayHiActivity.class, intent).setup().get();
        OneKeySayHiBinding binding = MatchSteps.binding(activity.getWindow().getDecorView(), OneKeySayHiBinding.class);
        // Waits for two rows in the list, one for each host made above, so the tap below acts on
        // the full list.
        MatchSteps.waitFor(() -> ((ViewGroup) binding.recyclerView).getChildCount() == 2 ? binding : null);

        binding.emptyText.performClick();
        // Waits for the screen to finish before the backend records are read.
        MatchSteps.waitFor(() -> activity.isFinishing() ? activity : null);
        assertTrue(MatchEndpoints.greeted(me.getUid(), first.getUid()));
        assertTrue(MatchEndpoints.greeted(me.getUid(), second.getUid()));
        assertTrue(MatchSteps.greetAnchors(me).isEmpty());
        // Each host's phone holds the greeting in its conversations, from the user.
        for (UserInfo host : new UserInfo[] {first, second}) {
            // Connecting as each host in turn makes the conversation list fetched next that host's
            // own.
            RongIMClient.connect(host.getUid(), null);
            List<Conversation> held = new ArrayList<>();
            // Asks for up to 100 private conversations from timestamp 0; the reply comes through
            // the callback, so it is gathered into held and read only after idling.
            RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    held.addAll(conversations);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            }, 0L, 100, Conversation.ConversationType.PRIVATE);
            MainScreenSteps.idle(1);
            // Only the first conversation is checked; it must point back at the greeting user.
            assertEquals(me.getUid(), held.get(0).getTargetId());
            assertTrue(held.get(0).getLatestMessage() instanceof TextMessage);
        }
    }
}
