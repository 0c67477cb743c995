/*
 * Carries up to four optional values (an Integer index, the strings jumpTo and targetId, and a
 * Boolean isShowSayHiDialog) into MainActivity as intent extras, and copies them back onto the
 * activity in inject. Each value is written only when non-null, so inject calls the setters only
 * for values the sender supplied. The activity keeps its own values for the rest. Callers either
 * chain the setters on a create() instance and call start, or pass all four to newIntent, where
 * null means leave unset.
 */
package com.dradalio.app.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class MainActivityCreator {
	private Integer index;
	private String jumpTo;
	private String targetId;
	private Boolean isShowSayHiDialog;

	private MainActivityCreator() {
	}

	public static MainActivityCreator create() {
		MainActivityCreator mainActivityCreator = new MainActivityCreator();
		return mainActivityCreator;
	}

	/**
	 * Each cast assumes the sender stored that key with the same boxed type. Another type under
	 * the key throws ClassCastException here.
	 */
	public static void inject(MainActivity target, Intent intent) {
		Bundle bundle = intent.getExtras();
		if(bundle == null)
			return;
		// containsKey tells an absent value apart from a stored 0 or false, so only supplied
		// values reach the setters.
		if (bundle.containsKey("index")) {
			Integer index = (Integer) bundle.get("index");
			target.setIndex(index);
		}
		if (bundle.containsKey("jumpTo")) {
			String jumpTo = (String) bundle.get("jumpTo");
			target.setJumpTo(jumpTo);
		}
		if (bundle.containsKey("targetId")) {
			String targetId = (String) bundle.get("targetId");
			target.setTargetId(targetId);
		}
		if (bundle.containsKey("isShowSayHiDialog")) {
			Boolean isShowSayHiDialog = (Boolean) bundle.get("isShowSayHiDialog");
			target.setShowSayHiDialog(isShowSayHiDialog);
		}
	}

	/**
	 * Example: newIntent(ctx, 2, null, "42", null) yields only the extras index=2 and
	 * targetId="42", and inject then calls only setIndex and setTargetId.
	 */
	public static Intent newIntent(Context context, Integer index, String jumpTo, String targetId, Boolean isShowSayHiDialog) {
		Intent intent = new Intent(context, MainActivity.class);
		if (index != null) {
			intent.putExtra("index", (Integer) index);
		}
		if (jumpTo != null) {
			intent.putExtra("jumpTo", (String) jumpTo);
		}
		if (targetId != null) {
			intent.putExtra("targetId", (String) targetId);
		}
		if (isShowSayHiDialog != null) {
			intent.putExtra("isShowSayHiDialog", (Boolean) isShowSayHiDialog);
		}
		return intent;
	}

	public MainActivityCreator index(Integer index) {
		this.index = index;
		return this;
	}

	public MainActivityCreator isShowSayHiDialog(Boolean isShowSayHiDialog) {
		this.isShowSayHiDialog = isShowSayHiDialog;
		return this;
	}

	public MainActivityCreator jumpTo(String jumpTo) {
		this.jumpTo = jumpTo;
		return this;
	}

	/**
	 * Returns silently on a null context. start(Object, int) instead throws on a host that is
	 * neither an Activity nor a Fragment.
	 */
	public void start(Context context) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, MainActivity.class);
		if (index != null) {
			intent.putExtra("index", (Integer) index);
		}
		if (jumpTo != null) {
			intent.putExtra("jumpTo", (String) jumpTo);
		}
		if (targetId != null) {
			intent.putExtra("targetId", (String) targetId);
		}
		if (isShowSayHiDialog != null) {
			intent.putExtra("isShowSayHiDialog", (Boolean) isShowSayHiDialog);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public MainActivityCreator targetId(String targetId) {
		this.targetId = targetId;
		return this;
	}

	/**
	 * Puts the same four optional extras as start(Context) but starts for a result, so the reply
	 * is delivered with requestCode to the host that called it.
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
		Intent intent = new Intent(context, MainActivity.class);
		if (index != null) {
			intent.putExtra("index", (Integer) index);
		}
		if (jumpTo != null) {
			intent.putExtra("jumpTo", (String) jumpTo);
		}
		if (targetId != null) {
			intent.putExtra("targetId", (String) targetId);
		}
		if (isShowSayHiDialog != null) {
			intent.putExtra("isShowSayHiDialog", (Boolean) isShowSayHiDialog);
		}
		if (activity) {
			((Activity) objectHost).startActivityForResult(intent, requestCode);
		} else if (objectHost instanceof Fragment) {
			((Fragment) objectHost).startActivityForResult(intent, requestCode);
		}
	}
}
