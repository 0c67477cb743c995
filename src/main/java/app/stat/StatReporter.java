/*
 * Builds the parameter map for one analytics event and uploads a StatBuffer. buildLogParams fills
 * in the action, the current time, a device identifier, a new random log id and the version name
 * and code, loading them on first use, then lays the caller's extras over them. send encrypts the
 * buffer's JSON and queues an asynchronous upload whose result goes to StatReportCallback.
 */
package app.stat;

import android.content.Context;

import com.dradalio.app.sns.feature.statistics.model.StatBuffer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.api.ApiServiceFactory;
import app.net.StatApi;
import app.crypto.CipherProvider;
import app.factory.AppHost;
import kotlin.text.StringsKt;

public final class StatReporter {
    /**
     * Time in ms of the last stat_db_error report, read and written by StatDbErrorTask for its
     * two-minute limit. It starts at 0.
     */
    public static long lastDbErrorTime;
    public static final StatReporter INSTANCE = new StatReporter();

    public static final HashMap buildLogParams(StatReporter reporter, String action, Map extras) {
        HashMap params = new HashMap();
        params.put("action", action);
        String timeMillis = String.valueOf(System.currentTimeMillis());
        params.put("logtime", timeMillis);
        params.put("net", AppHost.Holder.INSTANCE.getInstance().getDeviceIdentifier());

        // A new random UUID on each call, so two events with identical content still have
        // different ids.
        String uid = UUID.randomUUID().toString();
        params.put("log_id", uid);

        AppVersion app = AppVersion.INSTANCE;
        Context context = AppHost.getAppContext();
        String ver = AppVersion.versionName;
        // Name and code are checked separately. If the package lookup fails, both stay empty and
        // loading is tried again on every event.
        boolean empty = ver.isEmpty();
        if (empty) {
            app.loadVersion(context);
        }

        ver = AppVersion.versionName;
        params.put("ver", ver);

        Context codeContext = AppHost.getAppContext();
        String versionCode = AppVersion.versionCode;
        boolean isEmpty = versionCode.isEmpty();
        if (isEmpty) {
            app.loadVersion(codeContext);
        }
        versionCode = AppVersion.versionCode;
        params.put("verc", versionCode);
        boolean extraIsEmpty = extras == null || extras.isEmpty();

        // Extras go in last, so an extra whose key matches a built-in one, for example "action",
        // replaces the built-in value.
        if (!extraIsEmpty) {
            params.putAll(extras);
        }
        return params;
    }

    public static final void send(StatReporter reporter, StatBuffer buffer) {
        String json = buffer.getLogData();
        // The buffer's JSON is encrypted before upload; the URL is the config host followed directly
        // by its path, with no separator added.
        String encodedLogData = CipherProvider.encrypt(json);
        String logUrl = AppHost.getConfig().host + AppHost.getConfig().path;
        ApiServiceFactory.create(StatApi.class).uploadLog(logUrl, encodedLogData).enqueue(new StatReportCallback());
    }
}
