/*
 * Takes the Glide result for a chat image and applies it only while the view's msg_tag still
 * equals the requested URI, so recycled rows never show another row's image. For a bitmap result
 * it sizes the view through ChatImageMsgBinder.calculation, sets the bitmap, and sets scrollState
 * to true when the listener is a ChatViewModel.
 */
package com.dradalio.app.bind.binder.im

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import app.chat.session.ChatViewModel
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dradalio.app.R

class ImageLoadTarget(
  private val imageView: ImageView,
  private val uri: Uri?,
  private val binder: ChatImageMsgBinder
) : CustomTarget<Drawable>() {

  override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
    // Skip results for a view that has since been rebound to another image
    if (imageView.getTag(R.id.msg_tag) == uri) {
      // Other drawable types are ignored, leaving the view as it was.
      if (drawable is BitmapDrawable) {
        val bitmap = drawable.bitmap
        binder.calculation(imageView, bitmap.width, bitmap.height)
        imageView.setImageBitmap(bitmap)
        if (binder.imEventListener is ChatViewModel) {
          binder.imEventListener.scrollState.value = true
        }
      }
    }
  }

  /**
   * Nothing is released here, so the view keeps the bitmap it was last given.
   */
  override fun onLoadCleared(placeholder: Drawable?) {}
}
