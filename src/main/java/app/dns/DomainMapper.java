/*
 * Maps a domain to backup domain names, using a BackupDomainMap from Firebase Remote Config. clear
 * reloads the last saved map from shared preferences under getKey. refresh fetches config and
 * blocks until RemoteConfigFetchListener has installed and saved the new map and reported the
 * outcome. lookup splits a name into a subdomain and a two-label main domain, then chooses an
 * entry. getAllHosts flattens the lists of all entries. The listener and lookup callers share
 * backupMap.
 */
package app.dns;

import kotlin.collections.CollectionsKt;

import android.util.Log;

import app.device.JsonUtils;
import app.http.HeaderProvider;
import app.locator.ImplLocator;

import com.dradalio.app.sns.feature.nettier.model.BackupDomainItem;
import com.dradalio.app.sns.feature.nettier.model.BackupDomainMap;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.ExceptionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import kotlin.collections.EmptyList;

import app.logging.LogFacade;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

public final class DomainMapper extends DnsMapper {
    @NotNull
    public final RemoteConfigSource settings;
    @NotNull
    public BackupDomainMap backupMap;
    /**
     * Result of splitting a name: subdomain holds every label but the last two, and domain holds
     * the last two.
     */
    public static final class DomainParts {
        @NotNull
        public final String subdomain;
        @NotNull
        public final String domain;

        public DomainParts(@NotNull String subdomain, @NotNull String domain) {
            this.subdomain = subdomain;
            this.domain = domain;
        }
    }

    @NotNull
    public final String logTag = "DnsMapper:Domain";
    @NotNull
    public final String key;

    public DomainMapper(@NotNull RemoteConfigSource settings) {
        this.settings = settings;
        this.backupMap = new BackupDomainMap();
        this.key = "DnsMapper:Domain";
    }

    @NotNull
    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public void clear() {
        Object backup = null;
        try {
            String cached = DnsMapper.getPrefs(this).getString(getKey(), (String) null);
            // If nothing is cached, or parsing fails (logged below), backupMap keeps its current
            // value.
            if (cached != null) {
                backup = JsonUtils.fromJson(cached, BackupDomainMap.class);
            }
        } catch (Exception e) {
            LogFacade.INSTANCE.getLogger().e(
                    "DnsMapper",
                    ExceptionsKt.stackTraceToString(e)
            );
        }

        BackupDomainMap map = (BackupDomainMap) backup;
        LogFacade.INSTANCE.getLogger().i(this.logTag, "init " + map);
        if (map != null) {
            this.backupMap = map;
        }

    }

