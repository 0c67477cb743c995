package com.dradalio.app.ui.activity.main.im;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.chat.session.ChatViewModel;
import com.dradalio.app.model.im.msg.MessageWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** Test steps of the IM jobs: the other user's phone, and what a chat's list shows. */
public final class ImSteps {

    private ImSteps() {
    }

    /** The other user's phone sends text to the user signed in here. */
    public static void peerSends(String peerUid, String toUid, String text) {
        RongIMClient.getInstance().sendFrom(peerUid, Conversation.ConversationType.PRIVATE, toUid, TextMessage.obtain(text));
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
        app.im.ImManager.INSTANCE.checkLoginAndConnect();
        for (int i = 0; i < 50 && RongIMClient.getInstance().getCurrentUserId() == null; i++) {
            idle(1);
        }
    }

    /** Runs the main looper for seconds of its clock, letting background work finish. */
    public static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
