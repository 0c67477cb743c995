/*
 * Builds a new OkHttpClient on each createClient call from this object's public flags, interceptor
 * list and timeouts, so these must be set before the call. Interceptors are added in a fixed order
 * that OkHttp then runs in; it mixes fixed interceptors, the caller's list and those from
 * ReportParams' network config. The same network config decides whether the process-wide
 * DnsResolver is installed and whether the custom trust manager and hostname verifier are used.
 */
package app.http2;

import app.dns.DnsResolver;
import app.dns.DomainMapper;
import app.dns.HostMapper;

import app.params.ReportParams;

import app.remoteconfig.RemoteConfigStore;

import com.dradalio.app.sns.feature.nettier.utils.CustomHostnameVerifier;
import com.dradalio.app.sns.feature.nettier.utils.CustomTrustManager;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import net.quameren.CompressionInterceptor;
import net.quameren.EncryptedFormInterceptor;
import net.quameren.FormFieldInterceptor;
import net.quameren.LogInterceptor;
import net.quameren.PreloadInterceptor;

import net.fendalix.ReportingListenerFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Intrinsics;

public final class HttpClientFactory {
    /**
     * Each flag adds one interceptor in createClient: enableRetry adds EncryptedFormInterceptor,
     * enableLogging adds CompressionInterceptor(1) and enableCache adds PreloadInterceptor.
     */
    public boolean enableRetry = true;
    public boolean enableCache = true;
    public boolean enableLogging = true;

    /**
     * Caller-supplied interceptors, added in list order after FormFieldInterceptor(1) and before
     * those from the network config.
     */
    public final List<Interceptor> interceptors = new ArrayList();
    /**
     * All four timeouts are in seconds and are applied at the end of createClient; OkHttp treats 0
     * as no timeout.
     */
    public long readTimeout = 60;
    public long writeTimeout = 60;
    public long callTimeout = 60;
    public long connectTimeout = 60;

    public final OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they were added. This one therefore
        // sees each request first, and LogInterceptor, added last, is the last of them.
        builder.addInterceptor(new FormFieldInterceptor(1));
        Iterator<Interceptor> it = this.interceptors.iterator();
        while (it.hasNext()) {
            builder.addInterceptor(it.next());
        }
        ReportParams reportParams = ReportParams.INSTANCE;
        // The list is raw, so an element that is not an Interceptor throws ClassCastException at
        // the cast below. A null list adds nothing.
        List configInterceptors = reportParams.getNetworkConfig().interceptors;
        if (configInterceptors != null) {
            Iterator it2 = configInterceptors.iterator();
            while (it2.hasNext()) {
                builder.addInterceptor((Interceptor) it2.next());
            }
        }
        builder.eventListenerFactory(new ReportingListenerFactory());
        builder.addInterceptor(new FormFieldInterceptor(0));
        if (this.enableRetry) {
            builder.addInterceptor(new EncryptedFormInterceptor());
        }
        if (this.enableLogging) {
            builder.addInterceptor(new CompressionInterceptor(1));
        }
        if (this.enableCache) {
            // The config's responseListener is read when the client is built, so a listener set
            // later does not reach this client.
            builder.addInterceptor(new PreloadInterceptor(reportParams.getNetworkConfig().responseListener));
        }
        builder.addInterceptor(new CompressionInterceptor(0));
        RemoteConfigStore remoteConfigProvider = reportParams.getNetworkConfig().retryPolicy;
        // Without a retryPolicy, no dns is set and the builder keeps OkHttp's default system DNS.
        if (remoteConfigProvider != null) {
            DnsResolver resolver;
            // DnsResolver.instance is shared by every client built here. Its mappers are rebuilt
            // only when Intrinsics.areEqual returns false for the stored and new provider, and its first message
            // is sent once.
            synchronized (DnsResolver.companion) {
                // The first provider seen creates the resolver. Storing it back below makes every
                // later client share the same instance.
                DnsResolver current = DnsResolver.instance;
                if (current != null) {
                    if (!Intrinsics.areEqual(current.config, remoteConfigProvider)) {
                        current.config = remoteConfigProvider;
                        current.domainMapper = new DomainMapper(remoteConfigProvider);
                        RemoteConfigStore config = current.config;
                        current.ipMapper = new HostMapper(config);
                    }
                } else {
                    current = new DnsResolver(remoteConfigProvider, null);
                }
                DnsResolver.instance = current;
                // the first message is only sent once
                if (!current.enabled) {
                    current.enabled = true;
                    current.getHandler().sendEmptyMessage(current.initMessage);
                }
                resolver = DnsResolver.instance;
                if (resolver == null) {
                    resolver = null;
                }
            }
            builder.dns(resolver);
        }
        builder.addInterceptor(new LogInterceptor());
        // When async is false, the client gets a TLS context built on CustomTrustManager plus
        // CustomHostnameVerifier; when it is true, OkHttp's platform defaults stay.
        if (!reportParams.getNetworkConfig().async) {
            try {
                CustomTrustManager trustManager = new CustomTrustManager();
                SSLSocketFactory sSLFactory = null;
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                    sSLFactory = sslContext.getSocketFactory();
                } catch (NullPointerException e10) {
                    e10.printStackTrace();
                } catch (NoSuchAlgorithmException e11) {
                    e11.printStackTrace();
                } catch (KeyManagementException e12) {
                    e12.printStackTrace();
                }
                // If any TLS setup step throws, its stack trace is printed and sSLFactory stays
                // null. The default socket factory is then kept, while the hostname verifier below
                // is still set.
                if (sSLFactory != null) {
                    builder = builder.sslSocketFactory(sSLFactory, trustManager);
                }
            } catch (Exception e13) {
                e13.printStackTrace();
            }
            builder.hostnameVerifier(new CustomHostnameVerifier());
        }

        builder.connectTimeout(this.connectTimeout, TimeUnit.SECONDS).
                readTimeout(this.readTimeout, TimeUnit.SECONDS).
                writeTimeout(this.writeTimeout, TimeUnit.SECONDS).callTimeout(this.callTimeout, TimeUnit.SECONDS);

        // build() snapshots the builder, so later changes to this factory's fields do not affect
        // the returned client.
        return builder.build();
    }

}
