/*
 * Passes an optional VideoMatchPushData to AnchorFilterActivity as a JSON string under the "data"
 * extra. Senders either call newIntent, or call create to get a creator holding the payload and
 * then one of the start overloads. The opened activity passes its Intent to inject, which parses
 * the payload back, so both sides must keep the key "data".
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

public final class AnchorFilterActivityCreator {
    /**
     * Null means start adds no "data" extra.
     */
    private VideoMatchPushData data;

    private AnchorFilterActivityCreator() {
    }

    public static AnchorFilterActivityCreator create(VideoMatchPushData data) {
        AnchorFilterActivityCreator creator = new AnchorFilterActivityCreator();
        creator.data = data;
        return creator;
    }

    /**
     * With no extras or no "data" key, the activity's data is left untouched.
     */
    public static void inject(AnchorFilterActivity activity, Intent intent) {
        Bundle extras = intent.getExtras();
        if(extras == null) {
            return;
        }

        if(extras.containsKey("data")) {
            // The anonymous TypeToken subclass gives Gson the target Type.
            Type type = new TypeToken<VideoMatchPushData>() {

            }.getType();
            // The cast sits before the try, so only parse failures are caught; they print a stack
            // trace and skip setData.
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
     * Builds the Intent without starting it and without FLAG_ACTIVITY_NEW_TASK; if serializing
     * throws, the Intent is returned without the extra.
     */
    public static Intent newIntent(Context context, VideoMatchPushData data) {
        Intent intent = new Intent(context, AnchorFilterActivity.class);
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
        // A null context makes start a silent no-op.
        if(context == null) {
            return;
        }

        Intent intent = new Intent(context, AnchorFilterActivity.class);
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
     * The host's onActivityResult receives requestCode; any host other than an Activity or
     * Fragment throws IllegalStateException before an Intent is built.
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

        Intent intent = new Intent(context, AnchorFilterActivity.class);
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

        // Here host can only be a Fragment, as every other type either returned or threw above.
        if((host instanceof Fragment)) {
            ((Fragment)host).startActivityForResult(intent, requestCode);
        }
    }
}
