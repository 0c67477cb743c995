/*
 * Lets the user crop an image and hands the crop back to the caller as the path of a JPEG file.
 * initData reads the source path from the intent, and initView adds a save button to the app bar.
 * A debounced tap on that button takes the crop from the bound ClipImageView and writes it to the
 * upload cache directory. It then sets RESULT_OK with the path under "clip_result" and finishes.
 */
package com.dradalio.app.ui.activity.profile

import android.graphics.Color
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import androidx.databinding.ViewDataBinding
import app.chat.alert.BasePushActivity
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.widget.FileSuffix
import com.dradalio.app.ui.view.clip.ClipImageView
import core.UploadPaths
import app.binding.ClipPhotoBinding
import app.binding.SimpleBinding
import app.log2.AppLogger
import app.ui.window.StatusBarHelper
import toolbar.ToolbarSupport
import app.util.showToastFromObject
import app.view.findActivityView as bindView
import app.view.setOnClickDebounced
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ClipPhotoActivity : BasePushActivity() {

    @Extra
    @JvmField
    var imagePath: String? = null

    private val clipView: ClipImageView by bindView<ClipImageView>(R.id.fc)

    override fun initView() {
        appBar.setBackgroundAlpha(0)
        ToolbarSupport.setup(appBar, this)
        val saveView = SimpleBinding.inflate(layoutInflater).root
        saveView.setOnClickDebounced {
            try {
                // A null crop makes the tap do nothing: no file is written, no result is set and
                // the screen stays open.
                val bitmap = clipView.cropBitmap ?: return@setOnClickDebounced
                // The name is the current time in milliseconds plus the JPEG suffix, so each save
                // normally gets a new file rather than replacing an earlier one.
                val file = File(UploadPaths.CACHE_DIR, "${System.currentTimeMillis()}${FileSuffix.JPEG.text}")

                // A failed write is logged and the screen stays open without returning a path
                val stream = FileOutputStream(file)
                try {
                    stream.use {
                        // compress reports failure by returning false rather than throwing, so
                        // that case is turned into an IOException to reach the same catch; quality
                        // 100 is the highest setting.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)) {
                            throw IOException("JPEG compression failed")
                        }
                    }
                } catch (e: Throwable) {
                    Log.e("safeUse", e.message.toString())
                    showToastFromObject(e.message)
                    return@setOnClickDebounced
                }

                val path = file.path

                val result = Intent().apply {
                    putExtra("clip_result", path)
                }
                setResult(Activity.RESULT_OK, result)
                finish()
            } catch (e: Exception) {
                // Reached when opening the stream fails, because the FileOutputStream is created
                // outside the inner try, or when building or setting the result throws.
                showToastFromObject(e.message)
                AppLogger.backend.logger().e("ClipPhotoActivity", "clickDone Exception = $e")
            }
        }
        appBar.end.addView(saveView)
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
    }

    override fun initData() {
        // Overwrites the field with the "path" extra, or null when the intent has no such extra.
        imagePath = intent.getStringExtra("path")
    }

    override fun getPageName(): String? {
        return null
    }

    override fun createBinding(): ViewDataBinding = ClipPhotoBinding.inflate(layoutInflater).apply {
        setActivity(this@ClipPhotoActivity)
    }
}
