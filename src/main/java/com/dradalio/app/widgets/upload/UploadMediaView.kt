/*
 * A tile that picks media through MediaPickContract(1) once the photo permission is granted,
 * passing the result to MediaResultCallback. The constructor fixes its limits once. Image size and
 * video durations come from the cloud config under post/config, with 30, 180 and 15 as fallbacks
 * and as fixed values in the layout editor. The thumbnail size comes from PostConfig.
 */
package com.dradalio.app.widgets.upload

import android.content.Context
import android.util.AttributeSet

import androidx.activity.result.ActivityResultLauncher

import com.dradalio.app.R
import com.dradalio.app.model.PermissionRequester
import com.dradalio.app.model.PhotoPermissionRequester
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager

import app.im.CloudConfigReader.readConfigValue as lookupConfig

import app.media3.PermissionChecker.requestPermissions
import androidx.activity.result.contract.ActivityResultContract
import android.net.Uri

import media.MediaResultCallback

import app.media2.MediaPickContract

import postconfig.PostConfig

import app.upload.UploadPhotoItem

import utils.registerForResult

class UploadMediaView : UploadPhotoItem {

    private var galleryLauncher: ActivityResultLauncher<Unit>? = null
    val thumbnailSize: Int
    val maxImageSize: Int

    val maxVideoDuration: Int
    val minVideoDuration: Int

    var mediaPath = ""

    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs, 0) {

        // cloud config values, with local defaults when missing or in the layout editor
        maxImageSize = if (isInEditMode) {
            30
        } else {
            // A missing key or a null result falls back to 30; the two durations below follow the
            // same pattern.
            lookupConfig(
                ConfigManager.appInfo, "please call init method first", ConfigManager,
                "post", "config", "max_image_size"
            )?.asInt() ?: 30
        }

        thumbnailSize = if (isInEditMode) {
            150
        } else
            PostConfig.thumbnailSize()

        maxVideoDuration = if (isInEditMode) {
            180
        } else {
            lookupConfig(
                ConfigManager.appInfo, "please call init method first", ConfigManager,
                "post", "config", "max_video_duration"
            )?.asInt() ?: 180
        }

        minVideoDuration = if (isInEditMode) {
            15
        } else {
            lookupConfig(
                ConfigManager.appInfo, "please call init method first", ConfigManager,
                "post", "config", "min_video_duration"
            )?.asInt() ?: 15
        }

        mediaPath = ""
    }

    override fun onAddClick() {
        // If permission is denied nothing is launched; a null launcher is skipped too.
        requestPermissions(context, arrayOf<PermissionRequester>(PhotoPermissionRequester()), true) { granted ->
            if (granted) {
                galleryLauncher?.launch(null, null)
            }
        }
    }

    override fun initViews() {
        // The launcher is assigned before super.initViews runs, and the add background is applied
        // only after it.
        galleryLauncher = registerForResult(context, MediaPickContract(1) as ActivityResultContract<Unit, Uri?>, MediaResultCallback(this))
        super.initViews()
        addView.setBackgroundResource(R.drawable.fl)
    }
}
