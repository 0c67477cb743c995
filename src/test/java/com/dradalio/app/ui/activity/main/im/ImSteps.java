package com.dradalio.app.ui.activity.main.im;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import app.chat.session.ChatViewModel;
import app.im.ImManager;
import com.dradalio.app.model.im.msg.MessageWrapper;
import com.dradalio.app.service.LongConnService;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.websocket.data.AliveStatus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Test steps of the IM jobs: the other user's phone, and what a chat's list shows. */
public final class ImSteps {

    private ImSteps() {
    }

    /** The other user's phone sends text to the user signed in here. */
    public static void peerSends(String peerUid, String toUid, String text) {
        RongIMClient.getInstance().sendFrom(peerUid, Conversation.ConversationType.PRIVATE, toUid, TextMessage.obtain(text));
    }

    /**
     * What the phone of uid holds from fromUid, newest first: the IM signed in as uid (the
     * stand-in's token is the user id) reads it, then the user signed in before is signed in again.
     */
    public static List<Message> peerHolds(String uid, String fromUid) {
        String signedIn = RongIMClient.getInstance().getCurrentUserId();
        RongIMClient.connect(uid, null);
        List<Message> held = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, fromUid, -1, 100,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        held.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        RongIMClient.connect(signedIn, null);
        return held;
    }

    /** The texts of the chat's message rows, oldest first. */
    public static List<String> texts(ChatViewModel viewModel) {
        List<String> texts = new ArrayList<>();
        for (Object row : viewModel.messageList.getValue()) {
            if (row instanceof MessageWrapper && ((MessageWrapper) row).getContent() instanceof TextMessage) {
                texts.add(((TextMessage) ((MessageWrapper) row).getContent()).getContent());
            }
        }
        return texts;
    }

    /** Signs the app's stored session in to the IM stand-in as the app does (token from the backend). */
    public static void connectIm() {
        ImManager.INSTANCE.checkLoginAndConnect();
        MainScreenSteps.await(() -> RongIMClient.getInstance().getCurrentUserId() != null);
    }

    /**
     * The phone's part of LongConnService.start (the main screen calls it): the declared service
     * bound and its started Intent run; returns the service once the long connection is ready.
     */
    public static ServiceController<LongConnService> longConnection() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<LongConnService> service = bound(app);
        LongConnService.start(app);
        shadowOf(Looper.getMainLooper()).idle();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        MainScreenSteps.await(() -> LongConnService.getConnector().getAliveStatus() == AliveStatus.Ready);
        return service;
    }

    /**
     * The main screen from the launcher, which starts the long connection itself; the phone's part
     * (binding the declared service, running the Intent it was started with) done here. Returns
     * the service once the connection is ready.
     */
    public static ServiceController<LongConnService> mainScreenWithLongConnection() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<LongConnService> service = bound(app);
        MainScreenSteps.launch();
        runStarted(app, service);
        assertTrue(MainScreenSteps.await(() -> LongConnService.getConnector().getAliveStatus() == AliveStatus.Ready));
        return service;
    }

    /** Runs the service from the Intent the app started it with (LongConnService.start), as the phone does. */
    public static void runStarted(Application app, ServiceController<LongConnService> service) {
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull(started);
        } while (!LongConnService.class.getName().equals(started.getComponent().getClassName()));
        service.withIntent(started).startCommand(0, 1);
    }

    /** The phone's part of binding: the declared service created and its binder handed over. */
    public static ServiceController<LongConnService> bound(Application app) {
        ServiceController<LongConnService> service = Robolectric.buildService(LongConnService.class).create();
        Intent bind = new Intent(app, LongConnService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, LongConnService.class), service.get().onBind(bind));
        return service;
    }

    /** Writes a plain picture and picks it from the chat's album; the chat opens ChargeImageActivity for it. */
    public static ShadowActivity.IntentForResult pickPicture(ChatActivity chat, String name, int width, int height) throws IOException {
        File picture = new File(chat.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.chatFragment.getInputBar().getAlbumLauncher().launch(Uri.fromFile(picture).toString());
        return shadowOf(chat).getNextStartedActivityForResult();
    }
}
