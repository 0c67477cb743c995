// Stand-in for AndroidVideoCache (com.danikula.videocache), which Maven Central does not serve.
// The stand-in keeps no source info (length, mime type) between runs.
package com.danikula.videocache.sourcestorage;

import android.content.Context;

public final class SourceInfoStorageFactory {
    private SourceInfoStorageFactory() {
    }

    public static SourceInfoStorage newSourceInfoStorage(Context context) {
        return newEmptySourceInfoStorage();
    }

    public static SourceInfoStorage newEmptySourceInfoStorage() {
        return () -> {
        };
    }
}
