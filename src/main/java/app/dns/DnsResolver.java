/*
 * Implements OkHttp's Dns by combining system resolution with backup data from two mappers. For
 * each candidate host (the domainMapper's replacement domains first, then the name itself), system
 * addresses and ipMapper's backup IPs are collected. An address whose host address was already
 * seen for any earlier host is dropped. A remote config flag decides whether backup addresses come
 * before or after system ones. refresh updates both mappers, gives the domain mapper's hosts to
 * config, and schedules the next refresh through the lazily built handler.
 */
package app.dns;


import kotlin.collections.CollectionsKt;

import app.remoteconfig.RemoteConfigStore;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.EmptyList;

import app.logging.LogFacade;

import okhttp3.Dns;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

public final class DnsResolver implements Dns {
    public static DnsResolver instance;
    @NotNull
    public static final Companion companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    public boolean enabled;
    /**
     * Message id 1226, which DnsHandler treats as the init request.
     */
    public final int initMessage;
    @NotNull
    public DnsMapper domainMapper;
    @NotNull
    public DnsMapper ipMapper;
    @NotNull
    public final kotlin.Lazy handler;
    @NotNull
    public RemoteConfigStore config;
    /**
     * Message id 1227, which DnsHandler treats as a periodic refresh.
     */
    public final int updateMessage;
    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    // Keeps only addresses not seen before, recording them in seen
    public static final List<InetAddress> filterUnique(List<? extends InetAddress> addresses, LinkedHashSet<String> seen) {
        ArrayList<InetAddress> unique = new ArrayList<>();
        Iterator<? extends InetAddress> iterator = addresses.iterator();
        while (iterator.hasNext()) {
            InetAddress address = iterator.next();
            boolean contains = seen.contains(address.getHostAddress());
            if (!contains) {
                seen.add(address.getHostAddress());
            }
            if (!contains) {
                unique.add(address);
            }
        }
        return unique;
    }

    @NotNull
    @Override
    public List<InetAddress> lookup(@NotNull String hostname) throws UnknownHostException {
        List<InetAddress> systemResults = new ArrayList<>();
        List<InetAddress> backupResults = new ArrayList<>();
        LinkedHashSet<String> seen = new LinkedHashSet<>();
        // The LinkedHashSet keeps mapped domains first and lists each host once. If the original
        // name is also a mapped domain, it stays in its earlier position.
        LinkedHashSet<String> hosts = new LinkedHashSet<>();
        hosts.addAll(this.domainMapper.lookup(hostname));
        hosts.add(hostname);

        for (String host : hosts) {
            List resolved;
            try {
                resolved = Dns.SYSTEM.lookup(host);
            } catch (Throwable e) {
                // Any resolution failure counts as no addresses, so the remaining hosts and backup
                // IPs are still tried.
                resolved = EmptyList.INSTANCE;
            }
            systemResults.addAll(filterUnique(resolved, seen));

            // Backup IPs are dotted strings; turn each into an address bound to the host name
            Iterable<String> backupIps = this.ipMapper.lookup(host);
            ArrayList<InetAddress> addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(backupIps, 10));
            for (String ip : backupIps) {
                List segments = StringsKt.split(ip, new String[]{"."}, false, 0);
                byte[] bytes = new byte[segments.size()];
                int index = 0;
                for (Object segment : segments) {
                    int next = index + 1;
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    bytes[index] = (byte) Integer.parseInt((String) segment);
                    index = next;
                }
                // The address is built from the bytes and labelled with host, with no DNS query.
                addresses.add(InetAddress.getByAddress(host, bytes));
            }
            backupResults.addAll(filterUnique(addresses, seen));
        }

        // The flag is read from Firebase Remote Config on every lookup, using the key from config.
        // When it is true, backup addresses come first. When both lists are empty, the result is
        // an empty list.
        return RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getBoolean(this.config.getBackupIpPriorityKey())
                ? CollectionsKt.plus(backupResults, systemResults)
                : CollectionsKt.plus(systemResults, backupResults);
    }

    @NotNull
    public final DnsHandler getHandler() {
        // The handler is created on first use, through the lazy set up in the constructor.
        return (DnsHandler) this.handler.getValue();
    }

    public final void refresh() {
        LogFacade.INSTANCE.getLogger().d("HttpDns", "start update");
        // domainMapper.refresh blocks until its fetch listener has finished, so getAllHosts below
        // already sees the new map.
        this.domainMapper.refresh();
        this.config.setExtraDomains(this.domainMapper.getAllHosts());
        this.ipMapper.refresh();
        // The check keeps at most one pending update, even when refresh runs from both init and
        // update. The delay is getTimestamp() seconds in milliseconds, so 3600 gives 3,600,000 ms.
        if (!this.getHandler().hasMessages(this.updateMessage)) {
            this.getHandler().sendEmptyMessageDelayed(this.updateMessage, this.config.getTimestamp() * 1000);
        }

    }

    public DnsResolver(RemoteConfigStore config, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.config = config;
        this.domainMapper = new DomainMapper(config);
        this.ipMapper = new HostMapper(this.config);
        this.initMessage = 1226;
        this.updateMessage = 1227;
        this.handler = kotlin.LazyKt.lazy(new DnsThreadFactory(this));
    }

}
