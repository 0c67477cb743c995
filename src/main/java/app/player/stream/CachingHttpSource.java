/*
 * Reads from an HttpSource and copies every byte it hands out into segment files in the SpanCache
 * directory. open opens HTTP first and then the first segment. read forwards each chunk and writes
 * it across segments, rolling over at segmentSize. close finishes the current segment and then
 * closes HTTP. A finished, non-empty segment is registered as a CacheSpan under the cache lock. A
 * disk-full write error turns caching off for the rest of the stream, and any other write error
 * throws.
 */
package app.player.stream;

import app.cache2.CacheSpan;
import app.cache2.SpanCache;

import app.util.AppUtils;

import com.dradalio.app.sns.feature.downloader.exception.DownloadHttpException;
import com.dradalio.app.sns.feature.downloader.exception.DownloadWriteCacheException;
import com.dradalio.app.sns.feature.downloader.stream.DownloadStream;

import download.core.DownloadConfig;

import joint.JointHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import kotlin.text.StringsKt;

public final class CachingHttpSource extends DownloadStream {
    /**
     * Counts bytes written to the cache since construction. Added to position, it gives the
     * absolute offset at which the next segment starts.
     */
    public int cachedBytes;
    public OutputStream cacheStream;
    public FileDescriptor cacheFd;
    public File cacheFile;
    public final SpanCache cacheStore;
    /**
     * Once set it is never cleared here, so open and read become plain pass-throughs to HTTP.
     */
    public boolean cacheDisabled;
    public long segmentWritten;
    /**
     * Read once from DownloadConfig and fixed for this stream's life.
     */
    public final long segmentSize;
    public final HttpSource httpSource;

    @Override
    public String getFileName() {
        return "HttpCacheDataSource";
    }

    public CachingHttpSource(String taskKey, SpanCache cacheStore, String url, long position, long length, Map<String, String> headers) {
        super(taskKey, url, position, length);
        this.cacheStore = cacheStore;
        long length2 = length;
        this.httpSource = new HttpSource(taskKey, url, position, length2, headers);
        this.segmentSize = DownloadConfig.INSTANCE.getCacheSpanMaxSize();
    }

    @Override
    public DownloadStream.OpenResult open() throws DownloadHttpException, DownloadWriteCacheException {
        DownloadStream.OpenResult result = this.httpSource.open();
        // HTTP is opened first, so a failed request throws before any segment file is created.
        if (this.cacheDisabled) {
            return result;
        }
        try {
            openNewSegment();
        } catch (IOException e) {
            // Either turns caching off and lets the HTTP result through, or throws
            // DownloadWriteCacheException.
            handleWriteError(e);
        }
        return result;
    }

    @Override
    public void close() throws DownloadHttpException, DownloadWriteCacheException {
        try {
            // The segment is flushed and registered before the HTTP body is released.
            finishSegment();
        } catch (IOException e) {
            handleWriteError(e);
        }
        this.httpSource.close();
    }

    public final void handleWriteError(IOException e) throws DownloadWriteCacheException {
        String message = e.getMessage();
        // Disk full is recognised when the message contains "ENOSPC" or "No space left". A null
        // message counts as some other error and throws.
        if (message == null || !message.contains("ENOSPC")) {
            String message2 = e.getMessage();
            if (message2 == null || !message2.contains("No space left")) {
                throw new DownloadWriteCacheException(this.cacheFile, e);
            }
        }
        // Out of disk space: stop caching but keep serving data.
        this.cacheDisabled = true;
        File cacheFile = this.cacheFile;
        if (cacheFile != null) {
            try {
                AppUtils.deleteFileIfExists(cacheFile, JointHolder.INSTANCE.getContext());
            } catch (Exception e2) {
            }
        }
        // Because cacheFile is now null, a later finishSegment closes the stream without
        // registering a span.
        this.cacheFile = null;
    }

