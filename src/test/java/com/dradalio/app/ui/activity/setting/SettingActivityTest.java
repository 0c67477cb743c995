/*
 * Drives the settings screen on the backend that is started once for the class. The first test
 * reaches the screen from the me tab and checks the first and last rows. It flips the push
 * screen's sound switch and waits until both the backend's stored user and the session hold the
 * new preference string, then opens About. The other two tests sign in directly and start the
 * screen through its creator. They confirm either delete account or log out, then check that the
 * login screen opens and the session ends. Deleting also marks the stored account deleted and
 * drops its token, while logging out leaves is_delete at 0.
 */
package com.dradalio.app.ui.activity.setting;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import account.me.MeFragment;
import app.binding.CallActionBinding;
import app.binding.LiveRoomBinding;
import app.binding.PushNotificationBinding;
import app.binding.SettingItemBinding;
import app.storage2.UserSession;
import app.util.AppUtils;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.ui.activity.login.LoginHomeActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.me.MeTabTest;

/** Settings from the me tab: push preferences saved, about, log out, delete account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingActivityTest {

    /**
     * Runs once before any test here, so all three tests share one backend and its stored users;
     * each signs in with its own number so the tests don't collide.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    /**
     * Returns the row bindings only once the screen holds exactly five; a shorter list while the
     * screen is still filling gives null, and the wait goes on. The tests use index 0 for push, 2
     * for delete account, 3 for About and 4 for log out.
     */
    private static List<SettingItemBinding> items(SettingActivity activity) {
        return waitFor("the settings list", () -> {
            List<SettingItemBinding> items = bindings(activity.getWindow().getDecorView(), SettingItemBinding.class);
            return items.size() == 5 ? items : null;
        });
    }

    /**
     * Each call takes one recorded start off the application's queue, so successive calls see
     * starts in the order they happened; the wait covers starts that come after async work.
     */
    private static Intent nextOfApp() {
        return waitFor("a started screen", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the confirm word of the dialog the screen shows. */
    private static void confirm() {
        Dialog dialog = waitFor("the confirm dialog", ShadowDialog::getLatestDialog);
        // The first CallActionBinding in the dialog's view tree carries the confirm word in its
        // subtitle view, so delete and log out share this step.
        bindings(dialog.getWindow().getDecorView(), CallActionBinding.class).get(0).subtitleView.performClick();
    }

    @Test
    public void fromTheMeTabPushPreferencesAreSavedAndAboutOpens() throws Exception {
        MeFragment tab = MeTabTest.meTab("15551481", "Ada");
        // The first LiveRoomBinding's left layout is the me tab's settings entry; its start is
        // read from the tab's own activity.
        bindings(tab.getView(), LiveRoomBinding.class).get(0).leftLayout.performClick();
        SettingActivity settings = open(SettingActivity.class, shadowOf(tab.requireActivity()).getNextStartedActivity());
        List<SettingItemBinding> items = items(settings);
        assertEquals("Push notifications", items.get(0).titleText.getText().toString());
        assertEquals("Log out", items.get(4).logoutText.getText().toString());

        items.get(0).itemLayout.performClick();
        PushNotificationActivity push = open(PushNotificationActivity.class, nextOfApp());
        PushNotificationBinding switches = binding(push, PushNotificationBinding.class);
        // The switch starts checked, and one click unchecks it and triggers the save.
        assertTrue(switches.soundSwitch.isChecked());
        switches.soundSwitch.performClick();
        // The whole string is compared with equals, so key order and all three flags must match
        // exactly.
        String saved = "dis_push_video_request=0,dis_push_message=1,dis_push_likes=0";
        // The backend's stored copy and the session are polled separately, since either one can
        // settle later than the other.
        waitFor("the saved preferences", () -> saved.equals(stored(UserSession.INSTANCE.getUid()).get("ext_settings")));
        waitFor("the session's preferences", () -> saved.equals(UserSession.INSTANCE.getUserInfo().getExtSettings()));

        items.get(3).itemLayout.performClick();
        assertEquals(AboutActivity.class.getName(), nextOfApp().getComponent().getClassName());
    }

    @Test
    public void deletingTheAccountEndsItAtTheServerAndWipesTheSession() throws Exception {
        UserInfo me = StandInAccount.signIn("15551482");
        // Starts the screen the way the app does, through its creator, instead of going through
        // the me tab.
        SettingActivityCreator.create().start(AppUtils.appContext);
        SettingActivity settings = start(SettingActivity.class);

        items(settings).get(2).itemLayout.performClick();
        confirm();

        assertEquals(LoginHomeActivity.class.getName(), nextOfApp().getComponent().getClassName());
        // Deleting marks the account at the server (is_delete 1) and clears its stored token; the
        // local session is also emptied to a blank token.
        assertEquals(1, stored(me.getUid()).get("is_delete"));
        assertNull(stored(me.getUid()).get("token"));
        assertFalse(UserSession.INSTANCE.isLogin());
        assertEquals("", UserSession.INSTANCE.getToken());
    }

    @Test
    public void loggingOutWipesTheSessionButKeepsTheAccount() throws Exception {
        UserInfo me = StandInAccount.signIn("15551483");
        SettingActivityCreator.create().start(AppUtils.appContext);
        SettingActivity settings = start(SettingActivity.class);

        // The log out row is tapped on its logoutText view, not its itemLayout as the other rows
        // are.
        items(settings).get(4).logoutText.performClick();
        confirm();

        assertEquals(LoginHomeActivity.class.getName(), nextOfApp().getComponent().getClassName());
        assertFalse(UserSession.INSTANCE.isLogin());
        // is_delete stays 0, so logging out leaves the account at the server as it was.
        assertEquals(0, stored(me.getUid()).get("is_delete"));
    }
}
