package app.joint;

/**
 * Activation data of this install (ids, channel, region, times) as the debug page, the reports and
 * the crash reporter read it.
 */
public interface DebugImpl {
    String getChannel();

    String getAid();

    String getAbSlot();

    String getSessionId();

    String getGaid();

    String getDid();

    String getRegion();

    String getSubChannel();

    long getFirstOpenTime();

    String getInstInfo();

    long getInstallTime();

    String getLastVersion();
}
