/*
 * Builds and reads the launch Intent for CallEndInfoActivity, carrying one CallTickData as a JSON
 * string under "callTickData". An instance from create is launched with a start overload, while
 * newIntent returns the Intent for the caller to start. The launched activity calls inject, which
 * parses the value back through Gson and passes it to setCallTickData.
 */
package com.dradalio.app.ui.activity.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.device.JsonUtils;

import com.dradalio.app.model.call.CallTickData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class CallEndInfoActivityCreator {
	private CallTickData callTickData;

	private CallEndInfoActivityCreator() {
	}

	public static CallEndInfoActivityCreator create(CallTickData callTickData) {
		CallEndInfoActivityCreator instance = new CallEndInfoActivityCreator();
		instance.callTickData = callTickData;
		return instance;
	}

	/**
	 * Does nothing when the Intent has no extras or no "callTickData" key. If parsing throws, the
	 * error is printed and setCallTickData is not called.
	 */
	public static void inject(CallEndInfoActivity target, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}

		if (bundle.containsKey("callTickData")) {
			Type type = new TypeToken<CallTickData>() {
			}.getType();
			String json = (String) bundle.get("callTickData");
			try {
				target.setCallTickData(JsonUtils.gson.fromJson(json, type));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static Intent newIntent(Context context, CallTickData callTickData) {
		Intent mIntent = new Intent(context, CallEndInfoActivity.class);
		if (callTickData != null) {
			try {
				mIntent.putExtra("callTickData", JsonUtils.toJson(callTickData));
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

		Intent mIntent = new Intent(context, CallEndInfoActivity.class);

		// When encoding throws, the launch still happens without the extra, and inject on the
		// other side finds no key.
		if (callTickData != null) {
			try {
				mIntent.putExtra("callTickData", JsonUtils.toJson(callTickData));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!(context instanceof Activity)) {
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(mIntent);
	}

	/**
	 * Throws IllegalStateException for any host other than an Activity or a Fragment; the chosen
	 * host also receives the result for requestCode.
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

		Intent mIntent = new Intent(context, CallEndInfoActivity.class);

		if (callTickData != null) {
			try {
				mIntent.putExtra("callTickData", JsonUtils.toJson(callTickData));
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
