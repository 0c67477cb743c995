package app.im

import app.util.AppUtils
import com.dradalio.app.R

/**
 * Texts of the notifications raised for received system messages.
 */
object RongPushHelper {
    /** A system message notification is titled with the app's name. */
    val pushTitle: String
        get() = AppUtils.appContext.getString(R.string.app_name)

    /** The body when a system message gives no text of its own. */
    const val defaultPushBody = ""
}
