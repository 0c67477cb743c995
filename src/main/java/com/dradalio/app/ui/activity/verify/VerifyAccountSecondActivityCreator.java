/*
 * Creates and fires intents that open VerifyAccountSecondActivity, with no extras attached.
 * create() yields an instance whose start(Context) launches directly, while start(Object, int)
 * needs an Activity or Fragment as host so the result returns to that host under the request code.
 * newIntent serves callers that want the intent without starting it, and inject is where the
 * activity hands back its received intent.
 */
package com.dradalio.app.ui.activity.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class VerifyAccountSecondActivityCreator {

    private VerifyAccountSecondActivityCreator() {}

    public static VerifyAccountSecondActivityCreator create() {
        return new VerifyAccountSecondActivityCreator();
    }

    public static void inject(VerifyAccountSecondActivity activity, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

    }

    public static Intent newIntent(Context context) {
        return new Intent(context, VerifyAccountSecondActivity.class);
    }

    /**
     * will not add flag FLAG_ACTIVITY_NEW_TASK when context is Activity
     */
    public void start(final Context context) {
        // Returning on null avoids building an intent that could not be started.
        if (context == null) {
            return;
        }
        final Intent intent = new Intent(context, VerifyAccountSecondActivity.class);

        // The new-task flag is added only for non-Activity contexts, which cannot start an
        // activity inside an existing task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * objectHost must be one of activity or fragment
     *
     * @param objectHost  fragment or activity
     * @param requestCode request code
     */
    public void start(final Object objectHost, final int requestCode) {
        final Context context;
        final boolean isActivityHost = objectHost instanceof Activity;

        // The Activity test is done once and reused below, so the host picks both the context and
        // which startActivityForResult runs. Any other type throws IllegalStateException before an
        // intent is built.
        if (isActivityHost) {
            context = (Context) objectHost;
        } else if (objectHost instanceof Fragment) {
            context = ((Fragment) objectHost).getContext();
        } else {
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }

        final Intent intent = new Intent(context, VerifyAccountSecondActivity.class);


        if (isActivityHost) {
            ((Activity) objectHost).startActivityForResult(intent, requestCode);
        } else if (objectHost instanceof Fragment) {
            ((Fragment) objectHost).startActivityForResult(intent, requestCode);
        }
    }
}
