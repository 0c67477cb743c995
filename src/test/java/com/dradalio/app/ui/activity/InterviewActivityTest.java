package com.dradalio.app.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppUtils;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.ui.activity.call.CallSteps;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/**
 * The host interview screen, from the Intent the invite-code route starts for a host
 * (InviteCodeRouteLambda opens it only when UserInfo.isApkAnchor(), false in this app build): the
 * start button asks for the camera and microphone, then tells the interview service the host is
 * ready for the interviewer's call.
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void theStartButtonMakesTheHostReadyForTheInterviewCall() throws Exception {
        String uid = StandInAccount.signIn("15552401").getUid();
        InterviewActivityCreator.create(false).start(AppUtils.appContext);
        Intent intent = CallSteps.nextStarted();
        InterviewActivity interview = Robolectric.buildActivity(InterviewActivity.class, intent).setup().get();
        CallSteps.grantCameraAndMicrophone();

        interview.permissionClickHandler.clickListener.invoke(interview.getWindow().getDecorView());
        CallSteps.idle(2000);

        assertEquals("ready", UserEndpoints.user(uid).get("had_interview_status"));
        assertFalse(interview.isFinishing());
    }
}
