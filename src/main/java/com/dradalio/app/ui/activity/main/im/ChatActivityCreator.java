/*
 * Builds and starts intents for ChatActivity that carry an optional "targetId" string extra, and
 * copies that extra back onto the activity. A caller gets an instance from create and then calls
 * one of the start overloads; newIntent returns the same intent without starting it. inject is the
 * receiving side: it reads the intent and calls ChatActivity.setTargetId.
 */
package com.dradalio.app.ui.activity.main.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class ChatActivityCreator {
    private String targetId;

    private ChatActivityCreator() {}

    public static ChatActivityCreator create(String targetId) {
        ChatActivityCreator creator = new ChatActivityCreator();
        creator.targetId = targetId;
        return creator;
    }

    public static void inject(ChatActivity activity, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An intent without extras leaves targetId at the activity's own default.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("targetId")) {
            activity.setTargetId((String) bundle.get("targetId"));
        }
    }

    public static Intent newIntent(Context context, String targetId) {
        Intent intent = new Intent(context, ChatActivity.class);
        // A null id adds no extra, so inject will not call setTargetId.
        if (targetId != null) {
            intent.putExtra("targetId", targetId);
        }
        return intent;
    }

    public void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        if (targetId != null) {
            intent.putExtra("targetId", targetId);
        }
        // A context that is not an Activity, such as an application or service context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only an Activity or a Fragment is accepted; anything else, null included, throws
     * IllegalStateException before an intent is built. The result comes back to whichever host
     * started the activity.
     */
    public void start(Object objectHost, int requestCode) {
        final boolean hostIsActivity = objectHost instanceof Activity;
        final boolean hostIsFragment = objectHost instanceof Fragment;
        final Context context;
        if (hostIsActivity) {
            context = (Context) objectHost;
        } else if (hostIsFragment) {
            context = ((Fragment) objectHost).getContext();
        } else {
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }
        Intent intent = new Intent(context, ChatActivity.class);
        if (targetId != null) {
            intent.putExtra("targetId", targetId);
        }
        if (hostIsActivity) {
            ((Activity) objectHost).startActivityForResult(intent, requestCode);
        } else if (hostIsFragment) {
            ((Fragment) objectHost).startActivityForResult(intent, requestCode);
        }
    }
}
