package app.joint;

import app.storage2.UserSession;

/**
 * The joint that reads the install's activation data (ids, channel, region, install facts).
 * ActivationDataReader is its registered implementation.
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

    /** The signed-in user's id, "" when nobody is signed in. */
    default String getUserId() {
        return UserSession.INSTANCE.getUserId();
    }

    /** The id of this install, as sent with a debug upload: the aid. */
    default String getId() {
        return getAid();
    }
}
