/*
 * Handles the completion of the fetch started by DomainMapper.refresh. On success it reads the
 * JSON under key, parses a BackupDomainMap, installs it on the mapper and saves it to preferences
 * so that clear can restore it. The outcome is reported through reportResult. The latch is then
 * counted down to release the waiting refresh.
 */
package app.dns;

import android.content.SharedPreferences;

import app.device.JsonUtils;

import com.dradalio.app.sns.feature.nettier.model.BackupDomainMap;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import kotlin.ExceptionsKt;

import java.util.concurrent.CountDownLatch;

import app.logging.LogFacade;

public final class RemoteConfigFetchListener implements OnCompleteListener {
    public final CountDownLatch latch;
    public final FirebaseRemoteConfig config;
    public final String key;
    public final DomainMapper mapper;
    public final long startTime;

    @Override
    public final void onComplete(Task task) {
        FirebaseRemoteConfig config = this.config;
        String key = this.key;
        DomainMapper mapper = this.mapper;
        long startTime = this.startTime;
        CountDownLatch latch = this.latch;

        boolean success = task.isSuccessful();
        String result;
        if (success) {
            BackupDomainMap backupDomainMap;
            try {
                String json = config.getString(key);
                // A parse failure is reported as "failed" and leaves the mapper's map unchanged.
                backupDomainMap = JsonUtils.fromJson(json, BackupDomainMap.class);
            } catch (Exception e) {
                LogFacade.INSTANCE.getLogger().e(
                        mapper.logTag,
                        ExceptionsKt.stackTraceToString(e)
                );
                mapper.reportResult("failed", startTime);
                backupDomainMap = null;
            }
            // A null parse result also leaves the map as is, and no report is sent.
            if (backupDomainMap != null) {
                mapper.backupMap = backupDomainMap;

                try {
                    // A save failure is only logged. The new map is already in use and is still
                    // reported as "success".
                    String json = JsonUtils.toJson(backupDomainMap);
                    SharedPreferences.Editor editor = DnsMapper.getPrefs(mapper).edit();
                    editor.putString(mapper.getKey(), json);
                    // apply writes to disk in the background, so a later clear may read the older
                    // value if it runs first.
                    editor.apply();
                } catch (Exception e) {
                    LogFacade.INSTANCE.getLogger().e(
                            "DnsMapper",
                            ExceptionsKt.stackTraceToString(e)
                    );
                }
                mapper.reportResult("success", startTime);
            }
        } else {
            Exception ex = task.getException();
            // Throttling is reported apart from other failures. A null exception counts as
            // "failed".
            if (ex instanceof FirebaseRemoteConfigFetchThrottledException) {
                result = "throttled";
            } else {
                result = "failed";
            }
            mapper.reportResult(result, startTime);
        }

        // This runs after the map and report are handled, so refresh returns only once this
        // outcome has been applied.
        latch.countDown();
    }

    public RemoteConfigFetchListener(FirebaseRemoteConfig config, String key, DomainMapper mapper, long startTime, CountDownLatch latch) {
        this.config = config;
        this.key = key;
        this.mapper = mapper;
        this.startTime = startTime;
        this.latch = latch;
    }
}
