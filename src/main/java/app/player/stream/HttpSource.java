/*
 * Makes a ranged GET through the shared HttpClientHolder client and exposes the response body as a
 * byte stream. open builds the request from the range, a User-Agent, the caller's headers and the
 * task tag. It rejects unsuccessful codes, works out the length and range support, and returns the
 * final URL, content type and merged headers. read caps each read at the known total and treats an
 * early end as an error. open must come before read, and close releases the body.
 */
package app.player.stream;

import com.dradalio.app.sns.feature.downloader.exception.DownloadHttpException;
import com.dradalio.app.sns.feature.downloader.stream.DownloadStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class HttpSource extends DownloadStream {
    public InputStream inputStream;
    public boolean opened;
    public final Map<String, String> requestHeaders;
    public Response response;
    /**
     * -1 means the length is unknown; otherwise reads stop after this many bytes.
     */
    public long totalLength;
    /**
     * Bytes delivered since open, compared with totalLength to cap reads.
     */
    public long bytesRead;

    @Override
    public String getFileName() {
        return "HttpDataSource";
    }

    public HttpSource(String taskKey, String url, long position, long length, Map<String, String> requestHeaders) {
        super(taskKey, url, position, length);
        this.requestHeaders = requestHeaders;
    }

    @Override
    public DownloadStream.OpenResult open() throws DownloadHttpException {
        boolean redirect;
        ResponseBody body;
        Request.Builder addHeader = new Request.Builder().get().url(this.url);
        StringBuilder builder = new StringBuilder().append("bytes=");
        builder.append(this.position);
        builder.append('-');
        String rangeValue = builder.toString();
        // Position 100 with length 50 gives "bytes=100-149". A length of -1 gives the open-ended
        // "bytes=100-".
        if (this.length != -1) {
            addHeader.addHeader("Range", new StringBuilder().append(rangeValue).append((this.position + this.length) - 1).toString());
        } else {
            addHeader.addHeader("Range", rangeValue);
        }
        // Built once and kept in the static HttpClientHolder.userAgent. It is the system
        // http.agent property plus " XDL", and a missing property becomes the text "null".
        String userAgent = HttpClientHolder.userAgent;
        if (userAgent == null) {
            String agent = System.getProperty("http.agent") + " XDL";
            StringBuffer buffer = new StringBuffer();
            int agentLength = agent.length();
            for (int i = 0; i < agentLength; i++) {
                char charAt = agent.charAt(i);
                // Printable ASCII is kept, everything else is escaped as \\uXXXX
                if (Intrinsics.compare(charAt, 31) > 0 && Intrinsics.compare(charAt, 127) < 0) {
                    buffer.append(charAt);
                } else {
                    // Escaping keeps the value free of control and non-ASCII characters, which
                    // OkHttp refuses in header values.
                    buffer.append(String.format("\\u%04x", Arrays.copyOf(new Object[]{Integer.valueOf(charAt)}, 1)));
                }
            }
            userAgent = buffer.toString();
            HttpClientHolder.userAgent = userAgent;
        }
        addHeader.addHeader("User-Agent", userAgent);
        Map<String, String> localMap = this.requestHeaders;
        if (localMap != null) {
            for (Map.Entry<String, String> entry : localMap.entrySet()) {
                // A caller's User-Agent removes the built one and is then added below. A caller's
                // Range is skipped so the computed range stays.
                if (Intrinsics.areEqual((String) entry.getKey(), "User-Agent")) {
                    addHeader.removeHeader("User-Agent");
                }
                if (!Intrinsics.areEqual((String) entry.getKey(), "Range")) {
                    addHeader.addHeader((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }
        // The request carries taskKey as its OkHttp tag.
        addHeader.tag(this.taskKey);
        Request newRequest = addHeader.build();
        try {
            // These IllegalStateExceptions are not IOExceptions, so they leave open unwrapped.
            if (!HttpClientHolder.initialized) {
                throw new IllegalStateException("Please init first!!!");
            }
            this.response = HttpClientHolder.client.newCall(newRequest).execute();
            Response response2 = this.response;
            body = response2 != null ? response2.body() : null;
            if (body == null) {
                throw new IllegalStateException("Required value was null.");
            }
            this.inputStream = body.byteStream();
        } catch (IOException e) {
            // A network failure is reported with code -1.
            throw new DownloadHttpException("http_open", -1, this.url, "Unable to connect to " + this.url, e);
        }
        int code = this.response.code();
        // Any non-2xx code closes the body and throws. opened stays false, so close will not touch
        // this response.
        if (!this.response.isSuccessful()) {
            body.close();
            throw new DownloadHttpException("http_open", code, this.url, "code=" + code + ", msg=" + this.response.message() + ", position=" + this.position + ", length=" + this.length + ", url=" + this.url);
        }
        Headers headers = this.response.headers();
        long contentLength = body.contentLength();
        // Without a body length, the total after "/" in Content-Range is used. For example, "bytes
        // 0-99/100" gives 100, while "*" or an unparsable total leaves -1.
        if (contentLength == -1) {
            String contentRange = headers.get("content-range");
            if (!(contentRange == null || contentRange.length() == 0)) {
                List result = StringsKt.split(headers.get("content-range"), new String[]{"/"}, false, 0);
                if (result.size() > 1 && !Intrinsics.areEqual((String) result.get(1), "*")) {
                    Long parsed = StringsKt.toLongOrNull((String) result.get(1));
                    if (parsed != null) {
                        contentLength = parsed;
                    } else {
                        contentLength = -1;
                    }
                }
            }
        }
        // Any negative value is normalised to -1.
        if (contentLength < 0) {
            contentLength = -1;
        }
        // An explicit requested length wins over the server's figure, and totalLength drives the
        // caps in readInternal.
        if (this.length == -1) {
            this.totalLength = contentLength;
        } else {
            this.totalLength = this.length;
        }
        this.opened = true;
        // Range support is assumed on a 206 status or an exact "bytes" value in Accept-Ranges.
        if (code == 206 || Intrinsics.areEqual(headers.get("Accept-Ranges"), "bytes")) {
            redirect = true;
        } else {
            redirect = false;
        }
        // OkHttp's response holds the last request, so this is the URL after any redirects.
        String redirectUrl = this.response.request().url().toString();
        // A missing media type yields the text "null".
        String contentType = String.valueOf(body.contentType());
        HashMap<String, String> headerMap = null;
        if (headers != null) {
            HashMap<String, String> map = new HashMap<>();
            int size = headers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String key = headers.name(i);
                    String value = headers.value(i);
                    // Repeated header names are joined with '|'. Two values "a" and "b" become
                    // "a|b".
                    if (map.containsKey(key)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append((String) map.get(key));
                        sb.append('|');
                        sb.append(value);
                        map.put(key, sb.toString());
                    } else {
                        map.put(key, value);
                    }
                }
            }
            headerMap = map;
        }
        return new DownloadStream.OpenResult(contentLength, redirect, redirectUrl, contentType, headerMap);
    }

    @Override
    public void close() throws DownloadHttpException {
        // Only acts after a successful open, so a second close does nothing.
        if (this.opened) {
            try {
                // Keeps the IOException handler below reachable for the compiler
                if (false) {
                    throw (IOException) null;
                }
                Response response = this.response;
                if (response != null) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        body.close();
                    }
                }
                this.response = null;
                this.inputStream = null;
            } catch (IOException e) {
                throw new DownloadHttpException("http_close", -1, this.url, e);
            }
            this.opened = false;
        }
    }

    /**
     * A zero length returns 0 without touching the stream. With a total of 1000, 900 already read
     * and 4096 asked, at most 100 bytes are read, and the next call returns -1.
     */
    public final int readInternal(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (this.totalLength != -1) {
            long remaining = this.totalLength - this.bytesRead;
            if (remaining == 0) {
                return -1;
            }
            length = (int) Math.min(remaining, length);
        }
        InputStream stream = this.inputStream;
        if (stream == null) {
            // Calling read before open lands here. This is not an IOException, so read does not
            // wrap it.
            throw new IllegalStateException("Required value was null.");
        }
        int count = stream.read(buffer, offset, length);
        if (count == -1) {
            if (this.totalLength != -1) {
                // A stream that ends before the known total is an error, not a normal end.
                throw new EOFException("not read sufficient data.");
            }
            return -1;
        }
        this.bytesRead += count;
        return count;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws DownloadHttpException {
        try {
            return readInternal(buffer, offset, length);
        } catch (IOException e) {
            // I/O errors, including the short-read EOFException, are wrapped with code -1.
            throw new DownloadHttpException("http_read", -1, this.url, e);
        }
    }
}
