/*
 * Carries an optional VideoMatchPushData to VideoMatchInviteActivity, serialized to a JSON string
 * under the "data" extra. A sender calls newIntent, or calls create followed by start.
 * VideoMatchInviteActivity is then given to inject with its Intent, which parses the string with
 * Gson and hands the object to setData. Writer and reader share the literal key "data", so
 * renaming it on one side alone drops the payload.
 */
package com.dradalio.app.ui.activity.main.videomatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.device.JsonUtils;

import com.dradalio.app.model.alive.VideoMatchPushData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class VideoMatchInviteActivityCreator {
    /**
     * Set once by create; may be null, in which case no extra is written.
     */
    private VideoMatchPushData data;

    private VideoMatchInviteActivityCreator() {
    }

    public static VideoMatchInviteActivityCreator create(VideoMatchPushData data) {
        VideoMatchInviteActivityCreator creator = new VideoMatchInviteActivityCreator();
        creator.data = data;
        return creator;
    }

    /**
     * Missing extras or a missing "data" key leave the activity's data unchanged.
     */
    public static void inject(VideoMatchInviteActivity activity, Intent intent) {
        Bundle extras = intent.getExtras();
        if(extras == null) {
            return;
        }

        if(extras.containsKey("data")) {
            Type type = new TypeToken<VideoMatchPushData>() {

            }.getType();
            // Only fromJson sits in the try: a failure there prints its stack trace and setData is
            // skipped, while a non-String value fails the cast outside the try.
            String json = (String)extras.get("data");
            try {
                activity.setData((VideoMatchPushData)JsonUtils.INSTANCE.gson.fromJson(json, type));
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the payload the same way as start, but returns the Intent unstarted and without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent newIntent(Context context, VideoMatchPushData data) {
        Intent intent = new Intent(context, VideoMatchInviteActivity.class);
        if(data != null) {
            try {
                intent.putExtra("data", JsonUtils.INSTANCE.toJson(data));
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        return intent;
    }

    public void start(Context context) {
        // With a null context nothing happens.
        if(context == null) {
            return;
        }

        Intent intent = new Intent(context, VideoMatchInviteActivity.class);
        VideoMatchPushData data = this.data;
        if(data != null) {
            try {
                intent.putExtra("data", JsonUtils.INSTANCE.toJson(data));
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        // FLAG_ACTIVITY_NEW_TASK: required when starting from a non-activity context
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Launches for a result, so requestCode comes back in the host's onActivityResult; a host that
     * is neither an Activity nor a Fragment throws IllegalStateException.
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

        Intent intent = new Intent(context, VideoMatchInviteActivity.class);
        VideoMatchPushData data = this.data;
        if(data != null) {
            try {
                intent.putExtra("data", JsonUtils.INSTANCE.toJson(data));
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        if((host instanceof Activity)) {
            ((Activity)host).startActivityForResult(intent, requestCode);
            return;
        }

        // Always true here, since hosts that are neither Fragment nor Activity threw earlier.
        if((host instanceof Fragment)) {
            ((Fragment)host).startActivityForResult(intent, requestCode);
        }
    }
}
