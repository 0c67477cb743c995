/*
 * Launches RechargePackageGetBounsActivity, which takes no extras. It can be started directly,
 * started for a result, or built as an intent with newIntent. It keeps the same create, inject,
 * newIntent and start shape as the other creators, so callers use it the same way.
 */
package com.dradalio.app.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class RechargePackageGetBounsActivityCreator {
	private RechargePackageGetBounsActivityCreator() {
	}

	public static RechargePackageGetBounsActivityCreator create() {
		RechargePackageGetBounsActivityCreator rechargePackageGetBounsActivityCreator = new RechargePackageGetBounsActivityCreator();
		return rechargePackageGetBounsActivityCreator;
	}

	/**
	 * Nothing is copied onto the target; the extras are read and discarded, so calling this has no
	 * effect on the activity.
	 */
	public static void inject(RechargePackageGetBounsActivity target, Intent intent) {
		intent.getExtras();
	}

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, RechargePackageGetBounsActivity.class);
		return intent;
	}

	/**
	 * Returns without starting anything when context is null, and adds the new-task flag for
	 * non-Activity contexts.
	 */
	public void start(Context context) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, RechargePackageGetBounsActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Resolves a Context from an Activity or Fragment host and starts for a result with
	 * requestCode. Any other host throws IllegalStateException.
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
		Intent intent = new Intent(context, RechargePackageGetBounsActivity.class);
		if (activity) {
			((Activity) objectHost).startActivityForResult(intent, requestCode);
		} else if (objectHost instanceof Fragment) {
			((Fragment) objectHost).startActivityForResult(intent, requestCode);
		}
	}
}
