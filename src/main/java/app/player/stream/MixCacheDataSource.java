/*
 * Serves one byte range of a download by joining pieces: for each position it asks the span cache,
 * reads a cached span through LocalFileSource, and fetches a hole over HTTP through HttpSource or
 * CachingHttpSource. open() opens the first piece, then fills in the length and content type from
 * DownloadInfoCache. read() moves to the next piece when the current span is used up, and after
 * every checkInterval network bytes it checks whether the cache now holds the current position, so
 * it can switch to the local file. Network reads from all instances are paced through the static
 * reading and lastReadTime fields. Runs of all-zero data are logged and reported.
 */
package app.player.stream;

import android.os.SystemClock;

import app.cache2.CacheManager;
import app.cache2.CacheSpan;
import app.cache2.SpanCache;
import app.im.CloudConfigReader;
import download.core.DownloadConfig;
import download.core.DownloadHolder;
import download.core.DownloadInfoCache;
import app.download.db.MetadataInfo;
import app.download.DownloadUrl;
import app.locator.ImplLocator;
import app.remote.config.JsonValue;
import app.util.AppUtils;

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;
import com.dradalio.app.sns.feature.downloader.exception.DownloadException;
import com.dradalio.app.sns.feature.downloader.exception.DownloadFileException;
import com.dradalio.app.sns.feature.downloader.exception.DownloadHttpException;
import com.dradalio.app.sns.feature.downloader.stream.DownloadStream;

import java.net.HttpURLConnection;

import kotlin.jvm.internal.Intrinsics;

/**
 * 有缓存则读缓存, 无缓存则从网络读取
 */
public final class MixCacheDataSource extends DownloadStream {

    // region param

    public final DownloadUrl dataSpec;
    /**
     * When true, holes are fetched with CachingHttpSource, which also gets the span cache;
     * otherwise plain HttpSource is used.
     */
    public final boolean useSeekSpan;
    /**
     * Together with chunkSize, ends each hole request at the next chunkSize boundary, but only
     * when the total length is known.
     */
    public final boolean chunked;
    public final long chunkSize;
    /**
     * A stream with this set does not wait. It marks reading and stamps lastReadTime, which makes
     * the other throttled streams wait.
     */
    public final boolean skipThrottle;

    /**
     * Shared per taskKey; every lookup or change here is synchronized on this object.
     */
    public final SpanCache spanCache;

    // endregion

    // region variable

    public static volatile boolean reading;
    public static volatile long lastReadTime = -1L;
    /**
     * Static, so the empty-data report goes out at most once for the class, not once per stream.
     */
    public static boolean emptyDataReported;

    /**
     * Bytes returned so far, counted from position; position + readPosition is the absolute offset
     * used for cache lookups.
     */
    public long readPosition;
    /**
     * sourceOffset counts bytes read from currentSource; spanLength is that source's range, and -1
     * means unbounded.
     */
    public long sourceOffset;
    public long spanLength;

    /**
     * bytesSinceCheck counts only network bytes since the last cache check; emptyBytes adds up
     * all-zero reads for this instance.
     */
    public long bytesSinceCheck;
    public long checkInterval;
    public long emptyBytes;

    public DownloadStream currentSource;
    public boolean fromCache;
    public ReadProgressListener listener;

    // endregion

    // region constructor

    public MixCacheDataSource(
            DownloadUrl dataSpec,
            long position,
            long length,
            boolean useSeekSpan,
            boolean chunked,
            long chunkSize,
            boolean skipThrottle,
            int mask) {
        // The mask bits 16, 32 and 64 replace the passed chunked, chunkSize and skipThrottle with
        // false, -1 and false.
        super(DownloadHolder.downloadService.createKey(dataSpec), dataSpec.url, position, length);
        if ((mask & 16) != 0) {
            chunked = false;
        }
        if ((mask & 32) != 0) {
            chunkSize = -1L;
        }
        if ((mask & 64) != 0) {
            skipThrottle = false;
        }

        this.dataSpec = dataSpec;
        this.useSeekSpan = useSeekSpan;
        this.chunked = chunked;
        this.chunkSize = chunkSize;
        this.skipThrottle = skipThrottle;

        // taskKey is set by the super constructor, so the cache lookup must come after it.
        spanCache = CacheManager.INSTANCE.getOrCreateCache(taskKey);

        // spanLength stays -1 until a source is opened; the check interval is 5 * 1024 * 1024 =
        // 5242880 bytes.
        spanLength = -1;
        checkInterval = 5 * 1024 * 1024;
    }

