/*
 * Starts InviteFriendsActivity with an intent that carries no extras, either plainly or for a
 * result from an Activity or Fragment host. create returns a fresh instance with no state, and
 * newIntent builds the same intent without starting it.
 */
package com.dradalio.app.ui.activity.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class InviteFriendsActivityCreator {
    private InviteFriendsActivityCreator() {}

    public static InviteFriendsActivityCreator create() {
        InviteFriendsActivityCreator creator = new InviteFriendsActivityCreator();
        return creator;
    }

    /**
     * Only fetches the bundle and reads no keys, so the activity keeps its own values.
     */
    public static void inject(InviteFriendsActivity activity, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        return intent;
    }

    /**
     * A null context returns without starting anything.
     */
    public void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        // Contexts that are not an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Throws IllegalStateException for any host that is neither an Activity nor a Fragment, null
     * included.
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
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        if (hostIsActivity) {
            ((Activity) objectHost).startActivityForResult(intent, requestCode);
        } else if (hostIsFragment) {
            ((Fragment) objectHost).startActivityForResult(intent, requestCode);
        }
    }
}
