package app.host;

import app.contract.ResultCallback;
import app.fitter.model.FitterInfo;

/**
 * The host that tells the install channel. Its implementation names the two ViewHost steps
 * startTracking and getTracker; they serve as attach and getSession.
 */
public interface ChannelProvider extends ViewHost {

    void startTracking(ResultCallback callBack);

    FitterInfo getTracker();

    @Override
    default void attach(ResultCallback callback) {
        startTracking(callback);
    }

    @Override
    default FitterInfo getSession() {
        return getTracker();
    }
}
