/*
 * Tests the code screen through static helpers. open starts the screen from a plain host activity
 * and waits until a code has been sent, and type fills the VerificationView. waitForNext polls for
 * the next screen, and knownUser writes a user record beforehand. The backend's users table is
 * keyed "phone:" plus area code plus number, and UserSession.instance is compared with that
 * record's token and uid. Each test uses its own number under area code 44.
 */
package com.dradalio.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage2.UserSession;
import backend.AccountEndpoints;
import backend.BackendServer;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.view.VerificationView;

/**
 * The SMS-code screen as CheckPhone opens it (the activity's own start with is_send_sms): it asks
 * the backend stand-in for a code, the code is typed into the VerificationView, and the answer
 * decides where the app goes next.
 */
@RunWith(RobolectricTestRunner.class)
public class InputVerificationCodeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks once before idling, then runs up to 200 rounds of 50 ms looper time plus a 25 ms
        // sleep. That is 10 s of looper time and at least 5 s of wall time before the assertion
        // fails.
        boolean reached = condition.getAsBoolean();
        for (int i = 0; i < 200 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            reached = condition.getAsBoolean();
        }
        assertTrue("condition not reached in time", reached);
    }

    /**
     * Opens the screen with the Intent its own start makes when an activity calls it as CheckPhone
     * does (type, area code, number, is_send_sms), and waits for the code the screen asks the
     * stand-in to send.
     */
    static InputVerificationCodeActivity open(String type, String phone) throws Exception {
        // A plain Activity calls the screen's static start so the Intent lands on the host's
        // shadow. "44" and "GB" are the area code and country, and the trailing true is
        // is_send_sms.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InputVerificationCodeActivity.start(host, type, "44", "GB", phone, null, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        InputVerificationCodeActivity activity =
                Robolectric.buildActivity(InputVerificationCodeActivity.class, intent).setup().get();
        // Waiting for both the stored code and the view model's SUCCESS state keeps typing from
        // racing the send request.
        waitFor(() -> AccountEndpoints.lastCode("44" + phone) != null
                && activity.viewModel.getSendCodeResult().stateLive.getValue() == NLive.State.SUCCESS);
        // The code arrives by SMS a moment later; the fields have taken focus by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Types code digit by digit into the screen's VerificationView fields. */
    static void type(InputVerificationCodeActivity activity, String code) {
        VerificationView view = find(activity.getWindow().getDecorView(), VerificationView.class);
        // Field i gets digit i, so code must not have more characters than the view has child
        // fields.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) view.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent nextStarted(InputVerificationCodeActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Screens started from the application context are recorded on the application's shadow,
        // so that queue is checked when the activity's is empty. Either call removes the Intent it
        // returns.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent waitForNext(InputVerificationCodeActivity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    /** Puts a known account for phone into the stand-in's store, as an earlier sign-up leaves it. */
    static Map<String, Object> knownUser(String phone, String banReason) {
        Map<String, Object> user = new LinkedHashMap<>();
        // The uid is "2" plus the phone's last seven digits, so "447700900103" gives "20900103".
        // ban_reason is written only when one is given, and the record is stored under "phone:" +
        // phone.
        user.put("uid", "2" + phone.substring(phone.length() - 7));
        user.put("phone", phone);
        user.put("nickname", "Known");
        user.put("sex", "1");
        if (banReason != null) user.put("ban_reason", banReason);
        BackendServer.store().table("users").put("phone:" + phone, user);
        return user;
    }

    @Test
    public void rightCodeForNewUserOpensGenderAndStoresTheSession() throws Exception {
        InputVerificationCodeActivity activity = open("register", "7700900101");
        // The code the backend recorded for "44" + "7700900101" is the right one.
        type(activity, AccountEndpoints.lastCode("447700900101"));

        Intent next = waitForNext(activity);
        assertEquals(GenderActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> stored = BackendServer.store().table("users").get("phone:447700900101");
        assertNotNull(stored);
        // The session must hold the token and uid the backend wrote for the new user.
        assertEquals(stored.get("token"), UserSession.instance.getToken());
        assertEquals(stored.get("uid"), UserSession.instance.getUserId());
    }

    @Test
    public void wrongCodeTakesTheErrorPathAndStoresNoSession() throws Exception {
        String before = UserSession.instance.getToken();
        InputVerificationCodeActivity activity = open("register", "7700900102");
        String code = AccountEndpoints.lastCode("447700900102");
        // Drops the first digit and appends that digit plus one, with 9 wrapping to 0: "123456"
        // becomes "234562". The result can never equal the code, since that would need every digit
        // equal to the first and the last one different from it.
        type(activity, code.substring(1) + (code.charAt(0) == '9' ? '0' : (char) (code.charAt(0) + 1)));

        // The view model turning enabled again is taken as the end of the failed check. Then there
        // must be no user record, no new token and no started screen.
        waitFor(() -> Boolean.TRUE.equals(activity.viewModel.isEnabled().getValue()));
        assertNull(BackendServer.store().table("users").get("phone:447700900102"));
        assertEquals(before, UserSession.instance.getToken());
        assertNull(nextStarted(activity));
    }

    @Test
    public void knownUserGoesToTheMainScreen() throws Exception {
        knownUser("447700900103", null);
        InputVerificationCodeActivity activity = open("login", "7700900103");
        type(activity, AccountEndpoints.lastCode("447700900103"));

        Intent next = waitForNext(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Logging in puts the token from the known user's record into the session.
        assertEquals(BackendServer.store().table("users").get("phone:447700900103").get("token"), UserSession.instance.getToken());
    }

    @Test
    public void bannedUserGetsTheBanNotice() throws Exception {
        knownUser("447700900104", "spam");
        InputVerificationCodeActivity activity = open("login", "7700900104");
        // The token is read after open, so only the code check can change it.
        String before = UserSession.instance.getToken();
        type(activity, AccountEndpoints.lastCode("447700900104"));

        Intent next = waitForNext(activity);
        assertEquals(UserBanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("spam", next.getStringExtra("reason"));
        assertEquals(before, UserSession.instance.getToken());
        // The banned user's record must get no token.
        assertFalse(BackendServer.store().table("users").get("phone:447700900104").containsKey("token"));
    }
}
