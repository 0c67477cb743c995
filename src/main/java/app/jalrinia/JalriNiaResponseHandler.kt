/*
 * Handles the reply to a Cloud Bridge credential request and configures JalriNiaConfig from it. On
 * a failed request it falls back to credentials stored in private shared preferences, unless
 * FensaTix ignores CredentialsSaver, and configures from them using only the URL's scheme and
 * host. On success it reads the credentials from the response's data array, configures with the
 * full URL, saves the map through CredentialsSaver and sets credentialsSaved from the enabled
 * field. Malformed JSON, a missing data entry or a malformed URL ends the callback after a debug
 * log, before anything is configured.
 */
package app.jalrinia

import android.content.Context
import android.content.SharedPreferences
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.LoggingBehavior
import com.facebook.appevents.cloudbridge.SettingsAPIFields
import com.facebook.internal.Utility
import app.fensatix.FensaTix
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Response handling strategy for Cloud Bridge credential requests
 */
object JalriNiaResponseHandler : GraphRequest.Callback {

  override fun onCompleted(response: GraphResponse) {
    val error = response.error
    if (error != null) {
      FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)

      var credentials: Map<String, String?>? = null

      // When FensaTix ignores CredentialsSaver, the saved values are never read and credentials
      // stay null.
      if (!FensaTix.isIgnored(CredentialsSaver::class.java)) {
        try {
          val sharedPreferences: SharedPreferences? =
              FacebookSdk.getApplicationContext().getSharedPreferences(
                  "com.facebook.sdk.JalriNiaSavedCredentials", Context.MODE_PRIVATE)
          if (sharedPreferences != null) {
            val datasetId = sharedPreferences.getString(SettingsAPIFields.DATASETID.rawValue, null)
            val url = sharedPreferences.getString(SettingsAPIFields.URL.rawValue, null)
            val accessKey = sharedPreferences.getString(SettingsAPIFields.ACCESSKEY.rawValue, null)
            // All three saved values must be non-null and non-blank; otherwise credentials stays
            // null and the error path configures nothing.
            if (datasetId != null && !datasetId.isBlank()
                && url != null && !url.isBlank()
                && accessKey != null && !accessKey.isBlank()) {
              credentials = mutableMapOf()
              credentials[SettingsAPIFields.URL.rawValue] = url
              credentials[SettingsAPIFields.DATASETID.rawValue] = datasetId
              credentials[SettingsAPIFields.ACCESSKEY.rawValue] = accessKey
              FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)
            }
          }
        } catch (t: Throwable) {
          // Any failure while reading preferences is reported against CredentialsSaver and leaves
          // credentials null.
          FensaTix.reportCrash(t, CredentialsSaver::class.java)
        }
      }

      if (credentials != null) {

        // Only scheme and host survive, so a saved URL carrying a port or path is configured
        // without them.
        val validURL = URL(credentials[SettingsAPIFields.URL.rawValue].toString())
        JalriNiaConfig.initialize(
            credentials[SettingsAPIFields.DATASETID.rawValue].toString(),
            validURL.protocol + "://" + validURL.host,
            credentials[SettingsAPIFields.ACCESSKEY.rawValue].toString())
        // Marks credentials as saved only once configuration from the stored values has run.
        CredentialsSaver.credentialsSaved = true
      }
    } else {
      FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)

      val credentials: HashMap<String, Any?>
      val url: String?
      val datasetId: String?
      val accessKey: String?

      try {
        val dataJSONArray: JSONArray = response.jsonObject?.get("data") as JSONArray
        val credentialList: List<String> = Utility.convertJSONArrayToList(dataJSONArray)
        val wrappedCredentialMap: Map<String, Any> =
            Utility.convertJSONObjectToHashMap(JSONObject(credentialList.joinToString()))
        credentials = wrappedCredentialMap as HashMap<String, Any?>
        // A key absent from the response reads as null here, and the check below then rejects it.
        url = credentials[SettingsAPIFields.URL.rawValue] as String?
        datasetId = credentials[SettingsAPIFields.DATASETID.rawValue] as String?
        accessKey = credentials[SettingsAPIFields.ACCESSKEY.rawValue] as String?
      } catch (e: JSONException) {
        Utility.logd("JalriNiaResponseHandler", e)
        FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)
        return
      } catch (e: NullPointerException) {
        Utility.logd("JalriNiaResponseHandler", e)
        FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)
        return
      }

      if (url != null && datasetId != null && accessKey != null) {
        try {
          // The URL is parsed first so a malformed one returns before anything is configured or
          // saved.
          URL(url)
          JalriNiaConfig.initialize(datasetId, url, accessKey)
          // The whole parsed map is saved, including keys beyond the three used for configuration.
          CredentialsSaver.saveCredentials(credentials)
        } catch (e: MalformedURLException) {
          Utility.logd("JalriNiaResponseHandler", e)
          FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)
          return
        }
        // Reached only after configuring and saving succeeded; the result is true only when the
        // enabled field is present and true.
        CredentialsSaver.credentialsSaved =
            (credentials[SettingsAPIFields.ENABLED.rawValue] != null &&
                (credentials[SettingsAPIFields.ENABLED.rawValue] as Boolean))
      } else {
        FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)
      }
    }
  }
}
