/*
 * Opens MatchedActivity with a user and an origin string. The UserInfo travels as a JSON string
 * extra under "user", and the origin as a plain string under "from". create takes both values up
 * front, newIntent builds the same intent without starting it, and inject parses the JSON back and
 * sets both on the target. A failed parse skips only setUser; "from" is read after the try block
 * and is still applied.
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

public final class MatchedActivityCreator {
	/**
	 * Serialized when start runs, not when create runs, so changes to this object before start are
	 * what gets sent.
	 */
	private UserInfo user;
	private String from;

	private MatchedActivityCreator() {
	}

	public static MatchedActivityCreator create(UserInfo user, String from) {
		MatchedActivityCreator matchedActivityCreator = new MatchedActivityCreator();
		matchedActivityCreator.user = user;
		matchedActivityCreator.from = from;
		return matchedActivityCreator;
	}

	public static void inject(MatchedActivity target, Intent intent) {
		Bundle bundle = intent.getExtras();
		if(bundle == null)
			return;
		if (bundle.containsKey("user")) {
			// The token describes a non-generic type, so it gives Gson the same result as
			// UserInfo.class.
			Type userType = new TypeToken<UserInfo>() {}.getType();
			String json = (String) bundle.get("user");
			try {
				UserInfo t = JsonUtils.INSTANCE.gson.fromJson(json, userType);
				target.setUser(t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bundle.containsKey("from")) {
			String from = (String) bundle.get("from");
			target.setFrom(from);
		}
	}

	/**
	 * A null user or from simply omits that extra, and inject then leaves the matching field on
	 * the target unset.
	 */
	public static Intent newIntent(Context context, UserInfo user, String from) {
		Intent intent = new Intent(context, MatchedActivity.class);
		if (user != null) {
			try {
				intent.putExtra("user", JsonUtils.INSTANCE.toJson(user));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (from != null) {
			intent.putExtra("from", (String) from);
		}
		return intent;
	}

	public void start(Context context) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, MatchedActivity.class);
		if (user != null) {
			try {
				intent.putExtra("user", JsonUtils.INSTANCE.toJson(user));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (from != null) {
			intent.putExtra("from", (String) from);
		}
		// A non-Activity context has no task of its own, so the new-task flag is needed for
		// startActivity to succeed.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Throws IllegalStateException for any host that is not an Activity or a Fragment. The result
	 * comes back with requestCode.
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
		Intent intent = new Intent(context, MatchedActivity.class);
		if (user != null) {
			try {
				intent.putExtra("user", JsonUtils.INSTANCE.toJson(user));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (from != null) {
			intent.putExtra("from", (String) from);
		}
		if (activity) {
			((Activity) objectHost).startActivityForResult(intent, requestCode);
		} else if (objectHost instanceof Fragment) {
			((Fragment) objectHost).startActivityForResult(intent, requestCode);
		}
	}
}
