/*
 * Builds and reads the launch Intent for CallActivity, which carries up to nineteen call values as
 * extras. Seven are given to create and the other twelve through chained setters; a start overload
 * then writes each non-null value under a key matching its field name. newIntent takes all
 * nineteen at once and only returns the Intent. On the receiving side, inject passes each present
 * key to the matching setter. Strings and Booleans travel as they are, while scene, callFrom and
 * callData become JSON strings parsed back with Gson, so both sides must keep the same key and
 * form.
 */
package com.dradalio.app.ui.activity.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.device.JsonUtils;

import com.dradalio.app.call.CallScene;
import com.dradalio.app.model.call.CallData;
import com.dradalio.app.model.call.CallFrom;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class CallActivityCreator {
	/**
	 * All fields start null, and each null field is skipped when the Intent is built, so a value
	 * is sent only if create or a setter supplied it.
	 */
	private String sid;

	private String channelId;

	private String targetId;

	private String agoraToken;

	/**
	 * Boxed so it has three states: null means no extra is written, while true or false is stored
	 * and read back as a Boolean.
	 */
	private Boolean isComing;

	/**
	 * Sent as a JSON string rather than as an object; inject rebuilds it through Gson with a
	 * TypeToken.
	 */
	private CallScene scene;

	private CallFrom callFrom;

	private String avatar;

	private String mid;

	private String combineSid;

	private String originUid;

	private Boolean isNewUser;

	private Boolean isRechargeUser;

	private String clientSessionId;

	private Boolean openSpeechRecognition;

	private String fakeVideoUrl;

	private String fakeVideoId;

	/**
	 * Travels as JSON like scene and callFrom, so a JSON encoding failure drops only this key.
	 */
	private CallData callData;

	private String deleteRobotMsgId;

	private CallActivityCreator() {
	}

	/**
	 * Sets the seven values every launch through this path passes; the remaining twelve stay null
	 * unless a setter below is chained before start.
	 */
	public static CallActivityCreator create(String sid, String channelId, String targetId, String agoraToken, Boolean isComing, CallScene scene, CallFrom callFrom) {
		CallActivityCreator instance = new CallActivityCreator();
		instance.sid = sid;
		instance.channelId = channelId;
		instance.targetId = targetId;
		instance.agoraToken = agoraToken;
		instance.isComing = isComing;
		instance.scene = scene;
		instance.callFrom = callFrom;
		return instance;
	}

	/**
	 * Reads the extras back one key at a time, calling a setter only when its key is present, so a
	 * value absent at launch leaves the activity's own default. With no extras at all it returns
	 * before touching target.
	 */
	public static void inject(CallActivity target, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}

		if (bundle.containsKey("sid")) {
			target.setSid((String) bundle.get("sid"));
		}

		if (bundle.containsKey("channelId")) {
			target.setChannelId((String) bundle.get("channelId"));
		}

		if (bundle.containsKey("targetId")) {
			target.setTargetId((String) bundle.get("targetId"));
		}

		if (bundle.containsKey("agoraToken")) {
			target.setAgoraToken((String) bundle.get("agoraToken"));
		}

		if (bundle.containsKey("isComing")) {
			// The cast relies on the writers here storing a Boolean under this key.
			target.setComing((Boolean) bundle.get("isComing"));
		}

		if (bundle.containsKey("scene")) {
			// Each JSON field gets its own TypeToken so Gson knows the target type. A parse error
			// is printed and skips only that setter; the remaining keys are still read.
			Type type = new TypeToken<CallScene>() {
			}.getType();
			String json = (String) bundle.get("scene");
			try {
				target.setScene(JsonUtils.gson.fromJson(json, type));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (bundle.containsKey("callFrom")) {
			Type type = new TypeToken<CallFrom>() {
			}.getType();
			String json = (String) bundle.get("callFrom");
			try {
				target.setCallFrom(JsonUtils.gson.fromJson(json, type));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (bundle.containsKey("avatar")) {
			target.setAvatar((String) bundle.get("avatar"));
		}

		if (bundle.containsKey("mid")) {
			target.setMid((String) bundle.get("mid"));
		}

		if (bundle.containsKey("combineSid")) {
			target.setCombineSid((String) bundle.get("combineSid"));
		}

		if (bundle.containsKey("originUid")) {
			target.setOriginUid((String) bundle.get("originUid"));
		}

		if (bundle.containsKey("isNewUser")) {
			target.setNewUser((Boolean) bundle.get("isNewUser"));
		}

		if (bundle.containsKey("isRechargeUser")) {
			target.setRechargeUser((Boolean) bundle.get("isRechargeUser"));
		}

		if (bundle.containsKey("clientSessionId")) {
			target.setClientSessionId((String) bundle.get("clientSessionId"));
		}

		if (bundle.containsKey("openSpeechRecognition")) {
			target.setOpenSpeechRecognition((Boolean) bundle.get("openSpeechRecognition"));
		}

		if (bundle.containsKey("fakeVideoUrl")) {
			target.setFakeVideoUrl((String) bundle.get("fakeVideoUrl"));
		}

		if (bundle.containsKey("fakeVideoId")) {
			target.setFakeVideoId((String) bundle.get("fakeVideoId"));
		}

		if (bundle.containsKey("callData")) {
			Type type = new TypeToken<CallData>() {
			}.getType();
			String json = (String) bundle.get("callData");
			try {
				target.setCallData(JsonUtils.gson.fromJson(json, type));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (bundle.containsKey("deleteRobotMsgId")) {
			target.setDeleteRobotMsgId((String) bundle.get("deleteRobotMsgId"));
		}
	}

	/**
	 * Builds the same Intent as start from explicit arguments, but does not launch it and adds no
	 * flags, so a caller using a non-Activity context must add FLAG_ACTIVITY_NEW_TASK itself. A
	 * null argument omits its key. For example, isComing = null sends no "isComing" extra, so
	 * inject never calls setComing.
	 */
	public static Intent newIntent(Context context, String sid, String channelId, String targetId, String agoraToken, Boolean isComing, CallScene scene, CallFrom callFrom, String avatar, String mid, String combineSid, String originUid, Boolean isNewUser, Boolean isRechargeUser, String clientSessionId, Boolean openSpeechRecognition, String fakeVideoUrl, String fakeVideoId, CallData callData, String deleteRobotMsgId) {
		Intent mIntent = new Intent(context, CallActivity.class);
		if (sid != null) {
			mIntent.putExtra("sid", sid);
		}
		if (channelId != null) {
			mIntent.putExtra("channelId", channelId);
		}
		if (targetId != null) {
			mIntent.putExtra("targetId", targetId);
		}
		if (agoraToken != null) {
			mIntent.putExtra("agoraToken", agoraToken);
		}
		if (isComing != null) {
			mIntent.putExtra("isComing", isComing);
		}
		// If JSON encoding throws, the error is printed and the Intent is still returned, without
		// the "scene" key.
		if (scene != null) {
			try {
				mIntent.putExtra("scene", JsonUtils.toJson(scene));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (callFrom != null) {
			try {
				mIntent.putExtra("callFrom", JsonUtils.toJson(callFrom));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (avatar != null) {
			mIntent.putExtra("avatar", avatar);
		}
		if (mid != null) {
			mIntent.putExtra("mid", mid);
		}
		if (combineSid != null) {
			mIntent.putExtra("combineSid", combineSid);
		}
		if (originUid != null) {
			mIntent.putExtra("originUid", originUid);
		}
		if (isNewUser != null) {
			mIntent.putExtra("isNewUser", isNewUser);
		}
		if (isRechargeUser != null) {
			mIntent.putExtra("isRechargeUser", isRechargeUser);
		}
		if (clientSessionId != null) {
			mIntent.putExtra("clientSessionId", clientSessionId);
		}
		if (openSpeechRecognition != null) {
			mIntent.putExtra("openSpeechRecognition", openSpeechRecognition);
		}
		if (fakeVideoUrl != null) {
			mIntent.putExtra("fakeVideoUrl", fakeVideoUrl);
		}
		if (fakeVideoId != null) {
			mIntent.putExtra("fakeVideoId", fakeVideoId);
		}
		if (callData != null) {
			try {
				mIntent.putExtra("callData", JsonUtils.toJson(callData));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (deleteRobotMsgId != null) {
			mIntent.putExtra("deleteRobotMsgId", deleteRobotMsgId);
		}
		return mIntent;
	}

	/**
	 * Each setter stores one optional value and returns this, so calls can be chained between
	 * create and start. Calling one twice keeps the last value.
	 */
	public CallActivityCreator avatar(String avatar) {
		this.avatar = avatar;
		return this;
	}

	public CallActivityCreator callData(CallData callData) {
		this.callData = callData;
		return this;
	}

	public CallActivityCreator clientSessionId(String clientSessionId) {
		this.clientSessionId = clientSessionId;
		return this;
	}

	public CallActivityCreator combineSid(String combineSid) {
		this.combineSid = combineSid;
		return this;
	}

	public CallActivityCreator deleteRobotMsgId(String deleteRobotMsgId) {
		this.deleteRobotMsgId = deleteRobotMsgId;
		return this;
	}

	public CallActivityCreator fakeVideoId(String fakeVideoId) {
		this.fakeVideoId = fakeVideoId;
		return this;
	}

	public CallActivityCreator fakeVideoUrl(String fakeVideoUrl) {
		this.fakeVideoUrl = fakeVideoUrl;
		return this;
	}

	public CallActivityCreator isNewUser(Boolean isNewUser) {
		this.isNewUser = isNewUser;
		return this;
	}

	public CallActivityCreator isRechargeUser(Boolean isRechargeUser) {
		this.isRechargeUser = isRechargeUser;
		return this;
	}

	public CallActivityCreator mid(String mid) {
		this.mid = mid;
		return this;
	}

	public CallActivityCreator openSpeechRecognition(Boolean openSpeechRecognition) {
		this.openSpeechRecognition = openSpeechRecognition;
		return this;
	}

	public CallActivityCreator originUid(String originUid) {
		this.originUid = originUid;
		return this;
	}

	/**
	 * Returns without launching when context is null. Otherwise it writes every non-null field,
	 * with the same keys and forms as newIntent, then starts the activity.
	 */
	public void start(Context context) {
		if (context == null) {
			return;
		}

		Intent mIntent = new Intent(context, CallActivity.class);

		if (sid != null) {
			mIntent.putExtra("sid", sid);
		}

		if (channelId != null) {
			mIntent.putExtra("channelId", channelId);
		}

		if (targetId != null) {
			mIntent.putExtra("targetId", targetId);
		}

		if (agoraToken != null) {
			mIntent.putExtra("agoraToken", agoraToken);
		}

		if (isComing != null) {
			mIntent.putExtra("isComing", isComing);
		}

		// A JSON failure here is printed and the launch still goes ahead, just without the "scene"
		// extra.
		if (scene != null) {
			try {
				mIntent.putExtra("scene", JsonUtils.toJson(scene));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (callFrom != null) {
			try {
				mIntent.putExtra("callFrom", JsonUtils.toJson(callFrom));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (avatar != null) {
			mIntent.putExtra("avatar", avatar);
		}

		if (mid != null) {
			mIntent.putExtra("mid", mid);
		}

		if (combineSid != null) {
			mIntent.putExtra("combineSid", combineSid);
		}

		if (originUid != null) {
			mIntent.putExtra("originUid", originUid);
		}

		if (isNewUser != null) {
			mIntent.putExtra("isNewUser", isNewUser);
		}

		if (isRechargeUser != null) {
			mIntent.putExtra("isRechargeUser", isRechargeUser);
		}

		if (clientSessionId != null) {
			mIntent.putExtra("clientSessionId", clientSessionId);
		}

		if (openSpeechRecognition != null) {
			mIntent.putExtra("openSpeechRecognition", openSpeechRecognition);
		}

		if (fakeVideoUrl != null) {
			mIntent.putExtra("fakeVideoUrl", fakeVideoUrl);
		}

		if (fakeVideoId != null) {
			mIntent.putExtra("fakeVideoId", fakeVideoId);
		}

		if (callData != null) {
			try {
				mIntent.putExtra("callData", JsonUtils.toJson(callData));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (deleteRobotMsgId != null) {
			mIntent.putExtra("deleteRobotMsgId", deleteRobotMsgId);
		}

		// Starting from a non-Activity context, such as a Service or the application context,
		// needs FLAG_ACTIVITY_NEW_TASK; from an Activity the call screen joins the caller's task.
		if (!(context instanceof Activity)) {
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(mIntent);
	}

	/**
	 * Picks the context from the host before anything else, so an object that is neither an
	 * Activity nor a Fragment throws IllegalStateException without building an Intent. The extras
	 * are then written exactly as in start(Context).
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

		Intent mIntent = new Intent(context, CallActivity.class);

		if (sid != null) {
			mIntent.putExtra("sid", sid);
		}

		if (channelId != null) {
			mIntent.putExtra("channelId", channelId);
		}

		if (targetId != null) {
			mIntent.putExtra("targetId", targetId);
		}

		if (agoraToken != null) {
			mIntent.putExtra("agoraToken", agoraToken);
		}

		if (isComing != null) {
			mIntent.putExtra("isComing", isComing);
		}

		if (scene != null) {
			try {
				mIntent.putExtra("scene", JsonUtils.toJson(scene));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (callFrom != null) {
			try {
				mIntent.putExtra("callFrom", JsonUtils.toJson(callFrom));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (avatar != null) {
			mIntent.putExtra("avatar", avatar);
		}

		if (mid != null) {
			mIntent.putExtra("mid", mid);
		}

		if (combineSid != null) {
			mIntent.putExtra("combineSid", combineSid);
		}

		if (originUid != null) {
			mIntent.putExtra("originUid", originUid);
		}

		if (isNewUser != null) {
			mIntent.putExtra("isNewUser", isNewUser);
		}

		if (isRechargeUser != null) {
			mIntent.putExtra("isRechargeUser", isRechargeUser);
		}

		if (clientSessionId != null) {
			mIntent.putExtra("clientSessionId", clientSessionId);
		}

		if (openSpeechRecognition != null) {
			mIntent.putExtra("openSpeechRecognition", openSpeechRecognition);
		}

		if (fakeVideoUrl != null) {
			mIntent.putExtra("fakeVideoUrl", fakeVideoUrl);
		}

		if (fakeVideoId != null) {
			mIntent.putExtra("fakeVideoId", fakeVideoId);
		}

		if (callData != null) {
			try {
				mIntent.putExtra("callData", JsonUtils.toJson(callData));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (deleteRobotMsgId != null) {
			mIntent.putExtra("deleteRobotMsgId", deleteRobotMsgId);
		}

		// startActivityForResult on the host routes the result back to that host: to the
		// Activity's onActivityResult, or to the Fragment's own when started from a Fragment.
		if (objectHost instanceof Activity) {
			((Activity) objectHost).startActivityForResult(mIntent, requestCode);
		} else if (objectHost instanceof Fragment) {
			((Fragment) objectHost).startActivityForResult(mIntent, requestCode);
		}
	}

}
