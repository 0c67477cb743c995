package com.dradalio.app;

/**
 * Stand-in for the BuildConfig class that the Android build generates. This Maven build makes a
 * release build, so DEBUG is false.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
