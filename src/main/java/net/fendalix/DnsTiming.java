/*
 * Records one DNS lookup: the queried host, the other host the connection actually went to, and
 * start and end milliseconds, with "" or -1 meaning unset. The listener creates it on DNS start,
 * stamps endTime on DNS end and may fill backupHost on connect start, and the request report then
 * reads it.
 */
package net.fendalix;

import kotlin.jvm.internal.Intrinsics;


public final class DnsTiming {
    
    public long endTime;
    public String host;
    public String backupHost;
    public long startTime;
    
    public DnsTiming(String host, String backupHost, long startTime, long endTime, int defaultsMask) {
        // Set bits in defaultsMask replace the matching arguments with their defaults.
        String backup = (defaultsMask & 2) != 0 ? "" : backupHost;
        // The listener passes mask 10 (8+2), so backupHost becomes "" and endTime becomes -1,
        // while startTime keeps the passed clock value.
        startTime = (defaultsMask & 4) != 0 ? -1L : startTime;
        endTime = (defaultsMask & 8) != 0 ? -1L : endTime;
        this.host = host;
        this.backupHost = backup;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DNS(");
        builder.append(this.host);
        builder.append(", backup=");
        builder.append(this.backupHost);
        builder.append(", use=");
        builder.append(this.endTime - this.startTime);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DnsTiming)) {
            return false;
        }
        DnsTiming dnsTiming = (DnsTiming) obj;
        if (!Intrinsics.areEqual(this.host, dnsTiming.host)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backupHost, dnsTiming.backupHost)) {
            return false;
        }
        if (this.startTime != dnsTiming.startTime) {
            return false;
        }
        return this.endTime == dnsTiming.endTime;
    }

    @Override
    public int hashCode() {
        // Fields fold with multiplier 31 in declaration order, and a long of -1 folds to 0. host
        // and backupHost are dereferenced, so they must be non-null.
        int hostHash = this.host.hashCode() * 31;
        int backupHash = (hostHash + this.backupHost.hashCode()) * 31;
        long start = this.startTime;
        int startHash = (backupHash + ((int) (start ^ (start >>> 32)))) * 31;
        long end = this.endTime;
        return startHash + ((int) (end ^ (end >>> 32)));
    }
}
