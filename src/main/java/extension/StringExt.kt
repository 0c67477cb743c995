package extension

import android.util.Base64

/** The text as the backend's *_b64 fields take it: UTF-8, Base64 without line breaks. */
fun String.sanitize(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
