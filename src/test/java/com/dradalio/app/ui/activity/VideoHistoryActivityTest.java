package com.dradalio.app.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.MessageFragment;
import app.binding.VideoHistoryBinding;
import app.binding.VideoHistoryBinding2;
import app.binding.VideoHistoryBinding3;
import app.status.TabManager;
import backend.BackendServer;
import backend.HostPhone;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.VideoHistoryData;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.ui.activity.call.CallSteps;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.pay.PaySteps;

@RunWith(RobolectricTestRunner.class)
public class VideoHistoryActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend address is set once per class, before any account or call is made against
        // it.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void theHistoryRowOpensTheUsersCalledAndCallsTheOneShown() throws Exception {
        HostPhone host = HostPhone.register("15552101");
        UserInfo user = StandInAccount.signIn("15552102");
        // Gives the user enough coins (200, as the call tests use) for the call placed from the
        // history at the end.
        UserEndpoints.user(user.getUid()).put("coin", "200");
        // The host calls the user and hangs up at once, which leaves the call the history list is
        // expected to show first.
        host.hangUp(host.call(user.getUid()).get("sid").getAsString());

        // The im tab draws the video-history row; its arrow opens the history.
        MainActivity main = MainScreenSteps.launch();
        // Tab 0 is selected so the im tab's MessageFragment is the page whose list is read below.
        TabManager.instance.selectTab(0);
        MainScreenSteps.idle(1);
        ViewGroup list = MainScreenSteps.page(main, MessageFragment.class).getView().findViewById(R.id.np);
        VideoHistoryBinding row = MainScreenSteps.row(list, VideoHistoryBinding.class);
        ((View) row.primaryView).performClick();
        Intent intent = CallSteps.nextStarted();
        // The history screen is built from the started Intent, so it gets whatever data the row's
        // click packed into it.
        VideoHistoryActivity history = Robolectric.buildActivity(VideoHistoryActivity.class, intent).setup().get();
        CallSteps.idle(500);

        // The history's list draws the host's row; the call button calls the one shown.
        assertEquals(host.uid(), history.viewModel.historyList.getValue().get(0).getFuid());
        // Reading a row from the history list checks that the list drew the host's row; the
        // returned binding is not used further.
        MainScreenSteps.row(PaySteps.binding(history, VideoHistoryBinding2.class).historyList, ViewDataBinding.class);
        // Granted before the click, since placing a call asks for the camera, microphone and phone
        // state.
        CallSteps.grantCameraAndMicrophone();
        PaySteps.binding(history, VideoHistoryBinding3.class).mboundView2.performClick();
        Intent call = CallSteps.nextStarted();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(host.uid(), call.getStringExtra("targetId"));
    }

    @Test
    public void anEmptyHistoryOpensAnEmptyScreen() throws Exception {
        StandInAccount.signIn("15552103");
        Intent intent = VideoHistoryActivityCreator.newIntent(RuntimeEnvironment.getApplication(), new VideoHistoryData(new ArrayList<>()));
        VideoHistoryActivity history = Robolectric.buildActivity(VideoHistoryActivity.class, intent).setup().get();
        CallSteps.idle(500);

        assertTrue(history.viewModel.historyList.getValue().isEmpty());
        assertFalse(history.isFinishing());
    }
}
