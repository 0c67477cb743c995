/*
 * Immutable snapshot of one finished request; reportAndReset builds it and sends it. getHeaders
 * flattens it into the fourteen string fields of the request result event. The nullable DnsTiming
 * and ConnectTiming contribute only derived values: backup host, DNS duration and connect IP.
 * equals and hashCode cover all thirteen fields, comparing the nested timing objects by value.
 */
package net.fendalix;

import kotlin.collections.MapsKt;

import app.http.HeaderProvider;

import app.util.PayUtilsKt;

import com.dradalio.app.sns.feature.nettier.model.ReportResult;


import java.util.Map;


import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class RequestResultReport extends HeaderProvider {
    public final String scheme;
    public final String host;
    public final int port;
    public final String path;
    public final String method;
    public final boolean useCache;
    public final boolean useProxy;
    public final DnsTiming dnsTiming;
    public final ConnectTiming connectTiming;
    /**
     * Milliseconds from the listener's start stamp to its finish stamp, for example 5320 - 5000 =
     * 320.
     */
    public final long duration;
    public final ReportResult result;
    public final String code;
    public final String reason;


    public RequestResultReport(String scheme, String host, int port, String path, String method, boolean useCache, boolean useProxy, DnsTiming dnsTiming, ConnectTiming connectTiming, long duration, ReportResult reportResult, String code, String reason) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
        this.method = method;
        this.useCache = useCache;
        this.useProxy = useProxy;
        this.dnsTiming = dnsTiming;
        this.connectTiming = connectTiming;
        this.duration = duration;
        this.result = reportResult;
        this.code = code;
        this.reason = reason;
    }

    
    @Override 
    public Map<String, String> getHeaders() {
        // Fourteen entries in a fixed order, which Kotlin's mapOf keeps.
        Pair[] pairArr = new Pair[14];
        pairArr[0] = new Pair("scheme", this.scheme);
        pairArr[1] = new Pair("host", this.host);
        pairArr[2] = new Pair("port", String.valueOf(this.port));
        pairArr[3] = new Pair("path", this.path);
        pairArr[4] = new Pair("method", this.method);
        pairArr[5] = new Pair("use_cache", PayUtilsKt.booleanToFlag(this.useCache));
        pairArr[6] = new Pair("use_proxy", PayUtilsKt.booleanToFlag(this.useProxy));
        String connectIp = null;
        // With no DnsTiming, or with a null backupHost, the header value is "" instead of null.
        String backupHost = this.dnsTiming != null ? this.dnsTiming.backupHost : null;
        pairArr[7] = new Pair("backup_host", backupHost == null ? "" : backupHost);
        DnsTiming dnsTiming = this.dnsTiming;
        // Without a DnsTiming, longToStringOrZero receives null instead of a computed DNS span.
        pairArr[8] = new Pair("dns_duration", PayUtilsKt.longToStringOrZero(dnsTiming != null ? Long.valueOf(PayUtilsKt.computeDuration(dnsTiming.startTime, dnsTiming.endTime)) : null));
        ConnectTiming connectTiming = this.connectTiming;

        if (connectTiming != null) {
            connectIp = connectTiming.connectIp;
        }
        // Falls back to "" when there is no ConnectTiming, such as for a call that never opened or
        // acquired a connection.
        pairArr[9] = new Pair("connect_ip", connectIp != null ? connectIp : "");
        pairArr[10] = new Pair("duration", PayUtilsKt.longToStringOrZero(Long.valueOf(this.duration)));
        // The enum's report value is sent, not its constant name.
        pairArr[11] = new Pair("result", this.result.getReportValue());
        pairArr[12] = new Pair("code", this.code);
        pairArr[13] = new Pair("reason", this.reason);
        return MapsKt.mapOf(pairArr);
    }

    @Override
    public String toString() {
        // Uses the same action label and header map format as the string reportAndReset builds, so
        // a printed report matches that form.
        return new StringBuilder().append("fl_net_request_result").append(" -> ").append(getHeaders()).toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestResultReport)) {
            return false;
        }
        RequestResultReport requestResultReport = (RequestResultReport) obj;
        if (!Intrinsics.areEqual(this.scheme, requestResultReport.scheme)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.host, requestResultReport.host)) {
            return false;
        }
        if (this.port != requestResultReport.port) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, requestResultReport.path)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.method, requestResultReport.method)) {
            return false;
        }
        if (this.useCache != requestResultReport.useCache) {
            return false;
        }
        if (this.useProxy != requestResultReport.useProxy) {
            return false;
        }
        // The timing objects compare with their own equals, so reports holding equal but distinct
        // timing objects are equal.
        if (!Intrinsics.areEqual(this.dnsTiming, requestResultReport.dnsTiming)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.connectTiming, requestResultReport.connectTiming)) {
            return false;
        }
        if (this.duration != requestResultReport.duration) {
            return false;
        }
        if (this.result != requestResultReport.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, requestResultReport.code)) {
            return false;
        }
        return Intrinsics.areEqual(this.reason, requestResultReport.reason);
    }

    @Override
    public int hashCode() {
        int schemeHash = this.scheme.hashCode() * 31;
        int portHash = ((schemeHash + this.host.hashCode()) * 31 + this.port) * 31;
        int pathHash = (portHash + this.path.hashCode()) * 31;
        int methodHash = (pathHash + this.method.hashCode()) * 31;

        int flagsHash = (((methodHash + (this.useCache ? 1 : 0)) * 31) + (this.useProxy ? 1 : 0)) * 31;
        DnsTiming dnsTiming = this.dnsTiming;
        // A null timing contributes 0; a present one adds its full field hash.
        int dnsHash = (flagsHash + (dnsTiming != null ? dnsTiming.hashCode() : 0)) * 31;

        ConnectTiming connectTiming = this.connectTiming;

        int connectHash = (dnsHash + (connectTiming != null ? connectTiming.hashCode() : 0)) * 31;
        long durationValue = this.duration;
        // An enum's hashCode is the identity hash, so this value can differ between runs. scheme,
        // host, path, method, code and reason are dereferenced, so they must be non-null.
        int resultHash = (this.result.hashCode() + (connectHash + ((int) (durationValue ^ (durationValue >>> 32)))) * 31) * 31;
        return this.reason.hashCode() + (resultHash + this.code.hashCode()) * 31;
    }
}
