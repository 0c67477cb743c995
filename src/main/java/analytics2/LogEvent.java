/*
 * Builds one analytics record as a string map and hands a snapshot of it to the analytics queue.
 * The constructor fills in the action, the time, a device identifier, a random log id and the
 * version fields. put2, putAll and withLevel add to the record and return the same object, so
 * calls can be chained. flush and setStatus enqueue a copy of the map with the current report
 * type, and can be called more than once, each time sending what has been gathered so far.
 */
package analytics2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.factory.AppHost;
import app.stat.AppVersion;
import kotlin.text.StringsKt;

public final class LogEvent implements app.joint.LogEvent {
    /**
     * Keys are unique, so putting a key again overwrites its earlier value, including the fields
     * set in the constructor.
     */
    public HashMap<String, String> params = new HashMap<>();
    /**
     * Stays 0 unless withLevel is called, and is passed along with every flush.
     */
    public int reportType;

    @Override
    public void setStatus(int status) {
        // The status is stored and then sent at once, so each setStatus call queues its own
        // record.
        params.put("percent_report", String.valueOf(status));
        flush();
    }

    public LogEvent(String action) {
        params.put("action", action);
        params.put("logtime", String.valueOf(System.currentTimeMillis()));
        params.put("net", AppHost.Holder.INSTANCE.getInstance().getDeviceIdentifier());
        // A fresh random id for each constructed event, so two events with the same action and
        // time can still be told apart.
        params.put("log_id", UUID.randomUUID().toString());
        AppVersion version = AppVersion.INSTANCE;
        // Version info is loaded lazily on first use
        Context context = AppHost.getAppContext();
        if (StringsKt.isBlank(AppVersion.versionName)) {
            version.loadVersion(context);
        }
        params.put("ver", AppVersion.versionName);
        Context context1 = AppHost.getAppContext();
        if (StringsKt.isBlank(AppVersion.versionName)) {
            version.loadVersion(context1);
        }
        // verc is read after the same lazy-load check as ver, so both fields come from one loaded
        // version.
        params.put("verc", AppVersion.versionCode);
    }

    @Override
    public app.joint.LogEvent put2(String key, String value) {
        // Removes every literal slash-newline pair from the value, e.g. "a/\nb" is stored as "ab".
        // A null value throws before anything is stored.
        params.put(key, value.replace("/\n", ""));
        return this;
    }

    @Override
    public void flush() {
        // A copy is queued, so later puts on this event do not change records that were already
        // enqueued.
        AnalyticsMessages.Companion.getInstance().enqueue(new HashMap<>(params), reportType);
    }

    @Override
    public app.joint.LogEvent withLevel(int level) {
        reportType = level;
        return this;
    }

    @Override
    public app.joint.LogEvent putAll(Map<String, String> map) {
        // A null map leaves the record unchanged. Entries in the map overwrite existing keys with
        // the same name.
        if (map==null) return this;
        params.putAll(map);
        return  this;
    }
}
