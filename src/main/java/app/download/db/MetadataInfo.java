/*
 * Holds the metadata stored for one download task: a redirect URL, a content length, a content
 * type and a map of extra string pairs. taskKey is final, while the other fields can be changed
 * after construction.
 */
package app.download.db;

import java.util.Map;

/**
 * DB - 下载元数据
 *
 */
public final class MetadataInfo {

    public final String taskKey;

    public String redirectUrl;

    public long contentLength;

    public String contentType;

    public Map<String, String> extras;

    public MetadataInfo(String taskKey, String redirectUrl, long contentLength, String contentType, Map<String, String> extras) {
        this.taskKey = taskKey;
        this.redirectUrl = redirectUrl;
        this.contentLength = contentLength;
        this.contentType = contentType;
        this.extras = extras;
    }

    /**
     * Bit 2 gives an empty redirect URL, bit 4 a content length of -1 and bit 8 an empty content
     * type; any other bit has no effect. For mask 6 the redirect URL becomes empty and the length
     * -1, while the given content type is kept.
     */
    public MetadataInfo(String taskKey, String redirectUrl, long contentLength, String contentType, Map extras, int mask) {
        String resolvedRedirectUrl = (mask & 2) != 0 ? "" : redirectUrl;
        long resolvedContentLength = (mask & 4) != 0 ? -1L : contentLength;
        String resolvedContentType = (mask & 8) == 0 ? contentType : "";
        this.taskKey = taskKey;
        this.redirectUrl = resolvedRedirectUrl;
        this.contentLength = resolvedContentLength;
        this.contentType = resolvedContentType;
        this.extras = extras;
    }
}
