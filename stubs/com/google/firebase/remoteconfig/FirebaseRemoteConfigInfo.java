// Stand-in for Firebase Remote Config's fetch info (not served by Maven Central).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigInfo {
    private final long fetchTimeMillis;
    private final FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfigInfo(long fetchTimeMillis, FirebaseRemoteConfigSettings settings) {
        this.fetchTimeMillis = fetchTimeMillis;
        this.settings = settings;
    }

    /** Time of the last successful fetch, or -1 when there has been none. */
    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}
