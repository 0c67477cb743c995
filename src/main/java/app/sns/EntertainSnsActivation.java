/*
 * Singleton KeyValueStore named "entertain_sns_activation" and marked for use from multiple
 * processes.
 */
package app.sns;

import app.device.KeyValueStore;

public final class EntertainSnsActivation extends KeyValueStore {

    public static final EntertainSnsActivation INSTANCE = new EntertainSnsActivation();

    @Override
    // app.device.KeyValueStore
    public String getStoreName() {
        return "entertain_sns_activation";
    }

    @Override
    // app.device.KeyValueStore
    public boolean isMultiProcess() {
        return true;
    }
}
