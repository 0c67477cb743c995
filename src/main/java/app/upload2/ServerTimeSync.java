/*
 * Keeps the offset, in seconds, between server time and the device clock, both in a static field
 * and in ServerClock under "difference_from_server_time". Each call logs the times and stores a
 * new offset only when it differs from the one known. Exceptions are logged and swallowed.
 */
package app.upload2;

import app.log2.AppLogger;
import app.storage2.ServerClock;

public final class ServerTimeSync {
    public static long offsetSeconds = 0;

    public static final void syncServerTime(long serverTime) {
        try {
            long nowSeconds = (System.currentTimeMillis() / 1000);
            // For example, server 1005 and local 1000 give an offset of 5. A device clock running
            // ahead gives a negative offset.
            long offset = serverTime - nowSeconds;
            StringBuilder sb = new StringBuilder();
            sb.append("sTime:");
            sb.append(serverTime);
            sb.append(", curTIme:");
            sb.append(nowSeconds);
            sb.append(", diff:");
            sb.append(offset);
            sb.append(", localTimeServiceTimeDiff:");
            sb.append(offsetSeconds);
            AppLogger.INSTANCE.backend.getLogger().info("checkSTime", sb.toString());
            long previousOffset = offsetSeconds;
            // While offsetSeconds is 0, the stored ServerClock offset is the baseline. A match
            // leaves offsetSeconds at 0, so later calls keep comparing against storage.
            if (previousOffset == 0) {
                ServerClock serverClock = ServerClock.INSTANCE;
                if (offset != serverClock.getOffset()) {
                    offsetSeconds = offset;
                    serverClock.putLong("difference_from_server_time", offset);
                    return;
                }
                return;
            }
            if (previousOffset != offset) {
                offsetSeconds = offset;
                ServerClock.INSTANCE.putLong("difference_from_server_time", offset);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.INSTANCE.backend.getLogger().error("checkSTime", "exception: " + e);
        }
    }
}
