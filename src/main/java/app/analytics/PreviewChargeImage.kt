/*
 * Opens the photo preview with the local and remote URIs as strings, but only when the message
 * content is a ChargeImageMessage. A null wrapper, null content or any other content type does
 * nothing.
 */
package app.analytics

import com.dradalio.app.model.im.ChargeImageMessage
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.ui.activity.PhotoPreviewActivityCreator
import com.dradalio.app.ui.frag.main.im.ChatFragment

/** Opens the photo preview for a charge image message */
class PreviewChargeImage(val fragment: ChatFragment) : (MessageWrapper?) -> Unit {
    override fun invoke(it: MessageWrapper?) {
        it?.content?.let {it1 ->
            (it1 as? ChargeImageMessage)?.let {
                // Either URI may be null and is passed on as null rather than as a string.
                PhotoPreviewActivityCreator.create(it.localUri?.toString(),it.remoteUri?.toString()).start(fragment.activity)
            }
        }
    }
}
