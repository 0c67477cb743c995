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

import retrofit2.c_2;
import retrofit2.e_2;
import retrofit2.q_2;

public final class ServiceFactory {
    /**
     * Keyed by service interface and locked on itself in getService. Weak values let an unused
     * service be collected and built again on next request.
     */
    public static final Map<Class<?>, WeakReference<?>> serviceCache = new LinkedHashMap<>();

    // Services are cached per class through weak references.
    public static final <T> T getService(Class<T> service, boolean auth) {
        T t = null;
        Map<Class<?>, WeakReference<?>> linkedHashMap = serviceCache;
        synchronized (linkedHashMap) {
            WeakReference<?> weakReference = linkedHashMap.get(service);
            Object obj = weakReference != null ? weakReference.get() : null;
            // The instanceof check only filters out null, so a missing entry or a cleared
            // reference both fall through to creation.
            if (obj instanceof Object) {
                t = (T) obj;
            }
            if (t == null) {
                // A new instance takes the base URL current at creation; a cached instance keeps
                // its old URL until it is collected.
                t = createService(service, ReportParams.instance.getNetworkConfig().baseUrl, auth);
                serviceCache.put(service, new WeakReference<>(t));
            }
        }
        return t;
    }

    public static final <T> T createService(Class<T> service, String baseUrl, boolean auth) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HttpClientFactory httpClientFactory = new HttpClientFactory();
        httpClientFactory.enableRetry = true;
        // The cache is on only when auth is true.
        httpClientFactory.enableCache = auth;
        httpClientFactory.enableLogging = true;
        httpClientFactory.timeout = 20L;
        q_2.b_2 builder = new q_2.b_2();
        Iterator<c_2.a_2> it = arrayList.iterator();
        while (it.hasNext()) {
            c_2.a_2 call = it.next();
            Objects.requireNonNull(call, "factory == null");
            builder.e.add(call);
        }
        builder.d.add(sk.a_2.c());
        Iterator<e_2.a_2> it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            e_2.a_2 convert = it2.next();
            builder.a(convert);
        }
        builder.b(baseUrl);
        OkHttpClient okHttpClient = httpClientFactory.createClient();
        Objects.requireNonNull(okHttpClient, "client == null");
        builder.b = okHttpClient;
        // Each call builds a fresh HTTP client and service; reuse comes only from getService.
        return builder.c().b(service);
    }
}
