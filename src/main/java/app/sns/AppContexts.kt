package app.sns

import android.content.Context

/** AppUtils.appContext under the name the Kotlin callers read. */
val appContext: Context
    get() = app.util.AppUtils.appContext
