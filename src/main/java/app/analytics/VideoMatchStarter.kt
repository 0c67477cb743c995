/*
 * Starts the video match activity from the fragment's context when given true; false does nothing.
 */
package app.analytics

import com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivityCreator

class VideoMatchStarter(private val chat: MessageFragment) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        if (state) VideoMatchActivityCreator.create().start(chat.context)
    }
}
