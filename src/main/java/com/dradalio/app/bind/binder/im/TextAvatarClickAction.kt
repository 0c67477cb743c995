/*
 * Opens a user's profile screen from the clicked view, tagged as coming from "im" and with say-hi
 * shown. A null uid does nothing, trackClick controls reporting, and the log uses the text
 * binder's tag.
 */
package com.dradalio.app.bind.binder.im

import app.upload2.EventReporter
import android.view.View
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator
import app.log2.AppLogger

class TextAvatarClickAction(private val uid: String?, private val trackClick : Boolean) : (Any) -> Unit {

    override fun invoke(view: Any) {
        val uid = uid ?: return
        if (trackClick) {
            EventReporter.instance.reportPairs("chatpage_messcard_click", arrayOf("touid" to uid), false)
        }
        AppLogger.info(ChatTextMsgBinder.TAG, "click avatar ${uid}")
        ProfileActivityCreator.create(uid)
            .from("im")
            .showSayHi(true)
            .start((view as View).getContext())
    }
}
