/*
 * Carries an optional path string to VerifyAccountThirdActivity under the extra key "path".
 * create(path) stores the value, and each start method copies it into a fresh intent.
 * start(Context) adds the new-task flag for non-Activity contexts, and start(Object, int) launches
 * for a result from an Activity or Fragment host. newIntent builds the same intent statically, and
 * inject reads "path" back out and hands it to the activity's setPath.
 */
package com.dradalio.app.ui.activity.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class VerifyAccountThirdActivityCreator {
    /**
     * Held from create until start, and written into every intent this instance builds.
     */
    private String path;

    private VerifyAccountThirdActivityCreator() {}

    public static VerifyAccountThirdActivityCreator create(String path) {
        final VerifyAccountThirdActivityCreator creator = new VerifyAccountThirdActivityCreator();
        creator.path = path;

        return creator;
    }

    public static void inject(VerifyAccountThirdActivity activity, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        // The key is read only when present, so an intent whose extras lack "path" leaves the
        // activity's current path untouched.
        if (extras.containsKey("path")) {
            activity.setPath((String)extras.get("path"));
        }
    }

    public static Intent newIntent(Context context, String path) {
        final Intent intent = new Intent(context, VerifyAccountThirdActivity.class);

        // A null path is simply left out, and inject then sees an absent key, so the activity
        // keeps its own default.
        if (path != null) {
            intent.putExtra("path", path);
        }

        return intent;
    }

    /**
     * will not add flag FLAG_ACTIVITY_NEW_TASK when context is Activity
     */
    public void start(final Context context) {
        if (context == null) {
            return;
        }
        final Intent intent = new Intent(context, VerifyAccountThirdActivity.class);

        if (path != null) {
            intent.putExtra("path", path);
        }

        // Only non-Activity contexts get FLAG_ACTIVITY_NEW_TASK, because they have no task for the
        // new screen to join.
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

        // Any host that is neither an Activity nor a Fragment throws IllegalStateException before
        // the path is attached.
        if (isActivityHost) {
            context = (Context) objectHost;
        } else if (objectHost instanceof Fragment) {
            context = ((Fragment) objectHost).getContext();
        } else {
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }

        final Intent intent = new Intent(context, VerifyAccountThirdActivity.class);

        if (path != null) {
            intent.putExtra("path", path);
        }

        if (isActivityHost) {
            ((Activity) objectHost).startActivityForResult(intent, requestCode);
        } else if (objectHost instanceof Fragment) {
            ((Fragment) objectHost).startActivityForResult(intent, requestCode);
        }
    }
}
