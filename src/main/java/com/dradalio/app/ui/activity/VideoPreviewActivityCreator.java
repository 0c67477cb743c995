/*
 * Builds and reads the launch Intent for VideoPreviewActivity, passing one url string as a plain
 * extra under "url" with no JSON step. create stores the url for either start overload, and
 * newIntent returns the Intent without launching it. inject, called by the launched activity,
 * hands the value to setUrl.
 */
package com.dradalio.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class VideoPreviewActivityCreator {
    private String url;

    private VideoPreviewActivityCreator() {
    }

    public static VideoPreviewActivityCreator create(String url) {
        VideoPreviewActivityCreator instance = new VideoPreviewActivityCreator();
        instance.url = url;
        return instance;
    }

    /**
     * Calls setUrl only when the key exists, so a url left null at launch never reaches the
     * activity and its own default stays.
     */
    public static void inject(VideoPreviewActivity target, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("url")) {
            target.setUrl((String) bundle.get("url"));
        }
    }

    public static Intent newIntent(Context context, String url) {
        Intent mIntent = new Intent(context, VideoPreviewActivity.class);
        if (url != null) {
            mIntent.putExtra("url", url);
        }
        return mIntent;
    }

    public void start(Context context) {
        if (context == null) {
            return;
        }

        Intent mIntent = new Intent(context, VideoPreviewActivity.class);

        if (url != null) {
            mIntent.putExtra("url", url);
        }

        if (!(context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mIntent);
    }

    /**
     * The host decides where the result goes: an Activity receives it in its own onActivityResult,
     * a Fragment in the Fragment's. Any other object is rejected before an Intent is built.
     */
    public void start(Object objectHost, int requestCode) {
        Context context;
        if (objectHost instanceof Activity) {
            context = (Activity) objectHost;
        } else if (objectHost instanceof Fragment) {
            context = ((Fragment) objectHost).getContext();
        } else {
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }

        Intent mIntent = new Intent(context, VideoPreviewActivity.class);

        if (url != null) {
            mIntent.putExtra("url", url);
        }

        if (objectHost instanceof Activity) {
            ((Activity) objectHost).startActivityForResult(mIntent, requestCode);
        } else if (objectHost instanceof Fragment) {
            ((Fragment) objectHost).startActivityForResult(mIntent, requestCode);
        }
    }

}
