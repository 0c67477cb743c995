/*
 * Passes a list of UserInfo to FreeVideoActivity by writing it as a JSON string extra under
 * "userInfos" and parsing it back in inject. The list is set through the chained userInfos method
 * before start, or passed straight to newIntent. Write and parse failures are printed and
 * swallowed. The activity still starts, either without the extra or with its list never set.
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

public final class FreeVideoActivityCreator {
	private List<? extends UserInfo> userInfos;

	private FreeVideoActivityCreator() {
	}

	public static FreeVideoActivityCreator create() {
		FreeVideoActivityCreator freeVideoActivityCreator = new FreeVideoActivityCreator();
		return freeVideoActivityCreator;
	}

	public static void inject(FreeVideoActivity target, Intent intent) {
		Bundle bundle = intent.getExtras();
		if(bundle == null)
			return;
		if (bundle.containsKey("userInfos")) {
			// The TypeToken keeps the generic list type at runtime, so Gson rebuilds the elements
			// as UserInfo objects rather than plain maps.
			Type userInfosType = new TypeToken<List<? extends UserInfo>>() {}.getType();
			String json = (String) bundle.get("userInfos");
			try {
				// Reading uses the shared Gson instance directly, while writing goes through
				// JsonUtils.toJson. Both must use the same field naming for the round trip to
				// hold.
				List<? extends UserInfo> t = JsonUtils.INSTANCE.gson.fromJson(json, userInfosType);
				target.setUserInfos(t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static Intent newIntent(Context context, List<? extends UserInfo> userInfos) {
		Intent intent = new Intent(context, FreeVideoActivity.class);
		if (userInfos != null) {
			try {
				intent.putExtra("userInfos", JsonUtils.INSTANCE.toJson(userInfos));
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

		Intent intent = new Intent(context, FreeVideoActivity.class);
		if (userInfos != null) {
			try {
				intent.putExtra("userInfos", JsonUtils.INSTANCE.toJson(userInfos));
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
	 * Returns this so calls chain, for example create().userInfos(list).start(context). With null,
	 * no extra is written.
	 */
	public FreeVideoActivityCreator userInfos(List<? extends UserInfo> userInfos) {
		this.userInfos = userInfos;
		return this;
	}

	/**
	 * Writes the same extra as start(Context), but the result returns to the host's
	 * onActivityResult with requestCode. No new-task flag is added because the host is an Activity
	 * or a Fragment.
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
		Intent intent = new Intent(context, FreeVideoActivity.class);
		if (userInfos != null) {
			try {
				intent.putExtra("userInfos", JsonUtils.INSTANCE.toJson(userInfos));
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
