/*
 * A single photo tile that gets content either from an existing album photo or from a picked or
 * captured uri, and uploads new images when needUpload is set. The photo setter records the
 * photo's id and url in uploadInfo and marks the tile as needing no upload. The uri setter
 * previews the image, then either uploads the cached copy through uploadImage or just records its
 * local path. onAddClick opens one of two photo dialogs whose choices fire the launchers that
 * registerLaunchers sets up at construction, unless skipLaunchers is set.
 */
package com.dradalio.app.widgets.upload

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.lifecycleScope

import app.api.ApiServiceFactory

import com.dradalio.app.R
import com.dradalio.app.model.main.me.UploadInfo
import com.dradalio.app.model.main.me.UserAlbumPhoto

import contract.PickImageContract

import app.media3.copyUriToCache as toFilePath

import app.shape.CornerShaper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.ui.media.PhotoPickerDialog as SelectPhotoDialog

import app.media2.CaptureImageContract

import app.page.UploadPhotoDialog as NewSelectPhotoDialog

import request.enqueue
import request.onError
import request.onSuccess

import app.flow.ext.asRequest

import app.net.service.UserApi

import app.upload2.EventReporter
import app.upload2.UploadFailureCallback
import app.upload2.UploadListCallback
import app.upload2.FeedbackPhotoUploader

import app.upload.ImageUploadCallback
import app.upload.UploadPhotoItem
import app.upload.UploadStatusHandler

import app.util.calculateScale as dp
import utils.lifecycleOwnerOf
import utils.registerForResult

class UploadImageView : UploadPhotoItem {

    var useNewSelectPhotoDialog = false
    var source = ""

    /**
     * Exposed as a plain Java field; registered with PickImageContract(1) and ImageUploadCallback
     * index 0.
     */
    @JvmField
    var uriLauncher: ActivityResultLauncher<String>? = null
    private var galleryLauncher: ActivityResultLauncher<Unit>? = null
    private var fileLauncher: ActivityResultLauncher<Unit>? = null

    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs) {
        registerLaunchers()
    }

    /**
     * Its false initializer runs before either constructor body. The second constructor overwrites
     * it first, so registerLaunchers sees the caller's value.
     */
    private var skipLaunchers = false

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        skipLaunchers: Boolean
    ) : super(context, attrs, defStyleAttr) {
        this.skipLaunchers = skipLaunchers
        registerLaunchers()
    }

    var photo: UserAlbumPhoto? = null
        set(photo) {
            field = photo
            // A null photo or a blank showUrl only stores the field and leaves the current image
            // and uploadInfo as they are.
            if (photo != null && !photo.showUrl.isBlank()) {
                uploadInfo = UploadInfo().also { info ->
                    info.itemId = photo.photoId
                    info.showUrl = photo.showUrl
                }
                photoNIV.delegate.url(photo.showUrl)
                    .transform(CornerShaper(dp(6)))
                    .placeholderRes(R.drawable.db)
                    .load()
                applyUploadState(UploadState.NO_NEED_UPLOAD)
            }
        }

    var uri: Uri? = null
        set(uri) {
            field = uri
            // A null uri likewise just stores the field.
            uri?.let { value ->
                photoNIV.delegate.uri(value)
                    .transform(CornerShaper(dp(6)))
                    .load()
                if (needUpload) {
                    // start upload image
                    applyUploadState(UploadState.UPLOADING)
                    // A uri that can't be copied to the cache ends as a failed upload.
                    value.toFilePath()?.let {
                        uploadImage(it)
                    } ?: applyUploadState(UploadState.ERROR)
                } else {
                    // When the cache copy fails here, localPath is null but the state still
                    // becomes NO_NEED_UPLOAD.
                    uploadInfo = UploadInfo().apply {
                        localPath = value.toFilePath()
                    }
                    applyUploadState(UploadState.NO_NEED_UPLOAD)
                }
            }
        }

    fun setAllBackground(resId: Int) {
        addView.setBackgroundResource(resId)
    }

    override fun onAddClick() {
        // Both dialogs route the photo choice to fileLauncher and the other choice to
        // galleryLauncher, which holds the CaptureImageContract launcher. Only the new dialog
        // reports a show event.
        if (useNewSelectPhotoDialog) {
            val dialog = NewSelectPhotoDialog(context, source).apply {
                onPhotoSelected = {
                    fileLauncher?.launch(null, null)
                }
                onCameraSelected = {
                    try {
                        galleryLauncher?.launch(null, null)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
            dialog.show()
            EventReporter.instance.report("loggin_uploadphoto_popup_show", false)
        } else {
            val dialog = SelectPhotoDialog(context, source).apply {
                onPhotoAllowed = {
                    fileLauncher?.launch(null, null)
                }
                onPhotoAndCameraAllowed = {
                    try {
                        galleryLauncher?.launch(null, null)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
            dialog.show()
        }
    }

    fun registerLaunchers() {
        // When skipped, all three launchers stay null, and every launch call in this class becomes
        // a no-op through the safe call.
        if (skipLaunchers.not()) {
            uriLauncher = registerForResult(context, PickImageContract(1), ImageUploadCallback(this, 0))
            galleryLauncher = registerForResult(context, CaptureImageContract() as ActivityResultContract<Unit, Any?>, ImageUploadCallback(this, 1))
            fileLauncher = registerForResult(context, PickImageContract(2), ImageUploadCallback(this, 2))
        }
    }

    fun uploadImage(path: String) {
        val callback = UploadStatusHandler(this)
        // feedback is set true by FbUploadImagePanel on its tiles. Both branches run in the
        // owner's lifecycleScope, falling back to GlobalScope when no owner is found, and report
        // progress through the same UploadStatusHandler.
        if (feedback) {
            val owner = lifecycleOwnerOf(context)
            (owner?.lifecycleScope ?: GlobalScope).launch {
                FeedbackPhotoUploader(path, callback)(this)
            }
        } else {
            val owner = lifecycleOwnerOf(context)
            val scope: CoroutineScope = owner?.lifecycleScope ?: GlobalScope
            // The handlers are attached before enqueue starts the request in scope. On success,
            // UploadListCallback gets that scope and the local path.
            val request = ApiServiceFactory.create(UserApi::class.java).uploadPhotos(1, "add").asRequest()
            request.onSuccess(block = UploadListCallback(scope, path, callback))
            request.onError(block = UploadFailureCallback(callback))
            request.enqueue(scope)
        }
    }


}
