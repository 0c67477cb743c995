/*
 * Passes a target uid to a new ChatFragment through its argument Bundle. create stores the uid,
 * get writes it only when it is non-null, and inject copies it back onto the fragment only if the
 * key is present, so a missing uid leaves the fragment's field untouched.
 */
package com.dradalio.app.ui.frag.main.im;

import android.os.Bundle;

public final class ChatFragmentCreator {
    private String targetUid;

    private ChatFragmentCreator() {
    }

    public static ChatFragmentCreator create(String targetUid) {
        ChatFragmentCreator creator = new ChatFragmentCreator();
        creator.targetUid = targetUid;
        return creator;
    }

    public static void inject(ChatFragment target) {
        final Bundle extras = target.getArguments();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("targetUid")) {
            target.setTargetUid((String) extras.get("targetUid"));
        }
    }

    public ChatFragment get() {
        final Bundle extras = new Bundle();
        if (targetUid != null) {
            extras.putString("targetUid", targetUid);
        }
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(extras);
        return fragment;
    }
}
