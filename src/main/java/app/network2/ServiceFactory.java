/*
 * Builds Retrofit service proxies on the network config's URL and caches them per interface class.
 * The auth and no-auth variants have separate caches. Cached entries are weak references, so a
 * service can be collected and is then rebuilt on the next request. Each build creates its own
 * OkHttp client through HttpClientFactory, using Gson for bodies.
 */
package app.network2;

import app.http2.HttpClientFactory;
import app.params.ReportParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceFactory {
    /**
     * Cache for auth true; each access locks the map itself.
     */
    public static final Map<Class<?>, WeakReference<?>> serviceCache = new LinkedHashMap<>();

    /** Holds services requested with auth false, so they stay apart from those in serviceCache. */
    private static final Map<Class<?>, WeakReference<?>> serviceCacheNoAuth = new LinkedHashMap<>();

    // Services are cached per class and auth flag through weak references.
    public static final <T> T getService(Class<T> service, boolean auth) {
        T t = null;
        Map<Class<?>, WeakReference<?>> linkedHashMap = auth ? serviceCache : serviceCacheNoAuth;
        // Lookup and insert share one lock per map, so concurrent callers for the same class get
        // one service until it is collected.
        synchronized (linkedHashMap) {
            WeakReference<?> weakReference = linkedHashMap.get(service);
            Object obj = weakReference != null ? weakReference.get() : null;
            if (obj instanceof Object) {
                t = (T) obj;
            }
            if (t == null) {
                // The base URL is read from ReportParams at creation time, so a config change
                // reaches only services built after it.
                t = createService(service, ReportParams.INSTANCE.getNetworkConfig().url, auth);
                linkedHashMap.put(service, new WeakReference<>(t));
            }
        }
        return t;
    }

    public static final <T> T createService(Class<T> service, String baseUrl, boolean auth) {
        ArrayList callAdapterFactories = new ArrayList();
        ArrayList converterFactories = new ArrayList();
        HttpClientFactory httpClientFactory = new HttpClientFactory();
        httpClientFactory.enableRetry = true;
        // Client-side caching is tied to auth, while retry and logging are on for both variants,
        // with a connect timeout of 20.
        httpClientFactory.enableCache = auth;
        httpClientFactory.enableLogging = true;
        httpClientFactory.connectTimeout = 20L;
        Retrofit.Builder builder = new Retrofit.Builder();
        Iterator<CallAdapter.Factory> it = callAdapterFactories.iterator();
        while (it.hasNext()) {
            CallAdapter.Factory call = it.next();
            Objects.requireNonNull(call, "factory == null");
            builder.addCallAdapterFactory(call);
        }
        builder.addConverterFactory(GsonConverterFactory.create());
        Iterator<Converter.Factory> it2 = converterFactories.iterator();
        while (it2.hasNext()) {
            Converter.Factory convert = it2.next();
            builder.addConverterFactory(convert);
        }
        builder.baseUrl(baseUrl);
        OkHttpClient okHttpClient = httpClientFactory.createClient();
        Objects.requireNonNull(okHttpClient, "client == null");
        builder.client(okHttpClient);
        return builder.build().create(service);
    }
}
