package app.extensions;

import config.AppConfig;

/**
 * Holds the pay SDK's settings that the app hands to PaySdk.init.
 */
public final class ConfigHolder {
    public static AppConfig config;
}
