/*
 * Builds and reads the launch Intent for VideoHistoryActivity, which carries one VideoHistoryData
 * as a JSON string extra under "videoHistoryData". Callers either take an instance from create and
 * call a start overload, or get a bare Intent from newIntent. The launched activity then passes
 * its Intent to inject, which decodes the value back into its field. Writer and reader share only
 * that key and the JSON form, so renaming the key on one side leaves the field unset.
 */
package com.dradalio.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.device.JsonUtils;

import com.dradalio.app.model.im.VideoHistoryData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class VideoHistoryActivityCreator {
	/**
	 * Kept from create until start; when null, no extra is written, so inject later finds no key.
	 */
	private VideoHistoryData videoHistoryData;

	private VideoHistoryActivityCreator() {
	}

	public static VideoHistoryActivityCreator create(VideoHistoryData videoHistoryData) {
		VideoHistoryActivityCreator instance = new VideoHistoryActivityCreator();
		instance.videoHistoryData = videoHistoryData;
		return instance;
	}

	/**
	 * Leaves target unchanged when the Intent has no extras or lacks the key. A parse failure is
	 * printed and likewise leaves the field as it was.
	 */
	public static void inject(VideoHistoryActivity target, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}

		if (bundle.containsKey("videoHistoryData")) {
			Type type = new TypeToken<VideoHistoryData>() {
			}.getType();
			String json = (String) bundle.get("videoHistoryData");
			try {
				target.videoHistoryData = JsonUtils.gson.fromJson(json, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static Intent newIntent(Context context, VideoHistoryData videoHistoryData) {
		Intent mIntent = new Intent(context, VideoHistoryActivity.class);
		if (videoHistoryData != null) {
			try {
				mIntent.putExtra("videoHistoryData", JsonUtils.toJson(videoHistoryData));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mIntent;
	}

	public void start(Context context) {
		if (context == null) {
			return;
		}

		Intent mIntent = new Intent(context, VideoHistoryActivity.class);

		if (videoHistoryData != null) {
			try {
				mIntent.putExtra("videoHistoryData", JsonUtils.toJson(videoHistoryData));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK to
		// start an activity; from an Activity the new screen stays in the caller's task.
		if (!(context instanceof Activity)) {
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(mIntent);
	}

	public void start(Object objectHost, int requestCode) {
		Context context;
		if (objectHost instanceof Activity) {
			context = (Activity) objectHost;
		} else if (objectHost instanceof Fragment) {
			context = ((Fragment) objectHost).getContext();
		} else {
			throw new IllegalStateException("objectHost must be one of activity or fragment");
		}

		Intent mIntent = new Intent(context, VideoHistoryActivity.class);

		if (videoHistoryData != null) {
			try {
				mIntent.putExtra("videoHistoryData", JsonUtils.toJson(videoHistoryData));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (objectHost instanceof Activity) {
			((Activity) objectHost).startActivityForResult(mIntent, requestCode);
		} else if (objectHost instanceof Fragment) {
			((Fragment) objectHost).startActivityForResult(mIntent, requestCode);
		}
	}

}
