package app.sns

import android.content.Context

/** AppContextKt.getAppContext() as the property the Kotlin callers read. */
val appContext: Context
    get() = AppContextKt.getAppContext()
