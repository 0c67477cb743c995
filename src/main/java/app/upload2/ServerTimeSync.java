package app.upload2;

import app.log2.AppLogger;
import app.storage2.ServerClock;

public final class ServerTimeSync {
    public static long offsetSeconds = 0;

    /**
     * Stores server-minus-local seconds, e.g. server 1000 and local 990 give 10. It is written to
     * memory and to ServerClock only when it changed.
     */
    public static final void syncServerTime(long serverTime) {
        try {
            long j = (System.currentTimeMillis() / 1000);
            long j2 = serverTime - j;
            AppLogger appLoggerObj = AppLogger.INSTANCE;
            StringBuilder sb = new StringBuilder();
            sb.append("sTime:");
            sb.append(serverTime);
            sb.append(", curTIme:");
            sb.append(j);
            sb.append(", diff:");
            sb.append(j2);
            sb.append(", localTimeServiceTimeDiff:");
            String str = "checkSTime";
            sb.append(offsetSeconds);
            appLoggerObj.backend.getLogger().info(str, sb.toString());
            long j3 = offsetSeconds;
            // At 0 the persisted offset is compared instead, so an unchanged value is not
            // rewritten.
            if (j3 == 0) {
                ServerClock kLocalDB = ServerClock.INSTANCE;
                if (j2 != kLocalDB.getOffset()) {
                    offsetSeconds = j2;
                    kLocalDB.putLong("difference_from_server_time", j2);
                    return;
                }
                return;
            }
            if (j3 != j2) {
                offsetSeconds = j2;
                ServerClock.INSTANCE.putLong("difference_from_server_time", j2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger appLoggerObj2 = AppLogger.INSTANCE;
            appLoggerObj2.backend.getLogger().error("checkSTime", "exception: " + e);
        }
    }
}
