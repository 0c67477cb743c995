/*
 * Opens the call wait screen from the chat fragment when a response arrives, whether or not its
 * model is null, but only while the fragment is alive.
 */
package app.analytics

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.call.CallWaitActivityCreator
import com.dradalio.app.ui.frag.main.im.ChatFragment

class StartCallWaitPageFromChat(private val fragment: ChatFragment) : (EmptyModel?) -> Unit {
    override fun invoke(it: EmptyModel?) {
        if (fragment.isAlive()) {
            CallWaitActivityCreator.create().start(fragment.activity)
        }
    }
}
