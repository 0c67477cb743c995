/*
 * Answers the AppConfig queries by reading the SdkConfig held in
 * ActivationManager.getInstance().config on every call, with nothing cached, so a changed config
 * shows in the next answer. Each string getter falls back to an empty string when the config or
 * its field is null, and each boolean getter falls back to false when the config is null. Each
 * getter reads one config field whose name differs from the getter's own, so the mapping noted on
 * each method has to be kept when either side changes.
 */
package app.activation2;

import activation.ActivationManager;
import app.config2.SdkConfig;
import app.contract.AppConfig;

public final class ActivationInfoProvider implements AppConfig {
    /**
     * Returns the config's channel field; a null config or null channel gives "".
     */
    @Override
    public String getBaseUrl() {
        ActivationManager.Companion nullInstance = ActivationManager.Companion;
        SdkConfig sdkConfig = ActivationManager.getInstance().config;
        if (sdkConfig != null) {
            String str = sdkConfig.channel;
            if (str != null) {
                return str;
            }
        }
        return "";
    }

    /**
     * Returns the config's token field, with the same empty-string fallback.
     */
    @Override
    public String getVersionName() {
        ActivationManager.Companion nullInstance = ActivationManager.Companion;
        SdkConfig sdkConfig = ActivationManager.getInstance().config;
        if (sdkConfig != null) {
            String str = sdkConfig.token;
            if (str != null) {
                return str;
            }
        }
        return "";
    }

    /**
     * Returns the config's debugEnabled flag, or false when there is no config.
     */
    @Override
    public boolean isDebugMode() {
        ActivationManager.Companion nullInstance = ActivationManager.Companion;
        SdkConfig sdkConfig = ActivationManager.getInstance().config;
        if (sdkConfig != null) {
            return sdkConfig.debugEnabled;
        }
        return false;
    }

    /**
     * Returns the config's autoInit flag, or false when there is no config.
     */
    @Override
    public boolean isLogEnabled() {
        ActivationManager.Companion nullInstance = ActivationManager.Companion;
        SdkConfig sdkConfig = ActivationManager.getInstance().config;
        if (sdkConfig != null) {
            return sdkConfig.autoInit;
        }
        return false;
    }

    /**
     * Returns the config's appId field, or "" when it or the config is null.
     */
    @Override
    public String getChannel() {
        ActivationManager.Companion nullInstance = ActivationManager.Companion;
        SdkConfig sdkConfig = ActivationManager.getInstance().config;
        if (sdkConfig != null) {
            String str = sdkConfig.appId;
            if (str != null) {
                return str;
            }
        }
        return "";
    }

    /**
     * Returns the config's debug field, which is a separate field from the debugEnabled read by
     * isDebugMode.
     */
    @Override
    public boolean isOfflineMode() {
        ActivationManager.Companion nullInstance = ActivationManager.Companion;
        SdkConfig sdkConfig = ActivationManager.getInstance().config;
        if (sdkConfig != null) {
            return sdkConfig.debug;
        }
        return false;
    }

    /**
     * Returns the config's enabled flag, or false when there is no config.
     */
    @Override
    public boolean isDarkTheme() {
        ActivationManager.Companion nullInstance = ActivationManager.Companion;
        SdkConfig sdkConfig = ActivationManager.getInstance().config;
        if (sdkConfig != null) {
            return sdkConfig.enabled;
        }
        return false;
    }
}
