package com.dradalio.app.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiServiceFactory;
import app.net.service.ChatApi;
import backend.BackendServer;
import backend.HostPhone;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.bind.binder.im.VideoHistoryListBinder;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.ui.activity.call.CallSteps;

@RunWith(RobolectricTestRunner.class)
public class VideoHistoryActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void theHistoryRowOpensTheUsersCalledAndCallsTheOneShown() throws Exception {
        HostPhone host = HostPhone.register("15552101");
        UserInfo user = StandInAccount.signIn("15552102");
        UserEndpoints.user(user.getUid()).put("coin", "200");
        host.hangUp(host.call(user.getUid()));
        VideoHistoryListBinder row = new VideoHistoryListBinder();
        row.setVideoHistory(CallSteps.first(ApiServiceFactory.getService(ChatApi.class).getVideoHistory(user.getUid())));

        row.getGoToDetail().clickListener.invoke(null);
        Intent intent = CallSteps.nextStarted();
        VideoHistoryActivity history = Robolectric.buildActivity(VideoHistoryActivity.class, intent).setup().get();
        CallSteps.idle(500);

        assertEquals(host.uid(), history.viewModel.historyList.getValue().get(0).getFuid());
        CallSteps.grantCameraAndMicrophone();
        history.historyClickHandler.clickListener.invoke(null);
        Intent call = CallSteps.nextStarted();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(host.uid(), call.getStringExtra("targetId"));
    }
}
