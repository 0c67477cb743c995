/*
 * Builds Retrofit service implementations and caches them per interface class. getService looks up
 * a weakly held instance and, when none survives, calls createService with the activated SDK
 * config's appKey as the base URL. createService wires in an OkHttp client from HttpClientFactory
 * with retry, cache and logging enabled, plus a Gson converter.
 */
package net.ellazo;

import activation.ActivationManager;

import app.config2.SdkConfig;
import app.http2.HttpClientFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiServiceFactory {
    /**
     * Values are weak, so an unused service can be collected and is rebuilt on the next getService
     * call. LinkedHashMap keeps insertion order.
     */
    public static final Map<Class<?>, WeakReference<?>> serviceCache = new LinkedHashMap();

    public static final <T> T createService(Class<T> cls, String str) {
        ArrayList callAdapterFactories = new ArrayList();
        ArrayList converterFactories = new ArrayList();
        HttpClientFactory httpClientFactory = new HttpClientFactory();
        httpClientFactory.enableRetry = true;
        httpClientFactory.enableCache = true;
        httpClientFactory.enableLogging = true;
        Retrofit.Builder builder = new Retrofit.Builder();
        Iterator it = callAdapterFactories.iterator();
        while (it.hasNext()) {
            CallAdapter.Factory factory = (CallAdapter.Factory) it.next();
            Objects.requireNonNull(factory, "factory == null");
            builder.addCallAdapterFactory(factory);
        }
        // Gson is added before any extra converters, so Retrofit tries it first.
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(converterFactory);
        Iterator it2 = converterFactories.iterator();
        while (it2.hasNext()) {
            builder.addConverterFactory((Converter.Factory) it2.next());
        }
        builder.baseUrl(str);
        OkHttpClient createClient = httpClientFactory.createClient();
        Objects.requireNonNull(createClient, "client == null");
        builder.client(createClient);
        // Each call builds a new Retrofit and a new client; reuse comes only from getService's
        // cache.
        return builder.build().create(cls);
    }

    // Returns a cached service instance, creating a new one when the weak reference was cleared.
    public static final <T> T getService(Class<T> cls) {
        T t;
        Map<Class<?>, WeakReference<?>> map = serviceCache;
        // Lookup and creation happen under one lock, so two threads asking for the same class get
        // one instance while it stays reachable.
        synchronized (map) {
            T cached = null;
            WeakReference<?> weakReference = map.get(cls);
            if (weakReference != null) {
                cached = (T) weakReference.get();
            }
            if (cached == null) {
                SdkConfig sdkConfig = ActivationManager.getInstance().config;
                String str = sdkConfig != null ? sdkConfig.appKey : null;
                // A missing config or appKey leaves the base URL empty, which Retrofit rejects by
                // throwing; the activation's requests run once DradaLioApp has set a config with its
                // host, and catch it.
                if (str == null) {
                    str = "";
                }
                t = createService(cls, str);
                // This replaces any cleared reference for this class.
                map.put(cls, new WeakReference<>(t));
            } else {
                t = cached;
            }
        }
        return t;
    }
}
