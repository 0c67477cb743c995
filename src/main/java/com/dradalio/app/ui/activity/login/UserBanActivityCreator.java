/*
 * Builds and launches the intent that opens UserBanActivity with an optional "reason" string, and
 * reads that string back on the receiving side. A caller either fixes the reason with create and
 * then calls a start overload, or builds the intent with newIntent. inject is the counterpart the
 * target activity calls to copy the extra into itself, so the "reason" key must match on both
 * sides.
 */
package com.dradalio.app.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class UserBanActivityCreator {
	private String reason;

	private UserBanActivityCreator() {
	}

	public static UserBanActivityCreator create(String reason) {
		UserBanActivityCreator userBanActivityCreator = new UserBanActivityCreator();
		userBanActivityCreator.reason = reason;
		return userBanActivityCreator;
	}

	/**
	 * Returns without change when the intent has no extras, and leaves the target's reason
	 * untouched when the key is absent.
	 */
	public static void inject(UserBanActivity target, Intent intent) {
		Bundle bundle = intent.getExtras();
		if(bundle == null)
			return;
		if (bundle.containsKey("reason")) {
			String reason = (String) bundle.get("reason");
			target.setReason(reason);
		}
	}

	public static Intent newIntent(Context context, String reason) {
		Intent intent = new Intent(context, UserBanActivity.class);
		if (reason != null) {
			intent.putExtra("reason", (String) reason);
		}
		return intent;
	}

	public void start(Context context) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, UserBanActivity.class);
		if (reason != null) {
			intent.putExtra("reason", (String) reason);
		}
		// Android requires the new-task flag when an activity is started from a non-Activity
		// context, such as an application context.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void start(Object objectHost, int requestCode) {
		Context context;
		// Accepts only an Activity or a support Fragment; anything else, including null, throws
		// before an intent is built. A detached Fragment's getContext can return null.
		boolean activity = objectHost instanceof Activity;
		if (activity) {
			context = (Context) objectHost;
		} else if (objectHost instanceof Fragment) {
			context = ((Fragment) objectHost).getContext();
		} else {
			throw new IllegalStateException("objectHost must be one of activity or fragment");
		}
		Intent intent = new Intent(context, UserBanActivity.class);
		if (reason != null) {
			intent.putExtra("reason", (String) reason);
		}
		if (activity) {
			((Activity) objectHost).startActivityForResult(intent, requestCode);
		} else if (objectHost instanceof Fragment) {
			((Fragment) objectHost).startActivityForResult(intent, requestCode);
		}
	}
}
