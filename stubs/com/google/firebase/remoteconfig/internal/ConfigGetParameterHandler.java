// Stand-in for Firebase Remote Config's internal parameter reader (not served by Maven Central):
// only the step that tells a listener which key was read from which container.
package com.google.firebase.remoteconfig.internal;

import java.util.function.BiConsumer;

public final class ConfigGetParameterHandler {
    private ConfigGetParameterHandler() {
    }

    /** Passes the key that was read and its container to the listener. */
    public static void a(BiConsumer<String, ConfigContainer> listener, String key, ConfigContainer container) {
        listener.accept(key, container);
    }
}
