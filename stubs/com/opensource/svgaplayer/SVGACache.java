// Stand-in for SVGAPlayer's cache setup (com.opensource.svgaplayer), which Maven Central does not
// serve: remembers the cache type and directory ("svga" under the app cache dir).
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;

public final class SVGACache {
    public enum Type {
        DEFAULT,
        FILE
    }

    private static Type type = Type.DEFAULT;
    private static File cacheDir;

    private SVGACache() {
    }

    public static void onCreate(Context context) {
        onCreate(context, Type.DEFAULT);
    }

    public static synchronized void onCreate(Context context, Type cacheType) {
        type = cacheType;
        cacheDir = new File(context.getCacheDir(), "svga");
        cacheDir.mkdirs();
    }

    public static synchronized Type getType() {
        return type;
    }

    public static synchronized File getCacheDir() {
        return cacheDir;
    }

    public static synchronized boolean isInitialized() {
        return cacheDir != null;
    }
}
