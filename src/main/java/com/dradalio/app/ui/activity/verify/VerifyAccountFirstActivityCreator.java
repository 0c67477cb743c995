/*
 * Builds and launches intents for VerifyAccountFirstActivity, which carries no extras. A caller
 * gets an instance from create() and calls one of the two start methods. The Context form starts
 * the screen with no result, and the Object form goes through an Activity or Fragment host so a
 * result can come back under the request code. newIntent returns the same bare intent for callers
 * that launch it themselves, and inject is the receiving-side hook for the activity's own intent.
 */
package com.dradalio.app.ui.activity.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class VerifyAccountFirstActivityCreator {

    private VerifyAccountFirstActivityCreator() {}

    public static VerifyAccountFirstActivityCreator create() {
        return new VerifyAccountFirstActivityCreator();
    }

    public static void inject(VerifyAccountFirstActivity activity, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

    }

    public static Intent newIntent(Context context) {
        return new Intent(context, VerifyAccountFirstActivity.class);
    }

    /**
     * will not add flag FLAG_ACTIVITY_NEW_TASK when context is Activity
     */
    public void start(final Context context) {
        // A null context turns the call into a silent no-op instead of a crash.
        if (context == null) {
            return;
        }
        final Intent intent = new Intent(context, VerifyAccountFirstActivity.class);

        // A non-Activity context, such as an application or service context, has no task to join,
        // so Android needs FLAG_ACTIVITY_NEW_TASK to start the screen.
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

        if (isActivityHost) {
            context = (Context) objectHost;
        } else if (objectHost instanceof Fragment) {
            context = ((Fragment) objectHost).getContext();
        } else {
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }

        final Intent intent = new Intent(context, VerifyAccountFirstActivity.class);


        if (isActivityHost) {
            ((Activity) objectHost).startActivityForResult(intent, requestCode);
        } else if (objectHost instanceof Fragment) {
            ((Fragment) objectHost).startActivityForResult(intent, requestCode);
        }
    }
}
