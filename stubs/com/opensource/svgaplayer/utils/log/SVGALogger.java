// Stand-in for SVGAPlayer's log switch (not served by Maven Central).
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {
    private static volatile boolean logEnabled;

    private SVGALogger() {
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