    @NotNull
    @Override
    public List<String> lookup(@NotNull String domain) {
        // backupMap is read once, so one call uses a single map even if the listener swaps it
        // meanwhile.
        BackupDomainMap map = this.backupMap;

        DomainParts parts;
        try {
            // All labels before the last two form the subdomain, the last two the main domain
            List<String> segments = StringsKt.split(domain, new String[]{"."}, false, 0);
            StringBuilder subdomain = new StringBuilder();
            StringBuilder main = new StringBuilder();
            Iterator<String> i = segments.iterator();
            int index = 0;
            while (i.hasNext()) {
                String part = i.next();
                int position = index++;

                if (position < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // getLastIndex - 1 is the index of the second-to-last label. For "a.b.example.com"
                // (last index 3), positions 0 and 1 give subdomain "a.b" and main "example.com".
                // For "localhost" the bound is -1, so all of it goes to main.
                if (position < kotlin.collections.CollectionsKt.getLastIndex(segments) - 1) {
                    if (subdomain.length() > 0) {
                        subdomain.append(".");
                    }
                    subdomain.append(part);
                } else {
                    if (main.length() > 0) {
                        main.append(".");
                    }
                    main.append(part);
                }
            }

            parts = new DomainParts(subdomain.toString(), main.toString());
        } catch (Exception e) {
            Log.e(this.logTag, ExceptionsKt.stackTraceToString(e));
            // On any split failure, the whole name is the main domain and there is no subdomain.
            parts = new DomainParts("", domain);
        }

        BackupDomainItem exactMatch = map.get(domain);
        // For a two-label name such as "example.com", both lookups use the same key.
        BackupDomainItem mainMatch = map.get(parts.domain);

        // Prefer whichever enabled entry exists; if both are enabled, the higher priority wins
        BackupDomainItem target;
        // Choice: only the exact entry enabled gives exact. Only the main entry enabled gives
        // main. Both enabled gives the higher priority, and a tie goes to exact. Neither enabled
        // gives null.
        if (exactMatch != null && exactMatch.isEnable() && (mainMatch == null || !mainMatch.isEnable())) {
            target = exactMatch;
        } else if (exactMatch != null && exactMatch.isEnable() || mainMatch == null || !mainMatch.isEnable()) {
            if (exactMatch != null && exactMatch.isEnable() && mainMatch != null && mainMatch.isEnable()) {
                target = mainMatch.getPriority() > exactMatch.getPriority() ? mainMatch : exactMatch;
            } else {
                target = null;
            }
        } else {
            target = mainMatch;
        }

        List<String> result = null;
        // Equality decides this branch, so a null target with no main entry also lands here and
        // yields nothing. When exact and main are the same entry, this main path is used with an
        // empty subdomain.
        if (kotlin.jvm.internal.Intrinsics.areEqual(target, mainMatch)) {
            // Main-domain entries list replacement domains; keep the original subdomain in front
            if (target != null) {
                List<String> list = target.getList();
                if (list != null) {
                    List<String> target1 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator<String> targetIter = list.iterator();
                    while (targetIter.hasNext()) {
                        String item = targetIter.next();
                        // For example, "api.example.com" with a main list ["example.net"] gives
                        // ["api.example.net"].
                        target1.add(parts.subdomain.isEmpty() ? item : parts.subdomain + "." + item);
                    }

                    result = target1;
                }
            }
        } else if (target != null) {
            result = target.getList();
        }

        // No enabled entry, or a null list, gives an empty list.
        return result != null ? result : EmptyList.INSTANCE;
    }

    @NotNull
    @Override
    public Set<String> getAllHosts() {
        // Entries are taken whether or not they are enabled. The set drops duplicates across
        // entries and keeps first-seen order.
        Set hosts = new LinkedHashSet();
        Iterator<BackupDomainItem> iterator = this.backupMap.values().iterator();

        while (iterator.hasNext()) {
            BackupDomainItem backupDomainItem = iterator.next();

            List domains = backupDomainItem.getList();
            if (domains == null) {
                domains = EmptyList.INSTANCE;
            }

            hosts.addAll(domains);
        }

        return hosts;
    }

    @Override
    public void refresh() {
        try {
            FirebaseRemoteConfig config;
            String key;
            LogFacade.INSTANCE.getLogger().i(this.logTag, "update start");
            config = this.settings.getRemoteConfig();
            key = this.settings.getConfigValue();
            // This is the fetch time reported before the new fetch starts. It is passed on as the
            // tm value in the report.
            long startTime = config.getInfo().getFetchTimeMillis();

            // One count, released by the listener's countDown once the outcome is handled.
            CountDownLatch latch = new CountDownLatch(1);

            config.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchListener(config, key, this, startTime, latch));
            // Blocks until the fetch listener has finished
            latch.await();
        } catch (Throwable thrown) {
            // An interrupted wait or any other failure propagates unchanged. The RuntimeException
            // return type only lets the call be written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    public final void reportResult(String result, long startTime) {
        HeaderProvider headerProvider = new ReportParams(result, this, startTime);
        LogFacade.INSTANCE.getLogger().d(
                "BiReportManager",
                "action=fl_domain_remote_config_fetch -> " + headerProvider.getHeaders()
        );
        // The same headers that were logged are sent as the fl_domain_remote_config_fetch event,
        // then flushed.
        ImplLocator.getService("fl_domain_remote_config_fetch").putAll(headerProvider.getHeaders()).flush();
        LogFacade.INSTANCE.getLogger().i(this.logTag, "update result " + result + ' ' + this.backupMap);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original throwable is thrown as is,
        // checked or not.
        throw (T) thrown;
    }
}
