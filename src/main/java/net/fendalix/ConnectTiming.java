/*
 * Holds the timing and outcome of one TCP connection for the request listener. The listener
 * creates it when a connect starts or a connection is acquired, then writes its public time and
 * success fields as connect and TLS events arrive. Once a connect ends or fails, the listener
 * sends getHeaders to the service keyed by eventName. Times use -1 as the unset value, which comes
 * from the constructor's defaults mask.
 */
package net.fendalix;

import kotlin.collections.MapsKt;

import app.http.HeaderProvider;

import app.util.PayUtilsKt;


import java.util.Map;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectTiming extends HeaderProvider {
    public final String hostName;
    public final String connectIp;
    public final boolean useProxy;
    /**
     * All four times are wall-clock milliseconds. startTime and endTime bound the TCP connect, and
     * secureStartTime and secureEndTime bound the TLS handshake inside it.
     */
    public long startTime;
    public long endTime;
    public long secureStartTime;
    public long secureEndTime;
    public boolean success;
    public String reason;
    public final String eventName;

    /**
     * Mask bits: 8 startTime, 16 endTime, 32 secureStartTime, 64 secureEndTime (each set to -1),
     * and 128 success true. Bit 256 gives reason "", and without it reason is the passed argument.
     * Example: mask 496 keeps only startTime.
     */
    public ConnectTiming(String hostName, String connectIp, boolean useProxy, long startTime, long endTime, long secureStartTime, long secureEndTime, boolean success, String reason, int defaultsMask) {

        // Set bits in defaultsMask replace the matching arguments with their defaults.
        startTime = (defaultsMask & 8) != 0 ? -1L : startTime;
        // With the listener's mask 376 (256+64+32+16+8), all four times become -1 and success
        // keeps the passed true. This gives a placeholder for a connection that was never timed.
        endTime = (defaultsMask & 16) != 0 ? -1L : endTime;
        secureStartTime = (defaultsMask & 32) != 0 ? -1L : secureStartTime;
        secureEndTime = (defaultsMask & 64) != 0 ? -1L : secureEndTime;
        success = (defaultsMask & 128) != 0 ? true : success;
        String defaultReason = (defaultsMask & 256) != 0 ? "" : reason;
        this.hostName = hostName;
        this.connectIp = connectIp;
        this.useProxy = useProxy;
        this.startTime = startTime;
        this.endTime = endTime;
        this.secureStartTime = secureStartTime;
        this.secureEndTime = secureEndTime;
        this.success = success;
        this.reason = defaultReason;
        // The listener uses eventName both as the service key and as the action label, so changing
        // it changes where connection reports go.
        this.eventName = "fl_net_connect_result";
    }

    @Override 
    public Map<String, String> getHeaders() {
        // Six entries in a fixed order; Kotlin's mapOf keeps insertion order, so the header order
        // follows this array.
        Pair[] pairArr = new Pair[6];
        pairArr[0] = new Pair("use_proxy", PayUtilsKt.booleanToFlag(this.useProxy));
        pairArr[1] = new Pair("connect_ip", this.connectIp);
        // Both spans go through computeDuration and longToStringOrZero, so any handling of the -1
        // placeholders belongs to those helpers, not to this method.
        pairArr[2] = new Pair("duration", PayUtilsKt.longToStringOrZero(PayUtilsKt.computeDuration(this.startTime, this.endTime)));
        pairArr[3] = new Pair("secureUse", PayUtilsKt.longToStringOrZero(PayUtilsKt.computeDuration(this.secureStartTime, this.secureEndTime)));
        pairArr[4] = new Pair("result", this.success ? "success" : "failure");
        pairArr[5] = new Pair("reason", this.reason);
        return MapsKt.mapOf(pairArr);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TCP(use=");
        // These are raw differences, without the helpers. Start 1000 and end 1250 print use=250,
        // while start 1000 with an unset end of -1 prints use=-1001.
        builder.append(this.endTime - this.startTime);
        builder.append(", secure=");
        builder.append(this.secureEndTime - this.secureStartTime);
        builder.append(", success=");
        builder.append(this.success);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectTiming)) {
            return false;
        }
        ConnectTiming connectTiming = (ConnectTiming) obj;
        // Intrinsics.areEqual is null-safe. eventName is left out of the comparison because it is
        // the same constant for every instance.
        if (!Intrinsics.areEqual(this.hostName, connectTiming.hostName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.connectIp, connectTiming.connectIp)) {
            return false;
        }
        if (this.useProxy != connectTiming.useProxy) {
            return false;
        }
        if (this.startTime != connectTiming.startTime) {
            return false;
        }
        if (this.endTime != connectTiming.endTime) {
            return false;
        }
        if (this.secureStartTime != connectTiming.secureStartTime) {
            return false;
        }
        if (this.secureEndTime != connectTiming.secureEndTime) {
            return false;
        }
        if (this.success != connectTiming.success) {
            return false;
        }
        return Intrinsics.areEqual(this.reason, connectTiming.reason);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold in field order. Each long folds as (int)(v ^ (v >>> 32)), as
        // Long.hashCode does, so an unset -1 contributes 0. Booleans add 1 or 0, and hostName,
        // connectIp and reason are dereferenced, so they must be non-null here.
        int ipHash = (this.hostName.hashCode() * 31 + this.connectIp.hashCode()) * 31;

        int proxyHash = (ipHash + (this.useProxy ? 1 : 0)) * 31;
        long start = this.startTime;
        int startHash = (proxyHash + ((int) (start ^ (start >>> 32)))) * 31;
        long end = this.endTime;
        int endHash = (startHash + ((int) (end ^ (end >>> 32)))) * 31;
        long secureStart = this.secureStartTime;
        int secureStartHash = (endHash + ((int) (secureStart ^ (secureStart >>> 32)))) * 31;
        long secureEnd = this.secureEndTime;
        int successHash = (((secureStartHash + ((int) (secureEnd ^ (secureEnd >>> 32)))) * 31) + (this.success ? 1 : 0)) * 31;

        return this.reason.hashCode() + successHash;
    }
}
