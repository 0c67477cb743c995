/*
 * Reaches the banned-account screen through a phone login on the code screen, then checks the
 * screen that login opens. reachBan is shared by both tests. It records a known user with a
 * reason, types the code the backend sent, and builds the screen from the Intent that follows. One
 * test follows the notice's feedback span to the feedback screen, and the other presses the app
 * bar's back icon.
 */
package com.dradalio.app.ui.activity.login;

import static com.dradalio.app.ui.activity.login.InputVerificationCodeActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.span.FeedbackLinkSpan;
import backend.AccountEndpoints;
import backend.BackendServer;
import com.dradalio.app.R;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.setting.FeedbackActivity;

/**
 * The banned-account notice as the phone sign-in reaches it: a banned account's login answer
 * (VerifyErrorHandler) opens it with the server's reason; its feedback link and back icon work.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBanActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    private static UserBanActivity reachBan() throws Exception {
        // The reason given here is what getReason and the feedback Intent must both carry.
        InputVerificationCodeActivityTest.knownUser("447700900201", "fake profile");
        // The code screen is given the number without its 44 prefix, while the backend records the
        // code under the full number.
        InputVerificationCodeActivity login = InputVerificationCodeActivityTest.open("login", "7700900201");
        InputVerificationCodeActivityTest.type(login, AccountEndpoints.lastCode("447700900201"));
        Intent ban = InputVerificationCodeActivityTest.waitForNext(login);
        UserBanActivity activity = Robolectric.buildActivity(UserBanActivity.class, ban).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheNoticeAndItsFeedbackLinkOpensFeedbackWithTheReason() throws Exception {
        UserBanActivity activity = reachBan();
        assertEquals("fake profile", activity.getReason());

        TextView tips = activity.findViewById(R.id.aau);
        assertEquals(activity.getString(R.string.yq), tips.getText().toString());
        FeedbackLinkSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.getText().length(), FeedbackLinkSpan.class);
        assertEquals(1, links.length);

        // The span's onClick is called directly on the text view, not through a touch.
        links[0].onClick(tips);
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen is told it came from a ban and is given the same reason.
        assertEquals("block", feedback.getStringExtra("from"));
        assertEquals("fake profile", feedback.getStringExtra("reason"));
    }

    @Test
    public void backIconClosesTheNotice() throws Exception {
        UserBanActivity activity = reachBan();
        // The app bar's back icon: its image sits in the container that takes the click.
        View back = (View) find(activity.getAppBar(), ImageView.class).getParent();
        // performClick returns true only when a click listener is set, so this also shows that the
        // container handles the tap.
        assertTrue(back.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
