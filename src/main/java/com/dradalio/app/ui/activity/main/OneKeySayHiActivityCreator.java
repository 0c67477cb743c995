/*
 * Sends a list of UserInfo to OneKeySayHiActivity as a JSON string extra under "anchorsList" and
 * restores it in inject. The list is fixed in create and written by either start overload, while
 * newIntent builds the same intent from a list passed in directly. Write and parse errors are
 * printed and swallowed. The activity then opens without the list, or inject leaves the target's
 * list unset.
 */
package com.dradalio.app.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dradalio.app.model.UserInfo;
import com.google.gson.reflect.TypeToken;

import app.device.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public final class OneKeySayHiActivityCreator {
	private List<UserInfo> anchorsList;

	private OneKeySayHiActivityCreator() {
	}

	/**
	 * Keeps the caller's list reference, not a copy, so items added or removed before start appear
	 * in the serialized extra.
	 */
	public static OneKeySayHiActivityCreator create(List<UserInfo> anchorsList) {
		OneKeySayHiActivityCreator oneKeySayHiActivityCreator = new OneKeySayHiActivityCreator();
		oneKeySayHiActivityCreator.anchorsList = anchorsList;
		return oneKeySayHiActivityCreator;
	}

	/**
	 * Does nothing without extras or without the "anchorsList" key. A malformed JSON string leaves
	 * setAnchorsList uncalled rather than setting null.
	 */
	public static void inject(OneKeySayHiActivity target, Intent intent) {
		Bundle bundle = intent.getExtras();
		if(bundle == null)
			return;
		if (bundle.containsKey("anchorsList")) {
			// Rebuilding a List<UserInfo> needs the full generic type; a raw List would give Gson
			// no element type to build.
			Type anchorsListType = new TypeToken<List<UserInfo>>() {}.getType();
			String json = (String) bundle.get("anchorsList");
			try {
				List<UserInfo> t = JsonUtils.INSTANCE.gson.fromJson(json, anchorsListType);
				target.setAnchorsList(t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Example: an empty list is written as "[]" and arrives as an empty list, while null writes no
	 * extra at all.
	 */
	public static Intent newIntent(Context context, List<UserInfo> anchorsList) {
		Intent intent = new Intent(context, OneKeySayHiActivity.class);
		if (anchorsList != null) {
			try {
				intent.putExtra("anchorsList", JsonUtils.INSTANCE.toJson(anchorsList));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return intent;
	}

	public void start(Context context) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, OneKeySayHiActivity.class);
		if (anchorsList != null) {
			try {
				intent.putExtra("anchorsList", JsonUtils.INSTANCE.toJson(anchorsList));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Same extra as start(Context), but it starts for a result; unlike start(Context), it throws
	 * on a host that is neither an Activity nor a Fragment.
	 */
	public void start(Object objectHost, int requestCode) {
		Context context;
		boolean activity = objectHost instanceof Activity;
		if (activity) {
			context = (Context) objectHost;
		} else if (objectHost instanceof Fragment) {
			context = ((Fragment) objectHost).getContext();
		} else {
			throw new IllegalStateException("objectHost must be one of activity or fragment");
		}
		Intent intent = new Intent(context, OneKeySayHiActivity.class);
		if (anchorsList != null) {
			try {
				intent.putExtra("anchorsList", JsonUtils.INSTANCE.toJson(anchorsList));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (activity) {
			((Activity) objectHost).startActivityForResult(intent, requestCode);
		} else if (objectHost instanceof Fragment) {
			((Fragment) objectHost).startActivityForResult(intent, requestCode);
		}
	}
}
