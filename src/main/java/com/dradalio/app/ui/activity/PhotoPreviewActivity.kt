/*
 * Shows one image full screen, loaded with Glide from either a local URI or a remote URI.
 * createBinding assigns every lateinit view and sets the starting visibility, and initView then
 * places the back button and starts the load. A local image is decoded to a bitmap, and its aspect
 * ratio picks either the zoomable PhotoView or the subsampling view for tall images. A remote
 * image is fetched as a file and handed to PhotoPreviewTarget with this activity.
 */
package com.dradalio.app.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import app.chat.alert.BasePushActivity
import app.chat.alert.PhotoPreviewTarget
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import app.binding.PhotoViewBinding
import app.view.setOnClickDebounced
import app.log2.AppLogger
import app.util.getRequestManager
import app.util.calculateScale as scale

@Creator
class PhotoPreviewActivity : BasePushActivity() {

    @Extra
    var localUriStr: String? = null

    @Extra
    var remoteUriStr: String? = null

    /**
     * These views are assigned only in createBinding, so reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backButton: ImageView

    lateinit var photoView: PhotoView
    lateinit var loadingBar: ProgressBar

    lateinit var longPhotoView: SubsamplingScaleImageView

    lateinit var rootView: View

    override fun initView() {
        // Keep the back button below the status bar
        backButton.layoutParams = (backButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The status bar height is looked up as a platform dimen, and when the id is 0 the top
            // margin falls back to 12 scaled units alone.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
            topMargin = 12.scale() + statusBarHeight
        }
        backButton.setOnClickDebounced { finish() }

        // The local URI takes precedence, so when both are set only the local image loads, and
        // when both are empty nothing loads and the loading bar stays visible.
        if (localUriStr.isNullOrEmpty()) {
            if (!remoteUriStr.isNullOrEmpty()) {
                // This path hands the downloaded file to PhotoPreviewTarget, so the aspect-ratio
                // view choice in loadLocalImage does not run here.
                this.rootView.getRequestManager()
                    .asFile()
                    .load(remoteUriStr)
                    .into(PhotoPreviewTarget(this))
                AppLogger.backend.logger().d(TAG, "loadRemoteImage")
            }
        } else {
            loadLocalImage()
            AppLogger.backend.logger().d(TAG, "loadLocalImage")
        }
    }

    fun loadLocalImage() {
        // The image is decoded to a Bitmap in memory so its width and height can decide which view
        // shows it.
        rootView.getRequestManager()
            .asBitmap()
            .downsample(DownsampleStrategy.FIT_CENTER)
            .load(localUriStr)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Very tall images go to the subsampling view
                    if (resource.width > 0 && resource.height.toDouble() / resource.width > 2.3) {
                        AppLogger.backend.logger().d(TAG, "show longPhotoView")
                        val imageSource = ImageSource.bitmap(resource)
                        longPhotoView.setImage(imageSource)
                        longPhotoView.isVisible = true
                    } else {
                        AppLogger.backend.logger().d(TAG, "show photoView")
                        photoView.setImageBitmap(resource)
                        photoView.isVisible = true
                    }
                    // The loading bar is hidden only once a bitmap has been placed in one of the
                    // two views.
                    loadingBar.isVisible = false
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    override fun getPageName(): String? {
        return null
    }

    override fun createBinding(): ViewDataBinding {
        // The loading bar starts visible and both image views hidden, so only the view the load
        // chooses ever becomes visible.
        val binding = PhotoViewBinding.inflate(layoutInflater)
        rootView = binding.root
        photoView = binding.photoView
        longPhotoView = binding.scaleImageView
        loadingBar = binding.progressBar
        loadingBar.isVisible = true
        photoView.isVisible = false
        longPhotoView.isVisible = false
        backButton = binding.backButton
        return binding
    }

    private companion object {
        const val TAG = "PhotoPreviewActivity"
    }
}
