/*
 * Configures a KeyValueStore by naming it "channel_attribution" and marking it multi-process; the
 * static instance is the shared handle every caller uses.
 */
package app.advertising;

import app.device.KeyValueStore;

public final class AttributionChannel extends KeyValueStore {

    /**
     * Singleton instance.
     */
    public static final AttributionChannel instance = new AttributionChannel();

    @Override
    public String getStoreName() {
        return "channel_attribution";
    }

    @Override
    public boolean isMultiProcess() {
        return true;
    }
}
