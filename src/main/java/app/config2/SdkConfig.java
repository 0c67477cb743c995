/*
 * Mutable holder for SDK settings and callbacks, read and written through public fields with no
 * checks. Strings start empty; autoInit, enabled, debug and showDialog start true, and
 * debugEnabled starts false. The provider, callbacks, activity class, context and session helper
 * stay null until assigned.
 */
package app.config2;

import android.app.Activity;
import android.content.Context;

import app.contract.ResultCallback;
import app.entity.DidEntity;

public final class SdkConfig {
    public boolean debugEnabled;
    public ParamsProvider paramsProvider;
    public DidCallback<DidEntity> didCallback;
    public DidRequestCallback<DidEntity> didRequestCallback;
    public SignInCallback<DidEntity> signInCallback;
    public Class<? extends Activity> activityClass;
    public Context context;
    public ResultCallback sessionHelper;
    public boolean autoInit = true;
    public String appId = "";
    public String channel = "";
    public boolean enabled = true;
    public boolean debug = true;
    public String appKey = "";
    public String deviceId = "";
    public String sdkVersion = "";
    public String packageName = "";
    public boolean showDialog = true;
    public String token = "";

    /**
     * Every field keeps its declared default.
     */
    public SdkConfig() {}
}
