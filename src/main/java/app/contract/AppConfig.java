/*
 * Read-only contract for app settings: base URL, channel, version name and several mode flags.
 */
package app.contract;

public interface AppConfig {
    String getBaseUrl();
    String getChannel();
    boolean isOfflineMode();
    boolean isLogEnabled();
    String getVersionName();
    boolean isDebugMode();
    boolean isDarkTheme();

}
