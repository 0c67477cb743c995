/*
 * Reports named analytics events to two sinks. One is the in-app log service from ImplLocator,
 * which gets the caller's params plus user and timing fields. The other is Firebase Analytics,
 * which gets only the caller's params. report, reportBuilder and reportPairs all funnel into
 * reportInternal, which drops empty event names. A Boolean flag of true selects log level 1; false
 * or null selects 0.
 */
package app.upload2;

import android.os.Bundle;

import com.dradalio.app.model.UserInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.device.KeyValueStore;
import app.joint.LogEvent;
import app.locator.ImplLocator;
import app.log2.AppLogger;
import app.storage2.AppSettings;
import app.storage2.ServerClock;
import app.storage2.UserSession;
import app.util.AppUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public final class EventReporter {
    public static final EventReporter instance = new EventReporter();
    public static final EventReporter INSTANCE = instance;

    public final void report(String eventName, Boolean bool) {
        if (eventName.length() == 0) {
            return;
        }
        // Even with no params, the in-app event still carries the common user and timing fields
        // added in reportInternal.
        reportInternal(eventName, MapsKt.emptyMap(), bool);
    }

    public final void reportBuilder(String eventName, Function1<? super ParamsBuilder, Unit> function1) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // The lambda fills paramsBuilder.params, which is passed on unchanged. There is no
        // empty-name check here, but reportInternal returns early on an empty name.
        function1.invoke(paramsBuilder);
        reportInternal(eventName, paramsBuilder.params, false);
    }

    public final void reportPairs(String eventName, Pair<String, String>[] pairArr, Boolean bool) {
        if (eventName.length() == 0) {
            return;
        }
        // If pairArr holds duplicate keys, the later pair's value wins in the resulting map.
        reportInternal(eventName, MapsKt.toMap(pairArr), bool);
    }

    public final void reportInternal(String eventName, Map<String, String> map, Boolean bool) {
        int level;
        if (eventName.length() == 0) {
            return;
        }
        if (Intrinsics.areEqual(bool, true)) {
            level = 1;
        } else {
            level = 0;
        }

        LogEvent params = ImplLocator.getService(eventName).withLevel(level);
        // Works on a copy, so the added fields never reach the caller's map or the Firebase bundle
        // built from it below.
        Map<String, String> allParams = new LinkedHashMap<>(map);
        UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
        // Without user info, the user_type, gender and register_time fields are left out.
        if (userInfo != null) {
            allParams.put("user_type", userInfo.isAnchor() ? "host" : "user");
            String sex = userInfo.getSex();
            if (sex == null) {
                sex = "";
            }
            allParams.put("gender", sex);
            allParams.put("register_time", String.valueOf(userInfo.getCreateTime()));
        }
        // the first-open time is read once from storage and cached afterwards
        KeyValueStore settings = AppSettings.INSTANCE;
        Long firstOpenTime = AppSettings.firstOpenTime;
        // When the preference is absent, 0 is cached and reported.
        if (firstOpenTime == null) {
            firstOpenTime = settings.prefs().getLong("app_first_open_time", 0L);
        }
        AppSettings.firstOpenTime = firstOpenTime;
        allParams.put("firstopen_time", String.valueOf(firstOpenTime.longValue()));
        // Local epoch seconds corrected by the server offset; for example, 1000 local seconds with
        // an offset of +5 reports 1005.
        allParams.put("logtime_fixed", String.valueOf((System.currentTimeMillis() / 1000) + ServerClock.INSTANCE.getOffset()));
        // Reports "1" only when the foreground value is exactly true; null counts as "0".
        allParams.put("enter_fg", Intrinsics.areEqual(ActivityStack.foregroundState.getValue(), true) ? "1" : "0");
        params.putAll(allParams);
        AppLogger.INSTANCE.backend.getJoint().debug("StatisticReport", "report[" + eventName + "] params -> " + allParams);
        // Flushed after putAll, so the sent event holds every field gathered above.
        params.flush();
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        FirebaseAnalytics.getInstance(AppUtils.appContext).logEvent(eventName, bundle);
    }
}
