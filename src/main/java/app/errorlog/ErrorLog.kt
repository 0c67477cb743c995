/*
 * Holds one error log entry, made either from a message, stamped with the current time in seconds
 * and named after it, or read back from a saved file's timestamp and error_message. toString()
 * turns the entry into JSON.
 */
package app.errorlog

import com.facebook.internal.instrument.InstrumentUtility
import java.io.File
import org.json.JSONException
import org.json.JSONObject

class ErrorLog {
    var fileName: String
        private set

    var timestamp: Long? = null
    var errorMessage: String? = null

    constructor(errorMessage: String) {
        this.timestamp = System.currentTimeMillis() / 1000
        this.errorMessage = errorMessage
        fileName = "error_log_$timestamp.json"
    }

    constructor(file: File) {
        this.fileName = file.name
        // Only the file name is passed; if readFile returns null, both fields stay null.
        val json = InstrumentUtility.readFile(fileName, true)
        if (json != null) {
            this.timestamp = json.optLong("timestamp", 0)
            this.errorMessage = json.optString("error_message", null)
        }
    }

    override fun toString(): String {
        val json = try {
            JSONObject().apply {
                timestamp?.let { put("timestamp", it) }
                put("error_message", errorMessage)
            }
        } catch (e: JSONException) {
            null
        }
        return json?.toString() ?: super.toString()
    }
}
