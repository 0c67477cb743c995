/*
 * Mutable settings for one remote request, set directly through public fields: target URL and
 * method, hosts to ignore, content type and user agent, timeouts, retry and redirect flags, a
 * reporting tag and percentage, a response handler, an error callback, request parameters and
 * interceptors.
 */
package app.remoteconfig;

import java.util.List;

import okhttp3.Interceptor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.crypto.ContentCipher;

public final class RequestConfig {

    public String url = "";
    public String method = "";

    public List<String> ignoredHosts;

    public String contentType = "";
    public String userAgent = "";

    /**
     * Defaults to -1, while readTimeout and connectTimeout default to 0.
     */
    public int timeoutMs = -1;
    public boolean async;
    public boolean debug;

    public RemoteConfigStore retryPolicy;

    public boolean retryOnFailure;
    public boolean followRedirects;
    public int readTimeout;

    public int connectTimeout;

    public String tag = "";

    /** Percentage (0 to 100) of finished requests whose timing is reported; none is set here. */
    public int reportPercent;

    public ContentCipher responseListener;
    public ErrorCallback errorCallback;

    public RequestParams params;
    public List<? extends Interceptor> interceptors;

    /**
     * The marker argument is ignored, so every field keeps its initializer value or its Java
     * default.
     */
    public RequestConfig(DefaultConstructorMarker marker) {}
}
