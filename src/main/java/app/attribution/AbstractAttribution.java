/*
 * Holds the attribution built from the most recent usable referrer and hands it out through the
 * ViewHost methods. Subclasses build the attribution and decide how the callback is told;
 * setReferrer never notifies, so attach is where the callback learns of the current value.
 */
package app.attribution;

import app.contract.ResultCallback;
import app.fitter.model.FitterInfo;
import app.host.ViewHost;
import app.install.GlobalConfig;
import kotlin.text.StringsKt;

/**
 * Keeps the attribution built from the latest install referrer.
 */
public abstract class AbstractAttribution implements ViewHost {

    public FitterInfo mAttribution;
    public ResultCallback mCallback;

    public final void setReferrer(final String referrer) {
        // A null, blank or unchanged referrer keeps the current attribution; "unchanged" is a
        // case-sensitive comparison with the current attribution's icon name.
        if (referrer == null || StringsKt.isBlank(referrer)
            || StringsKt.equals(referrer, mAttribution != null ? mAttribution.getIconName() : null, false)) {
            return;
        }
        GlobalConfig.INSTANCE.getGlobalConfig().debug("AbstractAttribution", "referrer: " + referrer);
        mAttribution = createAttribution(referrer);
    }

    public abstract FitterInfo createAttribution(final String referrer);

    public abstract void notifyCallback();

    @Override
    public void attach(final ResultCallback callback) {
        mCallback = callback;
        notifyCallback();
    }

    @Override
    public FitterInfo getSession() {
        return mAttribution;
    }
}