    public final void finishSegment() throws IOException {
        // Does nothing when no segment is open.
        OutputStream stream = this.cacheStream;
        if (stream != null) {
            try {
                OutputStream stream2 = this.cacheStream;
                if (stream2 != null) {
                    stream2.flush();
                }
                FileDescriptor fd = this.cacheFd;
                if (fd != null) {
                    fd.sync();
                }
            } catch (Throwable th) {
                OutputStream stream3 = this.cacheStream;
                if (stream3 != null) {
                    try {
                        stream3.close();
                    } catch (IOException e) {
                    }
                }
                this.cacheStream = null;
                this.cacheFd = null;
                File file = this.cacheFile;
                if (file != null) {
                    this.cacheFile = null;
                    AppUtils.deleteFileIfExists(file, JointHolder.INSTANCE.getContext());
                }
                throw th;
            }
            OutputStream stream4 = this.cacheStream;
            if (stream4 != null) {
                try {
                    stream4.close();
                } catch (IOException e2) {
                }
            }
            this.cacheStream = null;
            this.cacheFd = null;
            File file2 = this.cacheFile;
            if (file2 != null) {
                this.cacheFile = null;
                // An empty segment is deleted instead of registered, such as one opened at a
                // rollover when no more bytes arrived.
                if (file2.length() > 0) {
                    SpanCache spanCache = this.cacheStore;
                    // Uses the same lock as openNewSegment, so naming and registering spans never
                    // interleave.
                    synchronized (spanCache) {
                        CacheSpan fromFile = CacheSpan.fromFile(file2);
                        // When fromFile gives null, the file is neither added nor deleted here.
                        if (fromFile != null) {
                            spanCache.addSpan(fromFile);
                        }
                    }
                } else {
                    AppUtils.deleteFileIfExists(file2, JointHolder.INSTANCE.getContext());
                }
            }
        }
    }

    public final void openNewSegment() throws IOException {
        // With position 1000 and cachedBytes 2048, the new segment is named for offset 3048.
        long currentOffset = this.position + ((long) this.cachedBytes);
        SpanCache spanCache = this.cacheStore;
        File tempFile;
        synchronized (spanCache) {
            if (!spanCache.directory.exists()) {
                spanCache.directory.mkdirs();
            }
            File file = spanCache.directory;
            String name = spanCache.key;
            // The name combines the cache key, the start offset and the current time.
            String fileName = CacheSpan.buildFileName(name, currentOffset, System.currentTimeMillis());
            tempFile = new File(file, fileName);
        }
        this.cacheFile = tempFile;
        File file2 = this.cacheFile;
        FileOutputStream fos = new FileOutputStream(file2);
        // The descriptor is kept so finishSegment can sync the data to disk before registering it.
        this.cacheFd = fos.getFD();
        this.cacheStream = new BufferedOutputStream(fos);
        this.segmentWritten = 0;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws DownloadHttpException, DownloadWriteCacheException {
        // At end of stream the count is -1, so the loop never runs and -1 is returned.
        int bytesRead = this.httpSource.read(buffer, offset, length);
        if (this.cacheDisabled) {
            return bytesRead;
        }
        int written = 0;
        while (written < bytesRead) {
            try {
                // Rolls over only at exactly segmentSize. With size 100, 80 already written and 50
                // read, 20 bytes fill this segment and 30 start a new one.
                if (this.segmentWritten == this.segmentSize) {
                    finishSegment();
                    openNewSegment();
                }
                // With no open segment, the rest of the chunk goes uncached but is still returned.
                if (this.cacheStream != null) {
                    int cacheLen = (int) Math.min(bytesRead - written, this.segmentSize - this.segmentWritten);
                    OutputStream outputStream = this.cacheStream;
                    if (outputStream != null) {
                        outputStream.write(buffer, offset + written, cacheLen);
                    }
                    written += cacheLen;
                    this.segmentWritten += (long) cacheLen;
                    this.cachedBytes += cacheLen;
                } else {
                    return bytesRead;
                }
            } catch (IOException e) {
                // After a disk-full error the loop stops, and the bytes already read are still
                // returned to the reader.
                handleWriteError(e);
                break;
            }
        }
        return bytesRead;
    }
}
