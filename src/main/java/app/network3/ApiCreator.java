/*
 * Creates Retrofit service proxies and caches one per interface class. getService looks the class
 * up in serviceCache under the map's lock. When the entry is missing or its weak reference was
 * cleared, it calls createService with OfflineManager.resourceConfig.resourceBaseUrl and stores a
 * fresh WeakReference. createService builds a new Retrofit each time with the Gson converter and
 * the OkHttpClient from ApiClientHolder, or one from HttpClientFactory when that is null.
 */
package app.network3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.http2.HttpClientFactory;
import app.offline.OfflineManager;

public final class ApiCreator {

    /**
     * Values are weak, so a service that no caller still references can be collected and is then
     * rebuilt by the next getService. Every access in this class synchronizes on this map.
     */
    public static final Map<Class<?>, WeakReference<?>> serviceCache = new LinkedHashMap<>();



    /**
     * Each call builds a new Retrofit instance with no call adapter factories and only the
     * converter from GsonConverterFactory.create().
     */
    public static final <T> T createService(Class<T> clazz, String baseUrl) {
        //No Call Adapters
        List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        // Converter factories
        List<Converter.Factory> converterFactories = new ArrayList<>();
        // A factory is created on every call but is only used when the holder supplies no client.
        HttpClientFactory clientFactory = new HttpClientFactory();
        ApiClientHolder holder = ApiClientHolder.INSTANCE;
        OkHttpClient client = holder.getClient();
        converterFactories.add(GsonConverterFactory.create());

        Retrofit.Builder adapter = new Retrofit.Builder();
        for (CallAdapter.Factory factory : callAdapterFactories) {
            Objects.requireNonNull(factory, "factory == null");
            adapter.addCallAdapterFactory(factory);
        }
        for (Converter.Factory factory : converterFactories) {
            adapter.addConverterFactory(factory);
        }
        // Retrofit rejects a null or malformed base URL here, so a bad resourceBaseUrl fails the
        // whole getService call.
        adapter.baseUrl(baseUrl);
        // Fall back to a freshly created client when no shared one is available
        if (client == null) {
            client = clientFactory.createClient();
        }
        // Fails with "client == null" if the fallback factory also produced no client.
        Objects.requireNonNull(client, "client == null");
        adapter.client(client);
        Retrofit build = adapter.build();
        // Returns a proxy implementing clazz; Retrofit requires clazz to be an interface.
        return build.create(clazz);
    }


    public static final <T> T getService(Class<T> clazz) {
        T value;
        Map<Class<?>, WeakReference<?>> serviceCache2 = serviceCache;
        // Holding the lock across lookup and creation keeps two threads from each building and
        // storing a service for the same class while one is still reachable.
        synchronized (serviceCache2) {
            WeakReference<?> weakReference = serviceCache2.get(clazz);
            if (weakReference != null) {
                value = (T) weakReference.get();
            } else {
                value = null;
            }
            // Covers both a class never requested and a reference cleared by the garbage
            // collector.
            if (value == null) {
                value = createService(clazz, OfflineManager.resourceConfig.resourceBaseUrl);
                serviceCache2.put(clazz, new WeakReference<>(value));
            }
        }
        // The strong reference returned to the caller is what keeps the cached instance alive.
        return value;
    }
}
