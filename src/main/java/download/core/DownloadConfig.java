/*
 * Holds download settings as mutable statics, most of them read lazily from the download_sdk
 * section of the cloud config. Each lazy getter treats -1 (or null for the host list) as not yet
 * read, fetches its key once, falls back to a default when no value comes back, and caches the
 * result. A listener registered in the static block resets those caches when the config changes,
 * so the next call reads again. DownloadErrorHelper uses the same scheme for
 * exceptionReportPercent.
 */
package download.core;

import kotlin.collections.CollectionsKt;

import app.download.DownloadFilePostprocessor;
import app.download.StreamFactory;
import app.im.CloudConfigReader;
import app.remote.config.ConfigLoader;
import app.remote.config.ConfigSource;
import app.remote.config.JsonValue;
import app.util.AppUtils;
import app.util.PayUtilsKt;

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

import kotlin.text.StringsKt;


public final class DownloadConfig {
    private static final long DEFAULT_CALL_INFO_CACHE_SPAN_MAX_SIZE = 1048576;
    private static final long DEFAULT_MAX_RETRY_TIME_MILLS = 16000;
    private static final long DEFAULT_RANGE_ALIGN_LENGTH = 10485760;
    public static boolean exceptionReportEnabled;
    public static final DownloadConfig INSTANCE = new DownloadConfig();
    public static int maxRunningTasks = 2;
    public static int maxRetryCount;
    /**
     * The sentinel -1 means not read yet. A config value of -1 is therefore never kept as cached
     * and is fetched again on every call.
     */
    public static long cacheSpanMaxSize = -1;
    public static long maxRetryTimeMillis = -1;
    public static long retryDelayMillis = -1;
    public static boolean rangeAlignEnabled = false;
    /**
     * null means not read yet. It is loaded in isRangeAlignHost, with an empty list given as the
     * default.
     */
    public static List<String> rangeAlignHosts = null;
    public static long rangeAlignLength = -1;
    /**
     * This value is read and cached by DownloadErrorHelper.shouldReportException, but it is reset
     * by this class's config listener.
     */
    public static int exceptionReportPercent = -1;
    public static boolean reportEnabled = true;
    public static boolean debugEnabled;
    public static int maxThreadCount = -1;
    public static int exceptionReportPriority = -1;
    public static int playStreamPrior = -1;
    public static DownloadFilePostprocessor downloadListener;
    public static StreamFactory downloadObserver;
    public static File cacheDir = null;

    static {
        // Drop the cached values whenever the download_sdk config changes.
        ConfigLoader listener = new ConfigLoader() {
            @Override // app.remote.config.ConfigLoader
            public void fetchConfig(String str, String str2, ConfigSource configSource) {
                // Resetting to -1 or null makes the next getter read the config again. maxRunningTasks, maxRetryCount,
                // maxThreadCount, rangeAlignEnabled and exceptionReportPriority are not reset.
                DownloadConfig.cacheSpanMaxSize = -1L;
                DownloadConfig.maxRetryTimeMillis = -1L;
                DownloadConfig.retryDelayMillis = -1L;
                DownloadConfig.rangeAlignHosts = null;
                DownloadConfig.rangeAlignLength = -1L;
                DownloadConfig.exceptionReportPercent = -1;
            }
        };
        ConfigManager configManager = ConfigManager.INSTANCE;
        // The listener map belongs to ConfigManager and is keyed by name. The list for this key is
        // created on first use, so any listeners already under the key are kept.
        Map listenerMap = (HashMap) ConfigManager.INSTANCE.getKeyListeners().getValue();
        Object registered = listenerMap.get("basedownload_sdk");
        if (registered == null) {
            registered = new ArrayList<>();
            listenerMap.put("basedownload_sdk", registered);
        }
        ArrayList listeners = (ArrayList) registered;
        // The static block runs once per class load, so the single listener instance is added at
        // most once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final long getCacheSpanMaxSize() {
        if (cacheSpanMaxSize == -1) {
            ConfigManager configManager = ConfigManager.INSTANCE;
            // readConfigValue checks ConfigManager.appInfo with the init message before the
            // lookup, so ConfigManager must be set up first.
            JsonValue value = CloudConfigReader.readConfigValue(ConfigManager.appInfo, "please call init method first", configManager, "base", "download_sdk", "cache_span_max_size");
            cacheSpanMaxSize = value != null ? value.asLong() : DEFAULT_CALL_INFO_CACHE_SPAN_MAX_SIZE;
            AppUtils.logDebug(new StringBuilder("config get cache_span_max_size = ").append(cacheSpanMaxSize).toString());
        }
        return cacheSpanMaxSize;
    }

    public final long getMaxRetryTimeMillis() {
        if (maxRetryTimeMillis == -1) {
            ConfigManager configManager = ConfigManager.INSTANCE;
            JsonValue value = CloudConfigReader.readConfigValue(ConfigManager.appInfo, "please call init method first", configManager, "base", "download_sdk", "max_retry_time_millis");
            maxRetryTimeMillis = value != null ? value.asLong() : DEFAULT_MAX_RETRY_TIME_MILLS;
            AppUtils.logDebug(new StringBuilder("config get max_retry_time_millis = ").append(maxRetryTimeMillis).toString());
        }
        return maxRetryTimeMillis;
    }

    /**
     * True when url contains any configured host as a substring, so an entry also matches inside a
     * longer URL.
     */
    public final boolean isRangeAlignHost(String url) {
        boolean matched;
        if (rangeAlignHosts == null) {
            ConfigManager configManager = ConfigManager.INSTANCE;
            PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
            // The value is parsed as a list of strings through StringListTypeToken, with an empty
            // list as the default.
            rangeAlignHosts = configManager.getOrCreateValue("base", "download_sdk").getObject("range_align_hosts", new StringListTypeToken().getType(), EmptyList.INSTANCE);
            AppUtils.logDebug(new StringBuilder("config get range_align_hosts = ").append(android.text.TextUtils.join(", ", rangeAlignHosts)).toString());
        }
        // Example: with hosts ["cdn1"], any url containing cdn1 anywhere, even in its path or
        // query, returns true. An empty list always gives false.
        Iterator<String> it = rangeAlignHosts.iterator();
        while (true) {
            if (!it.hasNext()) {
                matched = false;
                break;
            } else if (url.contains(it.next())) {
                matched = true;
                break;
            }
        }
        if (matched) {
            return true;
        }
        return false;
    }

    /**
     * This follows the same lazy pattern as getCacheSpanMaxSize, falling back to
     * DEFAULT_RANGE_ALIGN_LENGTH when no value comes back.
     */
    public final long getRangeAlignLength() {
        if (rangeAlignLength == -1) {
            ConfigManager configManager = ConfigManager.INSTANCE;
            JsonValue value = CloudConfigReader.readConfigValue(ConfigManager.appInfo, "please call init method first", configManager, "base", "download_sdk", "range_align_length");
            rangeAlignLength = value != null ? value.asLong() : DEFAULT_RANGE_ALIGN_LENGTH;
            AppUtils.logDebug(new StringBuilder("config get range_align_length = ").append(rangeAlignLength).toString());
        }
        return rangeAlignLength;
    }
}
