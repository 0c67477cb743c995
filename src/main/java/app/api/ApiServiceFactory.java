/*
 * Builds Retrofit service implementations from annotated interfaces and keeps one per interface
 * class in serviceCache. getService looks up the class under the cache's lock. On a miss it reads
 * the ServiceApi annotation's NetService host and calls createService. createService wires a
 * Retrofit builder with ApiConverterFactory as call adapter, Gson as the only converter, and the
 * client from HttpClientHolder or a freshly built one.
 */
package app.api;

import app.http2.HttpClientFactory;

import com.dradalio.app.net.config.NetService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.eltaria.ApiConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiServiceFactory {
    /**
     * LinkedHashMap keeps entries in insertion order, so iteration shows services in the order
     * they were first requested.
     */
    public static final Map<Class<?>, Object> serviceCache = new LinkedHashMap();

    /**
     * Builds a new, uncached service on every call. Retrofit parses host as the base URL and
     * throws IllegalArgumentException if it is invalid or does not end in '/'.
     */
    public static final <T> T createService(Class<T> service, String host) {
        List<CallAdapter.Factory> converterFactories = new ArrayList();
        List<Converter.Factory> callAdapterFactories = new ArrayList();
        HttpClientFactory httpClientFactory = new HttpClientFactory();
        // The shared client is preferred. The locally built HttpClientFactory is used only when
        // this is null, which gives a client with that factory's default flags and 60-second
        // timeouts.
        OkHttpClient okHttpClient = HttpClientHolder.client.getValue();
        callAdapterFactories.add(GsonConverterFactory.create());
        converterFactories.add(new ApiConverterFactory(0));
        Retrofit.Builder builder = new Retrofit.Builder();
        for (CallAdapter.Factory converterFactory : converterFactories) {
            // Call adapter factories go into the builder, and a null factory throws here.
            Objects.requireNonNull(converterFactory, "factory == null");
            builder.addCallAdapterFactory(converterFactory);
        }
        for (Converter.Factory callAdapterFactory : callAdapterFactories) {
            builder.addConverterFactory(callAdapterFactory);
        }
        builder.baseUrl(host);
        if (okHttpClient == null) {
            okHttpClient = httpClientFactory.createClient();
        }
        Objects.requireNonNull(okHttpClient, "client == null");
        builder.client(okHttpClient);
        // create returns a proxy for the interface, and Retrofit rejects a class that is not an
        // interface.
        return builder.build().create(service);
    }

    // The form most callers use; the same cached service as getService.
    public static final <T> T create(Class<T> cls) {
        return getService(cls);
    }

    public static final <T> T getService(Class<T> cls) {
        T t;
        // Lookup and insert happen under one lock, so concurrent first calls for the same class
        // build only one service.
        synchronized (serviceCache) {
            t = (T) serviceCache.get(cls);
            if (t == null) {
                kotlin.Lazy formBody = FormBodyHolder.INSTANCE.getEmptyBodyLazy();
                ServiceApi serviceApi = cls.getAnnotation(ServiceApi.class);
                NetService service = serviceApi != null ? serviceApi.service() : null;
                // A missing annotation and a null service value both reach the exception branch,
                // and nothing is cached for that class.
                if (service != null) {
                    t = createService(cls, service.getHost());
                    serviceCache.put(cls, t);
                } else {
                    throw new IllegalArgumentException("Missing Api @ServiceApi Annotation");
                }
            }
        }
        return t;
    }
}
