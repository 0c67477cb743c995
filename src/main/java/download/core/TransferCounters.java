/*
 * Mutable holder of four public long counters, with no logic of its own.
 */
package download.core;

public class TransferCounters {
    public long bytesReceived;
    public long bytesTotal;
    public long elapsedMillis;
    public long startTime;
}
