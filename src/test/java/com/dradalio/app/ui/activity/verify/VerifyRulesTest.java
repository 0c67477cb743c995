/*
 * Checks two verification rules against the shared backend. A submit from the third step fails
 * when its photo file is missing or has zero bytes. The screen's live state then turns false, a
 * failure toast shows and the screen stays open, and neither the backend nor the session leaves
 * its earlier status. The second test writes under_review, then pass, into the stored user and
 * resumes the main screen so the session reloads it. While under review, the verify task and the
 * invite screen's redeem only show a toast; once passed, the redeem opens the web page. The screen
 * is set 3000dp tall.
 */
package com.dradalio.app.ui.activity.verify;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.binding.InviteFriendsBinding2;
import app.binding.TaskItemBinding2;
import app.binding.VerifyAccountBinding2;
import app.storage2.UserSession;
import app.util.AppUtils;
import backend.StandInAccount;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.me.InviteFriendsActivity;
import com.dradalio.app.ui.activity.main.me.InviteFriendsActivityCreator;
import com.dradalio.app.ui.activity.main.me.MeTabTest;
import com.dradalio.app.ui.activity.main.me.TaskActivity;
import com.dradalio.app.ui.activity.main.me.TaskActivityCreator;
import com.dradalio.app.ui.activity.web.CommonWebActivity;

/** Rules of the account verification: a submit without a photo the server takes, and the verified check the app's routes make. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class VerifyRulesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once for the class; both tests sign in with their own numbers against this one
        // backend.
        MainScreenSteps.startBackend();
    }

    /** The third step for the photo at path, submitted; it stays open with the failure told. */
    private static void submitFails(File photo, String uid) {
        // Starts the third step with the given path whether or not the file exists or holds bytes.
        VerifyAccountThirdActivityCreator.create(photo.getPath()).start(AppUtils.appContext);
        VerifyAccountThirdActivity submit = start(VerifyAccountThirdActivity.class);
        binding(submit, VerifyAccountBinding2.class).titleView.performClick();
        // Only FALSE ends this wait; null or TRUE keep it going, so a submit that succeeded would
        // not satisfy it.
        waitFor("the failure", () -> Boolean.FALSE.equals(submit.viewModel.liveState.getValue()));
        // A short idle lets the toast posted with the failure show before it is read.
        idleFor(0.3);
        assertEquals(submit.getString(R.string.f4), MainScreenSteps.toastText());
        assertFalse(submit.isFinishing());
        // The stored user has no verify_status at all and the session still reads init, so a
        // failed submit writes nothing on either side.
        assertNull(stored(uid).get("verify_status"));
        assertEquals("init", UserSession.INSTANCE.currentUser().getVerifyStatus());
    }

    @Test
    public void aMissingOrEmptyPhotoIsNotSubmitted() throws Exception {
        UserInfo me = StandInAccount.signIn("15551811");
        // This file is never created, so the first submit has no photo at all.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        submitFails(gone, me.getUid());
        // The uploader refuses a file of no bytes.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.jpg");
        // createNewFile returns true only when the file did not exist before, so the second submit
        // gets a fresh zero-byte file; because the user is the same, its init check also shows the
        // first failure changed nothing.
        assertTrue(empty.createNewFile());
        submitFails(empty, me.getUid());
    }

    @Test
    public void theVerifiedCheckFollowsTheReview() throws Exception {
        MeTabTest.meTab("15551812", "Rue");
        String uid = UserSession.INSTANCE.currentUser().getUid();
        // The status is written straight into the backend's store; pausing and resuming the main
        // screen makes the app reload the user, and the wait confirms the session picked it up.
        stored(uid).put("verify_status", "under_review");
        MainScreenSteps.controller.pause().resume();
        waitFor("the review state", () -> "under_review".equals(UserSession.INSTANCE.currentUser().getVerifyStatus()));
        // Drains every start recorded before this point, so later checks only see starts caused by
        // this test.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the main screen opened before
        }

        // Under review, the verify task and the redeem (RouterUtil.runIfVerified) only tell so.
        TaskActivityCreator.create().start(AppUtils.appContext);
        TaskActivity tasks = start(TaskActivity.class);
        // Finds the task row whose title contains "verify" once the list has it, and taps that
        // row's receive view.
        waitFor("the verify task", () -> bindings(tasks.getWindow().getDecorView(), TaskItemBinding2.class).stream()
                .filter(item -> item.titleText.getText().toString().contains("verify")).findFirst().orElse(null))
                .receiveView.performClick();
        idleFor(0.3);
        // Under review, the verify task only shows the z0 toast.
        assertEquals(tasks.getString(R.string.z0), MainScreenSteps.toastText());
        InviteFriendsActivityCreator.create().start(AppUtils.appContext);
        InviteFriendsActivity invite = start(InviteFriendsActivity.class);
        // The redeem is tapped only after the profit-point live data holds a value.
        waitFor("the redeem link", () -> invite.viewModel.getProfitPointLive().getValue());
        binding(invite, InviteFriendsBinding2.class).rewardView.performClick();
        idleFor(0.3);
        // Under review, the redeem shows the z1 toast and starts nothing.
        assertEquals(invite.getString(R.string.z1), MainScreenSteps.toastText());
        assertNull(shadowOf(invite).getNextStartedActivity());

        // The reviewer passes it; the me tab reloads the user, and the redeem goes through.
        stored(uid).put("verify_status", "pass");
        MainScreenSteps.controller.pause().resume();
        waitFor("the pass", () -> "pass".equals(UserSession.INSTANCE.currentUser().getVerifyStatus()));
        // 600 ms of real time is more than the half second since the earlier redeem tap, so this
        // tap is not dropped.
        Thread.sleep(600); // the button takes one tap each half second
        binding(invite, InviteFriendsBinding2.class).rewardView.performClick();
        // With the status passed, the same tap now starts CommonWebActivity.
        Intent redeem = shadowOf(invite).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), redeem.getComponent().getClassName());
    }
}
