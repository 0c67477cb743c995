/*
 * A tile for one video. Once the photo permission is granted it picks through MediaPickContract(2)
 * and hands the result to MediaResultCallback. Deleting asks for confirmation first, and setData
 * shows an existing cover image by url.
 */
package com.dradalio.app.widgets.upload

import android.content.Context
import android.util.AttributeSet

import androidx.activity.result.ActivityResultLauncher

import com.dradalio.app.R
import com.dradalio.app.model.PermissionRequester
import com.dradalio.app.model.PhotoPermissionRequester

import app.media3.PermissionChecker.requestPermissions

import androidx.activity.result.contract.ActivityResultContract
import android.net.Uri
import app.shape.CornerShaper

import media.MediaResultCallback

import app.media2.MediaPickContract

import app.page.EmptyStatePage

import app.upload.UploadPhotoItem

import app.util.calculateScale as dp
import utils.registerForResult

class UploadVideoView : UploadPhotoItem {

    var deleteVideo = false
    private var videoLauncher: ActivityResultLauncher<Unit>? = null
    var videoPath = ""
    var videoPicPath = ""

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun onAddClick() {
        requestPermissions(context, arrayOf<PermissionRequester>(PhotoPermissionRequester()), true) { granted ->
            if (granted) {
                videoLauncher?.launch(null, null)
            }
        }
    }

    override fun initViews() {
        videoLauncher = registerForResult(context, MediaPickContract(2) as ActivityResultContract<Unit, Uri?>, MediaResultCallback(this))
        super.initViews()
    }

    override fun onDeleteClick() {
        EmptyStatePage(context).apply {
            // deleteVideo is set only after the user confirms, so cancelling leaves both the tile
            // and the flag unchanged.
            onConfirm = {
                resetToEmpty()
                deleteVideo = true
            }
        }.show()
    }

    fun setData(x: String?) {
        // A null url is ignored. Otherwise the url is kept as videoPicPath and shown with rounded
        // corners, and the tile is marked as needing no upload.
        if (x != null) {
            videoPicPath = x
            photoNIV.delegate.url(x)
                .transform(CornerShaper(dp(6)))
                .placeholderRes(R.drawable.db)
                .load()
            applyUploadState(UploadState.NO_NEED_UPLOAD)
        }
    }

}
