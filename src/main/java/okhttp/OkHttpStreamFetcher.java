/*
 * Glide DataFetcher that downloads a GlideUrl with OkHttp and delivers the response body as a
 * length-checked InputStream. loadData builds the request from the url and its headers, stores
 * Glide's callback, and enqueues the call with this object as the OkHttp callback. onResponse or
 * onFailure later report to that callback on OkHttp's callback thread. The stream and body stay in
 * fields until cleanup closes them and drops the callback. cancel only cancels the in-flight call.
 */
package okhttp;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.util.ContentLengthInputStream;

/**
 * Fetches an {@link InputStream} using the okhttp library.
 */
public final class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {

    public Call.Factory callFactory2;
    public GlideUrl model;
    public InputStream stream;
    public ResponseBody responseBody;
    public DataFetcher.DataCallback<? super InputStream> callback;
    /**
     * Volatile so that a cancel running on another thread sees the call assigned by loadData.
     */
    public volatile Call call;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl model) {
        this.callFactory2 = client;
        this.model = model;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        try {
            InputStream inputStream = this.stream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The body is closed in finally, so it is released even when closing the stream
            // throws.
            ResponseBody responseBody = this.responseBody;
            if (responseBody != null) {
                responseBody.close();
            }
            // After cleanup a late response or failure finds no callback and is not reported.
            this.callback = null;
        }
    }

    @Override
    public void cancel() {
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder();
        GlideUrl currentModel = this.model;
        String url = currentModel != null ? currentModel.toUrlString() : null;
        // A null model or url fails the load at once with an exception rather than through the
        // callback.
        if (url == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        Request.Builder builderHeaders = builder.url(url);
        GlideUrl headerModel = this.model;
        Map<String, String> headers = headerModel != null ? headerModel.getHeaders() : null;
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // addHeader keeps earlier values, so a header name that repeats is sent more than
                // once instead of being replaced.
                builderHeaders.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builderHeaders.build();
        this.callback = callback;
        Call.Factory factory = this.callFactory2;
        // Without a call factory no request is sent and the callback is never invoked.
        this.call = factory != null ? factory.newCall(request) : null;
        Call call = this.call;
        if (call != null) {
            call.enqueue(this);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DataFetcher.DataCallback<? super InputStream> currentCallback = this.callback;
        if (currentCallback != null) {
            currentCallback.onLoadFailed(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        this.responseBody = response.body();
        ContentLengthInputStream sizedStream = null;
        if (response.isSuccessful()) {
            ResponseBody body = this.responseBody;
            // A successful response without a body throws a NullPointerException here.
            Objects.requireNonNull(body, "Argument must not be null");
            long contentLength = body.contentLength();
            ResponseBody responseBody = this.responseBody;
            InputStream byteStream = responseBody != null ? responseBody.byteStream() : null;
            if (byteStream != null) {
                // ContentLengthInputStream checks the bytes read against contentLength. For
                // example, a body declared as 1000 bytes that ends after 900 raises an IOException
                // while being read. An unknown length of -1 is not checked.
                sizedStream = new ContentLengthInputStream(byteStream, contentLength);
            }
            this.stream = sizedStream;
            DataFetcher.DataCallback<? super InputStream> currentCallback = this.callback;
            if (currentCallback != null) {
                currentCallback.onDataReady(sizedStream);
                return;
            }
            return;
        }
        // Non-2xx responses fail with an HttpException that carries the status message and code,
        // such as 404.
        DataFetcher.DataCallback<? super InputStream> failureCallback = this.callback;
        if (failureCallback != null) {
            failureCallback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }
}
