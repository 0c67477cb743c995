/*
 * Checks that the settings object is not empty, failing with the given message, then looks up one
 * key inside the config value for a scope and location pair.
 */
package app.im;

import app.remote.config.ConfigSettings;
import app.remote.config.JsonValue;
import app.util.PayUtilsKt;

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;

public final class CloudConfigReader {
    public static JsonValue readConfigValue(ConfigSettings settings, String notNullErrorMsg, ConfigManager cloudConfig, String scopeKey, String locationKey, String key) {
        PayUtilsKt.assertNotEmpty(settings, notNullErrorMsg);
        return cloudConfig.getOrCreateValue(scopeKey, locationKey).findValue(key);
    }
}
