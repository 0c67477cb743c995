/*
 * A single shared instance of the key-value store named "offline_kv", which reports itself as
 * multi-process to its KeyValueStore base.
 */
package app.offline2;

import app.device.KeyValueStore;

public final class OfflineKvStore extends KeyValueStore {

    public final static OfflineKvStore INSTANCE = new OfflineKvStore();

    @Override
    public String getStoreName() {
        return "offline_kv";
    }

    @Override
    public boolean isMultiProcess() {
        return true;
    }
}
