/*
 * Any response, null or not, opens the call wait screen from the message fragment, provided its
 * activity is still alive.
 */
package app.analytics

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.call.CallWaitActivityCreator

class StartCallWaitPageOnCheck(val com: MessageFragment) : (EmptyModel?) -> Unit {
    override fun invoke(it: EmptyModel?) {
        if (com.isActivityAlive()) {
            CallWaitActivityCreator.create().start(com.activity)
        }
    }
}
