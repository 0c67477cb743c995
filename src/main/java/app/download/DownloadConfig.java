/*
 * Holds the download engine's settings as an immutable value and builds them through a nested
 * Builder. Callers set a few public Builder fields. build() then finds a cache directory from the
 * Android context when none was set, wraps it with databaseDir in a CacheConfig, and passes fixed
 * values for the other settings. equals, hashCode and toString cover all sixteen fields, so two
 * configs match only when every field matches.
 */
package app.download;

import android.annotation.SuppressLint;

import app.cache2.CacheConfig;
import com.dradalio.core.engine.pipeline.renderer.AsyncStubRenderer;

import java.io.File;
import java.util.List;

import joint.JointHolder;

import okhttp3.Interceptor;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadConfig {

    public final File downloadDir;
    /**
     * Builder supplies 2 here unless its own field is changed.
     */
    public final int maxDownloadTask;

    public final CacheConfig cacheConfig;
    public final DownloadFilePostprocessor downloadFilePostprocessor;
    public final AsyncStubRenderer encryptVideoDataSourceFactory;

    // 内部数据存储目录
    public final File databaseDir;
    public final List<Interceptor> interceptors;

    /**
     * Builder.build() supplies a new Md5KeyGenerator on every call.
     */
    public final TaskKeyFactory taskKeyFactory;
    public final boolean wifiOnly;
    public final boolean debugMode;
    /**
     * Builder.build() always passes the same fixed host string.
     */
    public final String btInfoHost;
    public final StreamFactory customDataSourceProvider;
    /**
     * Builder.build() passes 0 for both BT speed fields.
     */
    public final int maxBtDownloadSpeed;
    public final int maxBtUploadSpeed;
    /**
     * Builder default is -1, stored here as given.
     */
    public final int maxRetryCount;
    public final boolean enableWaitNetwork;

    /**
     * @hidden
     */
    public DownloadConfig(
            File downloadDir,
            int maxDownloadTask,

            CacheConfig cacheConfig,
            DownloadFilePostprocessor downloadFilePostprocessor,
            AsyncStubRenderer encryptVideoDataSourceFactory,

            File databaseDir,
            List<Interceptor> interceptors,
            TaskKeyFactory taskKeyFactory,
            boolean wifiOnly,
            boolean debugMode,
            String btInfoHost,
            StreamFactory customDataSourceProvider,
            int maxBtDownloadSpeed,
            int maxBtUploadSpeed,
            int maxRetryCount,
            boolean enableWaitNetwork
    ) {
        // Parameters are stored without range checks, so a zero or negative count, or a null
        // directory, is kept as is.
        this.downloadDir = downloadDir;
        this.maxDownloadTask = maxDownloadTask;

        this.cacheConfig = cacheConfig;
        // postprocessor, encrypt factory, interceptors and custom provider are never configured
        this.downloadFilePostprocessor = null;
        this.encryptVideoDataSourceFactory = null;

        this.databaseDir = databaseDir;
        this.interceptors = null;
        this.taskKeyFactory = taskKeyFactory;
        this.wifiOnly = wifiOnly;
        this.debugMode = debugMode;
        this.btInfoHost = btInfoHost;
        this.customDataSourceProvider = null;
        this.maxBtDownloadSpeed = maxBtDownloadSpeed;
        this.maxBtUploadSpeed = maxBtUploadSpeed;
        this.maxRetryCount = maxRetryCount;
        this.enableWaitNetwork = enableWaitNetwork;
    }

    @Override
    public boolean equals(Object other) {
        // Identity check first, then a field-by-field comparison. Intrinsics.areEqual treats two
        // nulls as equal, so fields left null compare equal across instances.
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadConfig)) {
            return false;
        }

        DownloadConfig actual = (DownloadConfig) other;
        return Intrinsics.areEqual(downloadDir, actual.downloadDir)
                && maxDownloadTask == actual.maxDownloadTask
                && Intrinsics.areEqual(cacheConfig, actual.cacheConfig)
                && Intrinsics.areEqual(
                downloadFilePostprocessor,
                actual.downloadFilePostprocessor)
                && Intrinsics.areEqual(
                encryptVideoDataSourceFactory,
                actual.encryptVideoDataSourceFactory)
                && Intrinsics.areEqual(databaseDir, actual.databaseDir)
                && Intrinsics.areEqual(interceptors, actual.interceptors)
                && Intrinsics.areEqual(taskKeyFactory, actual.taskKeyFactory)
                && wifiOnly == actual.wifiOnly
                && debugMode == actual.debugMode
                && Intrinsics.areEqual(btInfoHost, actual.btInfoHost)
                && Intrinsics.areEqual(
                customDataSourceProvider,
                actual.customDataSourceProvider)
                && maxBtDownloadSpeed == actual.maxBtDownloadSpeed
                && maxBtUploadSpeed == actual.maxBtUploadSpeed
                && maxRetryCount == actual.maxRetryCount
                && enableWaitNetwork == actual.enableWaitNetwork;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31. Nulls add 0 and
        // booleans add 1 or 0. Example: two configs differing only in debugMode differ by 31^6 =
        // 887503681, wrapped modulo 2^32.
        int result = downloadDir != null ? downloadDir.hashCode() : 0;
        result = 31 * result + maxDownloadTask;
        result = 31 * result + (cacheConfig != null ? cacheConfig.hashCode() : 0);
        result = 31 * result + (downloadFilePostprocessor != null ? downloadFilePostprocessor.hashCode() : 0);
        result = 31 * result + (encryptVideoDataSourceFactory != null ? encryptVideoDataSourceFactory.hashCode() : 0);
        result = 31 * result + (databaseDir != null ? databaseDir.hashCode() : 0);
        result = 31 * result + (interceptors != null ? interceptors.hashCode() : 0);
        result = 31 * result + (taskKeyFactory != null ? taskKeyFactory.hashCode() : 0);
        result = 31 * result + (wifiOnly ? 1 : 0);
        result = 31 * result + (debugMode ? 1 : 0);
        result = 31 * result + (btInfoHost != null ? btInfoHost.hashCode() : 0);
        result = 31 * result + (customDataSourceProvider != null ? customDataSourceProvider.hashCode() : 0);
        result = 31 * result + maxBtDownloadSpeed;
        result = 31 * result + maxBtUploadSpeed;
        result = 31 * result + maxRetryCount;
        result = 31 * result + (enableWaitNetwork ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields in declaration order, printing null for unset references.
        return "DownloadConfig(downloadDir=" + downloadDir
                + ", maxDownloadTask=" + maxDownloadTask
                + ", cacheConfig=" + cacheConfig
                + ", downloadFilePostprocessor=" + downloadFilePostprocessor
                + ", encryptVideoDataSourceFactory=" + encryptVideoDataSourceFactory
                + ", databaseDir=" + databaseDir
                + ", interceptors=" + interceptors
                + ", taskKeyFactory=" + taskKeyFactory
                + ", wifiOnly=" + wifiOnly
                + ", debugMode=" + debugMode
                + ", btInfoHost=" + btInfoHost
                + ", customDataSourceProvider=" + customDataSourceProvider
                + ", maxBtDownloadSpeed=" + maxBtDownloadSpeed
                + ", maxBtUploadSpeed=" + maxBtUploadSpeed
                + ", maxRetryCount=" + maxRetryCount
                + ", enableWaitNetwork=" + enableWaitNetwork
                + ")";
    }

    /**
     * Mutable collector for the settings a caller may choose; the rest are fixed inside build().
     */
    public static final class Builder {

        public File downloadDir;
        public int maxDownloadTask = 2;

        /**
         * When null, build() fills it from the context and writes the result back, so later builds
         * reuse the same directory.
         */
        public File cacheDir;

        // 内部数据存储目录
        public File databaseDir;

        // 调试模式
        public boolean debugMode;

        /**
         * Default -1 goes unchanged into DownloadConfig.maxRetryCount.
         */
        public int maxRetryCount = -1;

        public boolean enableWaitNetwork = true;

        /**
         * @hidden
         */
        @SuppressLint("SdCardPath")
        public final DownloadConfig build() {
            // Fallback chain: the external cache dir, then the internal cache dir, then a path
            // built from the package name. A thrown exception or a null external dir moves on to
            // the next step.
            if (cacheDir == null) {
                File tCacheDir;
                try {
                    tCacheDir = JointHolder.INSTANCE.getContext().getExternalCacheDir();
                } catch (Exception e) {
                    tCacheDir = null;
                }
                // Covers both a null return and a caught exception from the external lookup.
                if (tCacheDir == null) {
                    try {
                        tCacheDir = JointHolder.INSTANCE.getContext().getCacheDir();
                    } catch (Exception e) {
                        // Used only when getCacheDir throws. An exception from getPackageName here
                        // is not caught and leaves build().
                        tCacheDir = new File("/data/data/"
                                + JointHolder.INSTANCE.getContext().getPackageName() + "/cache");
                    }
                }
                cacheDir = tCacheDir;
            }
            // The two numeric arguments work out to 1024^3 = 1,073,741,824 and 128 × 1024^2 =
            // 134,217,728.
            CacheConfig cacheConfig = new CacheConfig(
                    cacheDir,
                    1024L * 1024 * 1024,
                    1024 * 1024 * 128,
                    databaseDir
            );
            // From the Builder this takes downloadDir, maxDownloadTask, databaseDir, debugMode,
            // maxRetryCount and enableWaitNetwork, plus cacheConfig built from cacheDir. wifiOnly
            // is false and both BT speeds are 0.
            return new DownloadConfig(
                    downloadDir,
                    maxDownloadTask,
                    cacheConfig,
                    null,
                    null,
                    databaseDir,
                    null,
                    new Md5KeyGenerator(),
                    false,
                    debugMode,
                    "https://bt-info.example/",
                    null,
                    0,
                    0,
                    maxRetryCount,
                    enableWaitNetwork
            );
        }
    }
}
