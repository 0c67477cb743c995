package app.ext

import android.util.Base64

/**
 * The string as a request parameter in Base64 (UTF-8 bytes, one line), for fields such as
 * settings_b64.
 */
fun String.encodeParam(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
