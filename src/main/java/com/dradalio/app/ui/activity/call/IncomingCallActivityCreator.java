/*
 * Carries the launch data for IncomingCallActivity from the caller to the activity through Intent
 * extras. create fixes six values, and the chained setters add seven optional ones on the same
 * instance; start then writes every non-null field as an extra keyed by its field name. The
 * callScene field is sent as a JSON string made by JsonUtils. The static newIntent builds the same
 * extras from plain arguments without a creator instance. On the receiving side, inject reads each
 * key back into the activity through its setters, so the key strings must stay identical in
 * newIntent, both start methods and inject.
 */
package com.dradalio.app.ui.activity.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.device.JsonUtils;

import com.dradalio.app.call.CallScene;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * @see IncomingCallActivity
 */
@SuppressWarnings({"unused", "UnusedReturnValue", "WeakerAccess"})
public final class IncomingCallActivityCreator {
    // Each field stays null until set; a null field is left out of the Intent, so inject never
    // calls the matching setter and the activity keeps its own default.
    private String sid;

    private String targetUid;

    private String name;

    private String avatarUrl;

    // Boxed so that null can mean "not sent". Because Boolean is Serializable, Java picks
    // putExtra(String, Serializable) for it without unboxing, and inject gets the Boolean back
    // through Bundle.get.
    private Boolean certified;

    // Not put into the Intent as an object; every writer turns it into JSON text and inject parses
    // it back.
    private CallScene callScene;

    private String channel;

    private String agoraToken;

    private String sex;

    private String age;

    private String clientSessionId;

    private String fakeVideoFile;

    private String fakeVideoId;

    // Private so that instances only come from create, which sets the six leading values.
    private IncomingCallActivityCreator() {  }

    /**
     * Create a new instance of IncomingCallActivityCreator
     * Set required arguments here
     */
    public static IncomingCallActivityCreator create(String sid, String targetUid, String name, String avatarUrl, Boolean certified, CallScene callScene) {
        // The six values are stored as given, nulls included; a null one is simply skipped when
        // the Intent is built.
        IncomingCallActivityCreator creator = new IncomingCallActivityCreator();
        creator.sid = sid;
        creator.targetUid = targetUid;
        creator.name = name;
        creator.avatarUrl = avatarUrl;
        creator.certified = certified;
        creator.callScene = callScene;
        return creator;
    }

