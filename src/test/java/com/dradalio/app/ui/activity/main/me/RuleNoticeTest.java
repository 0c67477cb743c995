/*
 * Checks notices that arrive while the main screen is stopped. Each one is kept in AppSettings'
 * notice list. On resume both pages are started, latest first, and the list is emptied. It then
 * drives each page: the rule page's ten-second countdown blocks both back and confirm until it
 * ends, while the warning page closes on its first confirm. Notices are injected by wrapping them
 * as the IM client's system message and handing them to the app's receive listener.
 */
package com.dradalio.app.ui.activity.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.RuleDialogBinding;
import app.binding.WarningDialogBinding;
import app.im.ImManager;
import app.storage2.AppSettings;
import com.dradalio.app.R;
import com.dradalio.app.model.violation.NoticeMsg;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

/**
 * Rule and punishment notices that arrive while the app is in the background are kept and shown
 * when the main screen resumes: the rule page, which can be closed only after its ten-second
 * countdown, and the warning page.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleNoticeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void noticesReceivedInTheBackgroundOpenTheirPagesOnResume() throws Exception {
        MainActivity main = MainScreenSteps.signedIn("15551901");
        // Pausing then stopping puts the main screen in the background before the notices arrive,
        // so they are kept rather than shown.
        MainScreenSteps.controller.pause().stop();
        MainScreenSteps.idle(1);
        receive("{\"type\":\"rule\",\"rule\":{\"title\":\"Rules\",\"desc\":\"Be kind to others\"}}");
        receive("{\"type\":\"punishment\",\"punishment\":{\"desc\":\"Your photo was removed\"}}");
        // Both notices are kept, one of each type, so the count is 2.
        assertEquals(2, AppSettings.INSTANCE.getNoticeMsgList().size());

        // Restart before resume follows the lifecycle order a returning app takes.
        MainScreenSteps.controller.restart().resume();
        Intent warning = shadowOf(main).getNextStartedActivity(); // the latest first
        assertEquals(WarningDialog.class.getName(), warning.getComponent().getClassName());
        Intent rule = shadowOf(main).getNextStartedActivity();
        assertEquals(RuleDialog.class.getName(), rule.getComponent().getClassName());
        // Starting the pages empties the kept list, so a later resume shows nothing twice.
        assertTrue(AppSettings.INSTANCE.getNoticeMsgList().isEmpty());

        RuleDialog ruleDialog = Robolectric.buildActivity(RuleDialog.class, rule).setup().get();
        RuleDialogBinding ruleViews = ruleDialog.binding;
        assertEquals("Be kind to others", ruleViews.ruleView.getText().toString());
        assertEquals("10s", ruleViews.countdownView.getText().toString());
        MainScreenSteps.idle(3);
        // The countdown drops one per second of idle time: 10 − 3 = 7.
        assertEquals("7s", ruleViews.countdownView.getText().toString());
        // True means the back key was consumed while the countdown runs, so the page stays open.
        assertTrue(ruleDialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ruleViews.confirmButton.performClick();
        assertFalse(ruleDialog.isFinishing());
        // Three plus eight is eleven seconds, past the ten-second countdown, so the next confirm
        // closes the page.
        MainScreenSteps.idle(8);
        ruleViews.confirmButton.performClick();
        assertTrue(ruleDialog.isFinishing());

        WarningDialog warningDialog = Robolectric.buildActivity(WarningDialog.class, warning).setup().get();
        WarningDialogBinding warningViews = warningDialog.binding;
        // The warning's description is read from the view ab7.
        assertEquals("Your photo was removed", ((TextView) warningDialog.findViewById(R.id.ab7)).getText().toString());
        warningViews.confirmText.performClick();
        assertTrue(warningDialog.isFinishing());
        // Null shows no third page was started by the two notices.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A notice from the system account as the IM client hands it to the app's receive listener. */
    private static void receive(String notice) throws Exception {
        // JSONObject.quote escapes the notice's quotes, so the whole notice travels as one JSON
        // string in the content field.
        String json = "{\"content\":" + org.json.JSONObject.quote(notice) + "}";
        Message message = new Message();
        // A system conversation with the same sender and target, in the receive direction, is the
        // form this listener is fed.
        message.setConversationType(Conversation.ConversationType.SYSTEM);
        message.setSenderUserId("10001");
        message.setTargetId("10001");
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setContent(new NoticeMsg(json.getBytes(StandardCharsets.UTF_8)));
        // The message goes straight to the helper's onReceivedMessage, the path a received message
        // takes, with no IM connection involved.
        ImManager.INSTANCE.getHelper().onReceivedMessage(message, new ReceivedProfile(0, false, false));
    }
}
