/*
 * Stores a dataset id, URL and access key from a map into the private SharedPreferences named
 * below, keyed by the raw values of SettingsAPIFields, using the FacebookSdk application context.
 */
package app.jalrinia;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.internal.Logger;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.cloudbridge.SettingsAPIFields;

import java.util.Map;

public final class CredentialsSaver {
    public static boolean credentialsSaved;

    public static final void saveCredentials(Map<String, ? extends Object> values) {
        Context context = FacebookSdk.getApplicationContext();
        String prefsName = "com.facebook.sdk.JalriNiaSavedCredentials";
        int mode = Context.MODE_PRIVATE;
        SharedPreferences preferences = context.getSharedPreferences(prefsName, mode);
        // Lookups and writes use the same raw keys, so stored entries mirror the map's own keys.
        if (preferences != null) {
            SettingsAPIFields datasetField = SettingsAPIFields.DATASETID;
            String key = datasetField.getRawValue();
            Object datasetId = values.get(key);

            SettingsAPIFields urlField = SettingsAPIFields.URL;
            key = urlField.getRawValue();
            Object url = values.get(key);

            SettingsAPIFields accessKeyField = SettingsAPIFields.ACCESSKEY;
            key = accessKeyField.getRawValue();
            Object accessKey = values.get(key);

            // All three values must be present; if any is missing nothing is written and earlier
            // stored values remain. Each value is saved as its toString form.
            if (datasetId != null && url != null && accessKey != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(datasetField.getRawValue(), datasetId.toString());
                editor.putString(urlField.getRawValue(), url.toString());
                editor.putString(accessKeyField.getRawValue(), accessKey.toString());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();

                Logger.Companion loggerSink = Logger.Companion;
                LoggingBehavior behavior = LoggingBehavior.APP_EVENTS;
                FacebookSdk.isLoggingBehaviorEnabled(behavior);
            }
        }
    }
}
