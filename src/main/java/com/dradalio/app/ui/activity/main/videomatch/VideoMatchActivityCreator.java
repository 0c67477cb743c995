/*
 * Starts VideoMatchActivity with an Intent that carries no extras, either directly from any
 * Context or for a result from an Activity or Fragment host.
 */
package com.dradalio.app.ui.activity.main.videomatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class VideoMatchActivityCreator {
    private VideoMatchActivityCreator() {
    }


    public static VideoMatchActivityCreator create() {
        return new VideoMatchActivityCreator();
    }

    /**
     * Nothing is copied into the activity; the bundle returned by getExtras is discarded.
     */
    public static void inject(VideoMatchActivity activity, Intent intent) {
        intent.getExtras();
    }

    /**
     * Returns the bare Intent without FLAG_ACTIVITY_NEW_TASK, so a caller launching it from a
     * non-Activity context must add that flag itself.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, VideoMatchActivity.class);
    }

    public void start(Context context) {
        if(context == null) {
            return;
        }

        Intent intent = new Intent(context, VideoMatchActivity.class);
        // FLAG_ACTIVITY_NEW_TASK: required when starting from a non-activity context
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Any host other than an Activity or Fragment throws IllegalStateException; the Fragment's
     * context only serves to build the Intent's component.
     */
    public void start(Object host, int requestCode) {
        Context context;
        if((host instanceof Activity)) {
            context = (Context)host;
        }
        else if(!(host instanceof Fragment)) {
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }
        else {
            context = ((Fragment)host).getContext();
        }

        Intent intent = new Intent(context, VideoMatchActivity.class);
        if((host instanceof Activity)) {
            ((Activity)host).startActivityForResult(intent, requestCode);
            return;
        }

        if((host instanceof Fragment)) {
            ((Fragment)host).startActivityForResult(intent, requestCode);
        }
    }
}
