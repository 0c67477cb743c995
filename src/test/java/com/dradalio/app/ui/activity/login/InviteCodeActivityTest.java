/*
 * Tests the invite-code screen as it is started after the photo step, reusing
 * AddPhotoActivityTest's binding and waitForNext. Each test signs in its own number. It then reads
 * the outcome from that uid's users record, found by stored: invite_uid for an accepted code, and
 * skip_invite and record_source for a skip.
 */
package com.dradalio.app.ui.activity.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.binding.InviteCodeActivityBinding;
import app.util.AppUtils;
import backend.BackendServer;
import backend.InviteEndpoints;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void anotherUsersCodeLinksTheInviterAndOpensMain() throws Exception {
        UserInfo inviter = StandInAccount.register("15550101");
        UserInfo user = StandInAccount.signIn("15550102");
        InviteCodeActivity activity = start();
        InviteCodeActivityBinding binding = AddPhotoActivityTest.binding(activity.getWindow().getDecorView(), InviteCodeActivityBinding.class);

        // InviteEndpoints.inviteCode gives the code the backend ties to the inviter's uid.
        binding.inputField.setText(InviteEndpoints.inviteCode(inviter.getUid()));
        binding.submitButton.performClick();
        Intent next = AddPhotoActivityTest.waitForNext(activity);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After a linked invite, the main screen is asked to show its say-hi dialog.
        assertTrue(next.getBooleanExtra("isShowSayHiDialog", false));
        assertEquals(inviter.getUid(), stored(user).get("invite_uid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipOpensMainWithoutAnInviter() throws Exception {
        UserInfo user = StandInAccount.signIn("15550103");
        InviteCodeActivity activity = start();

        AddPhotoActivityTest.binding(activity.getWindow().getDecorView(), InviteCodeActivityBinding.class).confirmButton.performClick();

        assertEquals(MainActivity.class.getName(), AddPhotoActivityTest.waitForNext(activity).getComponent().getClassName());
        assertEquals("1", stored(user).get("skip_invite"));
        // record_source can be written after the main screen opens, so MainScreenSteps.await polls
        // for it before the assertion.
        MainScreenSteps.await(() -> "skipuser".equals(stored(user).get("record_source")));
        assertEquals("skipuser", stored(user).get("record_source"));
        assertNull(stored(user).get("invite_uid"));
    }

    @Test
    public void aCodeOfTheWrongLengthOrNobodysCodeKeepsTheScreen() throws Exception {
        UserInfo user = StandInAccount.signIn("15550104");
        String own = InviteEndpoints.inviteCode(user.getUid());
        InviteCodeActivity activity = start();
        InviteCodeActivityBinding binding = AddPhotoActivityTest.binding(activity.getWindow().getDecorView(), InviteCodeActivityBinding.class);

        // " ABCD " and "ABCDEFGH" both leave the button disabled, while the six-character codes
        // below enable it.
        binding.inputField.setText(" ABCD ");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.submitButton.isEnabled());
        binding.inputField.setText("ABCDEFGH");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.submitButton.isEnabled());

        // A code no account owns and the user's own code are both refused. After two seconds no
        // screen has started, no dialog is left showing, and no inviter is stored.
        for (String code : new String[] {"ZZZZZ9", own}) {
            binding.inputField.setText(code);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(binding.submitButton.isEnabled());
            binding.submitButton.performClick();
            idleFor(2);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        }
        assertFalse(activity.isFinishing());
        assertNull(stored(user).get("invite_uid"));
    }

    /** The screen as AddPhoto's route starts it. */
    private static InviteCodeActivity start() {
        InviteCodeActivityCreator.create().start(AppUtils.appContext);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InviteCodeActivity activity = Robolectric.buildActivity(InviteCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Map<String, Object> stored(UserInfo user) {
        // Scans every users record for the uid and returns the first match. If none has it, an
        // AssertionError names the uid.
        for (Map<String, Object> record : BackendServer.store().table("users").values()) {
            if (user.getUid().equals(record.get("uid"))) {
                return record;
            }
        }
        throw new AssertionError("no stored user " + user.getUid());
    }

    /**
     * Same stepping as in AddPhotoActivityTest: seconds × 10 rounds of 100 ms looper time, each
     * followed by a 20 ms sleep.
     */
    private static void idleFor(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
