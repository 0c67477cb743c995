/*
 * Sends an optional VideoMatchPushData to VideoMatchInviteResponseActivity as JSON text in the
 * "data" extra and reads it back on arrival. Launch paths are newIntent for a plain Intent,
 * start(Context) for a direct launch and start(Object, int) for a result. Each of them writes the
 * payload the same way. The payload reaches the activity's setData through inject, given the
 * activity and its Intent.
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

public final class VideoMatchInviteResponseActivityCreator {
    /**
     * Null skips the "data" extra on every start path.
     */
    private VideoMatchPushData data;

    private VideoMatchInviteResponseActivityCreator() {
    }

    public static VideoMatchInviteResponseActivityCreator create(VideoMatchPushData data) {
        VideoMatchInviteResponseActivityCreator creator = new VideoMatchInviteResponseActivityCreator();
        creator.data = data;
        return creator;
    }

    /**
     * Returns early on null extras; an absent "data" key also leaves the activity untouched.
     */
    public static void inject(VideoMatchInviteResponseActivity activity, Intent intent) {
        Bundle extras = intent.getExtras();
        if(extras == null) {
            return;
        }

        if(extras.containsKey("data")) {
            // Gson needs a Type object; the empty anonymous subclass is how TypeToken captures it.
            Type type = new TypeToken<VideoMatchPushData>() {

            }.getType();
            String json = (String)extras.get("data");
            try {
                // A parse error is caught and printed, and setData is then not called, so the
                // activity keeps whatever data it had.
                activity.setData((VideoMatchPushData)JsonUtils.INSTANCE.gson.fromJson(json, type));
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Intent newIntent(Context context, VideoMatchPushData data) {
        Intent intent = new Intent(context, VideoMatchInviteResponseActivity.class);
        if(data != null) {
            try {
                // A serialization failure is swallowed; the returned Intent then just lacks the
                // extra.
                intent.putExtra("data", JsonUtils.INSTANCE.toJson(data));
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        return intent;
    }

    public void start(Context context) {
        if(context == null) {
            return;
        }

        Intent intent = new Intent(context, VideoMatchInviteResponseActivity.class);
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
     * The host's onActivityResult later receives requestCode; a host of any other type throws
     * IllegalStateException before the Intent exists.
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
            // Only used to build the Intent's component; the launch itself goes through the
            // Fragment.
            context = ((Fragment)host).getContext();
        }

        Intent intent = new Intent(context, VideoMatchInviteResponseActivity.class);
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

        if((host instanceof Fragment)) {
            ((Fragment)host).startActivityForResult(intent, requestCode);
        }
    }
}