    // endregion

    // region DownloadStream

    @Override
    public OpenResult open() throws DownloadException {
        // The first source is opened before the length lookup, because opening at offset 0 with
        // unknown length saves task info that getTotalLength may then return.
        OpenResult openResult = openNextSource();

        long realLength = length;
        // With unknown length the remaining size comes from the stored total: total 1000, position
        // 200 gives 800; with no total it stays -1.
        if (realLength == -1) {
            long totalLength = DownloadInfoCache.getTotalLength(dataSpec);
            if (totalLength != -1) {
                realLength = totalLength - position;
            }
        }

        if (DownloadInfoCache.database == null) {
            throw new IllegalStateException("please call init method first");
        }

        // The content type falls back to an empty string when there is no task info or it holds
        // null.
        String contentType = "";
        MetadataInfo taskInfo = DownloadInfoCache.getTaskInfo(dataSpec);
        if (taskInfo != null) {
            contentType = taskInfo.contentType;
            if (contentType == null) {
                contentType = "";
            }
        }

        return new OpenResult(
                realLength,
                openResult.partSupport,
                url,
                contentType,
                null
        );
    }

    @Override
    public void close() throws DownloadException {
        // Only the current source needs closing; earlier sources were closed when read() switched
        // away from them.
        if (currentSource != null) {
            currentSource.close();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws DownloadException {
        // Ends once the requested length is fully returned; when length is -1 this never matches,
        // and the end comes from the source instead.
        if (this.length == readPosition) {
            return -1;
        }

        try {
            // Example: after 5 MiB from the network, if another writer has cached the current
            // position meanwhile, the HTTP source is closed and reading goes on from the local
            // file.
            if (!fromCache && bytesSinceCheck >= checkInterval) {
                bytesSinceCheck = 0;
                // check has local
                long absPosition = position + readPosition;
                boolean hasLocalSpan;
                synchronized (spanCache) {
                    hasLocalSpan = absPosition >= 0L
                            && spanCache.getExistingSpan(CacheSpan.createHole(spanCache.key, absPosition)) != null;
                }
                if (hasLocalSpan) {
                    if (currentSource != null) {
                        currentSource.close();
                        currentSource = null;
                    }
                    openNextSource();
                }
            }

            // source read end
            if (spanLength == sourceOffset) {
                if (currentSource != null) {
                    currentSource.close();
                    currentSource = null;
                }

                openNextSource();
            }
        } catch (DownloadHttpException outException) {
            // When length is unknown, an HTTP 416 on open means the position is past the file end,
            // so it is reported as end of stream; every other failure is rethrown.
            if (this.length == -1 &&
                    Intrinsics.areEqual(outException.getType(), "http_open") &&
                    outException.getHttpCode() == 416) {
                return -1;
            }

            throw outException;
        }

        if (currentSource == null) {
            throw new IllegalStateException("please call open method first");
        }

        // Clamps the request. Example: length 1000, readPosition 900, request 4096 gives 100; then
        // spanLength 300 with sourceOffset 250 gives 50.
        int readLength = length;
        if (this.length != -1L) {
            readLength = (int) Math.min(this.length - readPosition, (long) readLength);
        }
        if (spanLength != -1L) {
            readLength = (int) Math.min(spanLength - sourceOffset, (long) readLength);
        }

        // -1 means not yet read: the value is fetched once from cloud config, and defaults to 1 if
        // missing.
        if (DownloadConfig.playStreamPrior == -1) {
            JsonValue configValue = CloudConfigReader.readConfigValue(ConfigManager.appInfo, "please call init method first",
                    ConfigManager.INSTANCE, "base", "download_sdk", "play_stream_prior");
            DownloadConfig.playStreamPrior = configValue != null ? configValue.asInt() : 1;
            AppUtils.logDebug("config get play_stream_prior = " + DownloadConfig.playStreamPrior);
        }

        int bytesRead;

        // Only network reads are paced, and only while the config value is positive.
        boolean throttle = DownloadConfig.playStreamPrior > 0 && !fromCache;
        if (throttle) {
            if (!skipThrottle) {
                // Waits while a skipThrottle stream is reading (500 ms steps), or until 500 ms
                // after its last read. Example: last read 200 ms ago gives a sleep of 500 - 200 +
                // 1 = 301 ms, then the loop rechecks and exits.
                for (; ; ) {
                    if (lastReadTime == -1L) {
                        break;
                    }

                    if (!reading && SystemClock.uptimeMillis() - lastReadTime >= 500L) {
                        break;
                    }

                    long sleepTime = reading
                            ? 500L
                            : 500L - (SystemClock.uptimeMillis() - lastReadTime) + 1L;

                    if (sleepTime <= 0L) {
                        break;
                    }
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        // read declares only DownloadException, so the InterruptedException is
                        // rethrown unchecked; sleep has already cleared the thread's interrupt
                        // flag.
                        throw sneakyThrow(e);
                    }
                }

                bytesRead = currentSource.read(buffer, offset, readLength);
            } else {
                // The finally resets reading even if read throws, so other streams don't keep
                // waiting; lastReadTime is stamped only after a successful read.
                reading = true;
                try {
                    bytesRead = currentSource.read(buffer, offset, readLength);
                } finally {
                    reading = false;
                }
                lastReadTime = SystemClock.uptimeMillis();
            }
        } else {
            bytesRead = currentSource.read(buffer, offset, readLength);
        }

        boolean isEmptyData = false;
        // Checks whether every byte just read is zero; the bound check keeps the scan inside the
        // buffer.
        if (bytesRead > 0 && offset + bytesRead <= buffer.length) {
            isEmptyData = true;

            for (int i = 0; i < bytesRead; i++) {
                if (buffer[offset + i] != 0) {
                    isEmptyData = false;
                    break;
                }
            }
        }

        if (isEmptyData) {
            String currentSourceClass = currentSource != null ? currentSource.getClass().getName() : null;
            AppUtils.logError("WARNING!!! read empty data, curDataSource:" +
                    currentSourceClass + "," +
                    "length:" + bytesRead + ", url:" + url, null);

            // Once over 16 * 1024 = 16384 zero bytes in this stream, a download_empty_data event
            // is sent, and the static flag stops any repeat.
            emptyBytes += bytesRead;
            if (emptyBytes > 16 * 1024 && !emptyDataReported) {
                String currentSourceName = currentSource != null ? currentSource.getFileName() : null;

                ImplLocator.getService("download_empty_data")
                        .put2("item_src", url)
                        .put2("item_name", currentSourceName != null ? currentSourceName : "null")
                        .setStatus(1);

                emptyDataReported = true;
            }
        }

        // End of stream from the source leaves all counters unchanged.
        if (bytesRead == -1) {
            return -1;
        }

        // Both counters move together; only network bytes count toward the next cache check.
        readPosition += bytesRead;
        sourceOffset += bytesRead;
        if (!fromCache) {
            bytesSinceCheck += bytesRead;
        }

        if (listener != null) {
            // The second argument tells the listener whether these bytes came from the network.
            listener.onProgress(bytesRead, !fromCache);
        }

        return bytesRead;
    }

    @Override
    public String getFileName() {
        return "MixCacheDataSource";
    }

    // endregion

    // region private method

    /**
     * 更新currentSource为下一个DataSource
     *
     * @return 返回处理结果
     */
    private OpenResult openNextSource() throws DownloadException {
        // Works from the absolute offset: it finds or builds a span there, then opens HTTP for a
        // hole or a LocalFileSource for a cached span, and sets spanLength, sourceOffset and
        // fromCache to match.
        long absPosition = position + readPosition;

        CacheSpan resultSpan;
        synchronized (spanCache) {
            if (absPosition < 0L) {
                throw new IllegalArgumentException("position less < 0");
            }
            CacheSpan lookupSpan = CacheSpan.createHole(spanCache.key, absPosition);
            resultSpan = spanCache.getExistingSpan(lookupSpan);
            // a cached span last touched more than 5s ago is swapped for a refreshed one
            if (resultSpan != null && resultSpan.type == CacheSpan.SPAN_TYPE_CACHE
                    && System.currentTimeMillis() - resultSpan.lastTouchTimestamp > 5000) {
                // renameWithTimestamp may return null; the old span is then kept as is.
                CacheSpan refreshedSpan = CacheSpan.renameWithTimestamp(resultSpan);
                if (refreshedSpan != null) {
                    spanCache.removeSpan(resultSpan);
                    spanCache.addSpan(refreshedSpan);
                    resultSpan = refreshedSpan;
                }
            }
            if (resultSpan == null) {
                // nothing cached here: a hole up to the next cached span
                CacheSpan nextSpan = spanCache.getSpans().higher(lookupSpan);
                // A next span that starts at or before the position does not bound the gap, so
                // null is passed instead.
                if (nextSpan != null && nextSpan.position <= absPosition) {
                    resultSpan = CacheSpan.createGap(spanCache.key, absPosition, null);
                } else {
                    resultSpan = CacheSpan.createGap(spanCache.key, absPosition, nextSpan);
                }
            }
        }

        AppUtils.logDebug("MixCacheDataSource->openNextDataSource, getSpan position=" + absPosition + " result type=" + resultSpan.type);

        // Each new source starts counting from zero, which the span-end check in read() relies on.
        sourceOffset = 0;
        if (resultSpan.type == CacheSpan.SPAN_TYPE_HOLE) {
            // A hole must start exactly at the requested offset, or reads would land at the wrong
            // place.
            if (resultSpan.position != absPosition) {
                throw new IllegalStateException("resultSpan.positionInTask error");
            }

            // Example: chunkSize 1000 and absPosition 2500 give targetChunk 3 and spanLength 3000
            // - 2500 = 500, so the request stops at the chunk boundary.
            if (this.length != -1L && chunked && chunkSize != -1L) {
                long targetChunk = absPosition / chunkSize + 1;

                spanLength = chunkSize * targetChunk - absPosition;
            } else {
                spanLength = resultSpan.length;
            }

            // Clips to the end of the requested range: position 0, length 2600, absPosition 2500
            // and spanLength 500 end at 3000, beyond 2600, so spanLength becomes 100.
            if (this.length != -1L && (spanLength + absPosition) > position + this.length) {
                spanLength = position + this.length - absPosition;
            }

            currentSource = useSeekSpan
                    ? new CachingHttpSource(taskKey, spanCache, url, absPosition, spanLength, dataSpec.header)
                    : new HttpSource(taskKey, url, absPosition, spanLength, dataSpec.header);

            AppUtils.logDebug("MixCacheDataSource->openNextDataSource span length=" + spanLength);

            fromCache = false;
            OpenResult openResult = currentSource.open();

            // Only a fetch from offset 0 with unknown length stores the open result as task info,
            // which open() and later streams read for the length and content type.
            if (currentSource.position == 0 && currentSource.length == -1) {
                // save length
                DownloadInfoCache.saveTaskInfo(dataSpec, openResult);
            }

            return openResult;
        }

        // Example: a cached span at 1000 with length 500 and absPosition 1200 gives an offset of
        // 200, spanLength 300, and the file read starts at currentOffset + 200.
        long additionalOffset = absPosition - resultSpan.position;

        spanLength = resultSpan.length - additionalOffset;

        currentSource = new LocalFileSource(
                taskKey,
                resultSpan.file,
                resultSpan.currentOffset + additionalOffset,
                spanLength);
        fromCache = true;

        try {
            return currentSource.open();
        } catch (DownloadFileException outException) {
            AppUtils.logError("open the cache span file error! " + outException, null);

            // An unreadable cache file is dropped from the cache, so the retry no longer finds it
            // at this position and takes the next span or the network.
            spanCache.removeSpan(resultSpan);
            return openNextSource();
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    // endregion

}
