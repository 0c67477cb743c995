/*
 * Lays out up to four image tiles in a horizontal row and, while there is room, keeps one empty
 * tile for adding. refreshAddButton creates that tile and wires its add click to a photo dialog
 * that fires the panel's own picker or camera launcher. It reruns whenever a tile is filled or
 * deleted and reports the filled count through onCountChange. getFeedbackImage reads the uploaded
 * urls back as JSON.
 */
package com.dradalio.app.widgets.upload

import android.content.ActivityNotFoundException
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import contract.PickImageContract

import extensions.dip

import app.device.JsonUtils as JsonHelper

import app.ui.media.PhotoPickerDialog as SelectPhotoDialog

import app.media2.CaptureImageContract

import app.upload.PanelUriCallback

import app.util.calculateScale as dp
import utils.registerForResult

class FbUploadImagePanel : LinearLayout {

    private val maxCount = 4

    var onCountChange: ((Int) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        gravity = Gravity.CENTER_VERTICAL
        orientation = LinearLayout.HORIZONTAL
        refreshAddButton()
    }

    /**
     * Property initializers run before the constructor body, so both launchers are registered
     * before the first tile is added. The panel owns them: tiles are built with skipLaunchers and
     * register none of their own. PanelUriCallback gets the panel with index 0 for the camera and
     * 1 for picking.
     */
    private val takePhotoLauncher = registerForResult(context, CaptureImageContract(), PanelUriCallback(this, 0))
    private val pickImageLauncher = registerForResult(context, PickImageContract<Unit, Any?>(2), PanelUriCallback(this, 1))

    fun refreshAddButton() {
        if (childCount < maxCount) {
            var hasAdd = false
            // Any UploadImageView without content counts as the existing add tile, so a second one
            // is never added.
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                if (childAt is UploadImageView && !childAt.hasContent) {
                    hasAdd = true
                }
            }
            if (!hasAdd) {
                val uploadImageView = UploadImageView(
                    context,
                    skipLaunchers = true
                )
                uploadImageView.feedback = true
                uploadImageView.onClickAdd = {
                    val dialog = SelectPhotoDialog(uploadImageView.context, "after_loggin")
                    dialog.onPhotoAllowed = {
                        pickImageLauncher?.launch(null, null)
                    }
                    dialog.onPhotoAndCameraAllowed = {
                        try {
                            // Without a camera app the exception is printed and the panel stays as
                            // it is.
                            takePhotoLauncher?.launch(null, null)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    dialog.show()
                }
                // Removing a tile reruns refresh. If the removed tile was taking the last free
                // slot, refresh re-adds an empty tile, and it reports the lower count.
                uploadImageView.onOperateDelete = {
                    removeView(uploadImageView)
                    refreshAddButton()
                }
                uploadImageView.onOperateAdd = {
                    refreshAddButton()
                }
                // Each tile is 56 by 56 with a start margin of 6, through dip in the layout editor
                // and dp otherwise.
                val params = LayoutParams(
                    if (isInEditMode) dip(56) else dp(56),
                    if (isInEditMode) dip(56) else dp(56)
                ).apply {
                    marginStart = if (isInEditMode) dip(6) else dp(6)
                }
                addView(uploadImageView, params)
            }
        }
        // Below maxCount one child is always the empty add tile, so it is excluded: 3 children
        // report 2. At maxCount with no empty tile left, childCount is reported as is.
        if (childCount == maxCount && (0 until childCount).none { (getChildAt(it) as? UploadImageView)?.hasContent == false }) {
            onCountChange?.invoke(childCount)
        } else {
            onCountChange?.invoke(childCount - 1)
        }
    }

    fun getFeedbackImage(): String {
        // Tiles without uploadInfo or showUrl are skipped, so an empty panel yields an empty JSON
        // list; order follows child order.
        val list = arrayListOf<String>()
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt is UploadImageView) {
                childAt.uploadInfo?.showUrl?.let {
                    list += it
                }
            }
        }
        return JsonHelper.toJson(list)
    }
}