    /**
     * Inject the parameters of the creator into the specified IncomingCallActivity.
     *
     * @param target the target IncomingCallActivity
     * @param intent the incoming Intent that started the target
     */
    public static void inject(IncomingCallActivity target, Intent intent) {
        // getExtras returns null when the Intent has no extras, and then no setter is called at
        // all.
        Bundle arguments = intent.getExtras();
        if (arguments == null) {
            return;
        }
        // Each key is checked on its own, so any subset of extras works. A key holding a value of
        // another type would make the cast throw ClassCastException.
        if (arguments.containsKey("sid")) {
            target.setSid((String) arguments.get("sid"));
        }
        if (arguments.containsKey("targetUid")) {
            target.setTargetUid((String) arguments.get("targetUid"));
        }
        if (arguments.containsKey("name")) {
            target.setName((String) arguments.get("name"));
        }
        if (arguments.containsKey("avatarUrl")) {
            target.setAvatarUrl((String) arguments.get("avatarUrl"));
        }
        if (arguments.containsKey("certified")) {
            target.setCertified((Boolean) arguments.get("certified"));
        }
        if (arguments.containsKey("callScene")) {
            // The anonymous TypeToken subclass captures CallScene as the target type for Gson.
            Type type = new TypeToken<CallScene>(){}.getType();
            String callSceneJson = (String) arguments.get("callScene");
            // A parse failure is only printed. callScene stays unset, and the keys after it are
            // still read, because the catch sits inside this one branch.
            try {
                target.setCallScene((CallScene) JsonUtils.gson.fromJson(callSceneJson, type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (arguments.containsKey("channel")) {
            target.setChannel((String) arguments.get("channel"));
        }
        if (arguments.containsKey("agoraToken")) {
            target.setAgoraToken((String) arguments.get("agoraToken"));
        }
        if (arguments.containsKey("sex")) {
            target.setSex((String) arguments.get("sex"));
        }
        if (arguments.containsKey("age")) {
            target.setAge((String) arguments.get("age"));
        }
        if (arguments.containsKey("clientSessionId")) {
            target.setClientSessionId((String) arguments.get("clientSessionId"));
        }
        if (arguments.containsKey("fakeVideoFile")) {
            target.setFakeVideoFile((String) arguments.get("fakeVideoFile"));
        }
        if (arguments.containsKey("fakeVideoId")) {
            target.setFakeVideoId((String) arguments.get("fakeVideoId"));
        }
    }

    /**
     * Build the intent for the target IncomingCallActivity using the given parameters
     *
     * @param context The context in which the activity will be started
     */
    public static Intent newIntent(Context context, String sid, String targetUid, String name, String avatarUrl, Boolean certified, CallScene callScene, String channel, String agoraToken, String sex, String age, String clientSessionId, String fakeVideoFile, String fakeVideoId) {
        // Writes the same keys as start, but only returns the Intent. It does not add
        // FLAG_ACTIVITY_NEW_TASK, so a caller with a non-Activity context must add that flag
        // before starting it.
        Intent intent = new Intent(context, IncomingCallActivity.class);
        if (sid != null) {
            intent.putExtra("sid", sid);
        }
        if (targetUid != null) {
            intent.putExtra("targetUid", targetUid);
        }
        if (name != null) {
            intent.putExtra("name", name);
        }
        if (avatarUrl != null) {
            intent.putExtra("avatarUrl", avatarUrl);
        }
        if (certified != null) {
            intent.putExtra("certified", certified);
        }
        if (callScene != null) {
            try {
                // If serialization throws, the trace is printed and the callScene extra is
                // omitted, while the rest of the Intent is still built and returned.
                intent.putExtra("callScene", JsonUtils.toJson(callScene));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (channel != null) {
            intent.putExtra("channel", channel);
        }
        if (agoraToken != null) {
            intent.putExtra("agoraToken", agoraToken);
        }
        if (sex != null) {
            intent.putExtra("sex", sex);
        }
        if (age != null) {
            intent.putExtra("age", age);
        }
        if (clientSessionId != null) {
            intent.putExtra("clientSessionId", clientSessionId);
        }
        if (fakeVideoFile != null) {
            intent.putExtra("fakeVideoFile", fakeVideoFile);
        }
        if (fakeVideoId != null) {
            intent.putExtra("fakeVideoId", fakeVideoId);
        }
        return intent;
    }

    // This and the following setters overwrite one optional field and return this, so calls chain,
    // for example create(...).channel(c).agoraToken(t).start(ctx).
    public IncomingCallActivityCreator channel(String channel) {
        this.channel = channel;
        return this;
    }

    public IncomingCallActivityCreator agoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
        return this;
    }

    public IncomingCallActivityCreator sex(String sex) {
        this.sex = sex;
        return this;
    }

    public IncomingCallActivityCreator age(String age) {
        this.age = age;
        return this;
    }

    public IncomingCallActivityCreator clientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
        return this;
    }

    public IncomingCallActivityCreator fakeVideoFile(String fakeVideoFile) {
        this.fakeVideoFile = fakeVideoFile;
        return this;
    }

    public IncomingCallActivityCreator fakeVideoId(String fakeVideoId) {
        this.fakeVideoId = fakeVideoId;
        return this;
    }

    /**
     * Start the IncomingCallActivity using the given parameters
     *
     * @param context The context in which the activity will be started
     */
    public void start(Context context) {
        // With a null context the call quietly does nothing, and no activity starts.
        if (context == null) {
            return;
        }
        // Must be built from the fields as they are at call time, so every setter call has to come
        // before start.
        Intent intent = new Intent(context, IncomingCallActivity.class);
        if (this.sid != null) {
            intent.putExtra("sid", sid);
        }
        if (this.targetUid != null) {
            intent.putExtra("targetUid", targetUid);
        }
        if (this.name != null) {
            intent.putExtra("name", name);
        }
        if (this.avatarUrl != null) {
            intent.putExtra("avatarUrl", avatarUrl);
        }
        if (this.certified != null) {
            intent.putExtra("certified", certified);
        }
        if (this.callScene != null) {
            try {
                intent.putExtra("callScene", JsonUtils.toJson(callScene));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.channel != null) {
            intent.putExtra("channel", channel);
        }
        if (this.agoraToken != null) {
            intent.putExtra("agoraToken", agoraToken);
        }
        if (this.sex != null) {
            intent.putExtra("sex", sex);
        }
        if (this.age != null) {
            intent.putExtra("age", age);
        }
        if (this.clientSessionId != null) {
            intent.putExtra("clientSessionId", clientSessionId);
        }
        if (this.fakeVideoFile != null) {
            intent.putExtra("fakeVideoFile", fakeVideoFile);
        }
        if (this.fakeVideoId != null) {
            intent.putExtra("fakeVideoId", fakeVideoId);
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an Application or Service, because there is no caller task
        // to join.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Start the IncomingCallActivity using the given parameters
     *
     * @param objectHost The Activity or Fragment in which the activity will be started
     * @param requestCode If >= 0, this code will be returned in onActivityResult() when the activity exits
     */
    public void start(Object objectHost, int requestCode) {
        // Result-returning variant: the host must be an Activity or an androidx Fragment so that
        // its onActivityResult can receive requestCode.
        Context context;
        Intent intent;
        if (objectHost instanceof Activity) {
            context = (Context) objectHost;
        } else if (objectHost instanceof Fragment) {
            // A Fragment supplies its context through getContext, which it has only while
            // attached.
            context = ((Fragment) objectHost).getContext();
        } else {
            // Any other host type fails before an Intent is built or anything is started.
            throw new IllegalStateException("objectHost must be one of activity or fragment");
        }
        intent = new Intent(context, IncomingCallActivity.class);

        // These writes repeat those in start(Context) line by line; adding or renaming an extra
        // means changing both start methods, newIntent and inject together.
        if (this.sid != null) {
            intent.putExtra("sid", sid);
        }
        if (this.targetUid != null) {
            intent.putExtra("targetUid", targetUid);
        }
        if (this.name != null) {
            intent.putExtra("name", name);
        }
        if (this.avatarUrl != null) {
            intent.putExtra("avatarUrl", avatarUrl);
        }
        if (this.certified != null) {
            intent.putExtra("certified", certified);
        }
        if (this.callScene != null) {
            try {
                intent.putExtra("callScene", JsonUtils.toJson(callScene));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.channel != null) {
            intent.putExtra("channel", channel);
        }
        if (this.agoraToken != null) {
            intent.putExtra("agoraToken", agoraToken);
        }
        if (this.sex != null) {
            intent.putExtra("sex", sex);
        }
        if (this.age != null) {
            intent.putExtra("age", age);
        }
        if (this.clientSessionId != null) {
            intent.putExtra("clientSessionId", clientSessionId);
        }
        if (this.fakeVideoFile != null) {
            intent.putExtra("fakeVideoFile", fakeVideoFile);
        }
        if (this.fakeVideoId != null) {
            intent.putExtra("fakeVideoId", fakeVideoId);
        }

        // The call goes through the host itself, so the result goes back to that Activity or
        // Fragment. No NEW_TASK flag is added, since this path always has an activity behind it.
        if (objectHost instanceof Activity) {
            ((Activity)objectHost).startActivityForResult(intent, requestCode);
        } else if (objectHost instanceof Fragment) {
            ((Fragment)objectHost).startActivityForResult(intent, requestCode);
        }
    }

}
