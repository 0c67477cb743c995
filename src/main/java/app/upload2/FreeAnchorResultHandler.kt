/*
 * Callback that resumes a suspended coroutine with whether any anchors arrived, and in that case
 * also starts the free video screen with the list.
 */
package app.upload2

import com.dradalio.app.model.call.FreeAnchorData
import com.dradalio.app.ui.activity.main.FreeVideoActivityCreator
import app.util.AppUtils
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FreeAnchorResultHandler(
    private val continuation: CancellableContinuation<Boolean>)
    : (FreeAnchorData?) -> Unit {
    override fun invoke(res:FreeAnchorData?) {
        if (res != null && res.anchorList.isNotEmpty()) {
            // A CancellableContinuation throws if resumed twice, so this handler must run at most
            // once.
            continuation.resume(true)
            FreeVideoActivityCreator.create().userInfos(res.anchorList).start(AppUtils.appContext)
        } else {
            continuation.resume(false)
        }
    }
}
