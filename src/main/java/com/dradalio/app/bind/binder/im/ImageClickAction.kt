/*
 * Opens a photo preview for an image message, passing its local and remote URIs as strings, either
 * of which may be null. Content that is not an ImageMessage does nothing, and the argument must be
 * a View.
 */
package com.dradalio.app.bind.binder.im

import android.view.View
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.ui.activity.PhotoPreviewActivityCreator
import io.rong.message.ImageMessage

class ImageClickAction(private val data: MessageWrapper) : (Any) -> Unit {

  override fun invoke(view: Any) {
    val imageMessage = data.content as? ImageMessage
    if (imageMessage != null) {
      PhotoPreviewActivityCreator
        .create(imageMessage.localUri?.toString(), imageMessage.remoteUri?.toString())
        .start((view as View).getContext())
    }
  }
}
