/*
 * Serializable description of a dialog's button row: its style, the positive and negative labels,
 * their emphasis flags and a callback. By default the style is a single button and every flag is
 * false.
 */
package com.dradalio.app.ui.feature.widget.base.dialog.models

import callback.DialogCallback
import com.dradalio.app.ui.feature.widget.base.dialog.enums.HfDialogBottomType
import java.io.Serializable

data class HfDialogBottom(
    var mStyle: HfDialogBottomType? = HfDialogBottomType.WITH_ONE_BUTTON,
    var positiveText: String? = null,
    var positiveImportant: Boolean = false,
    var positiveFull: Boolean = false,
    var negativeText: String? = null,
    var negativeImportant: Boolean = false,
    var cb: DialogCallback? = null,
) : Serializable {

    open fun getStyle(): HfDialogBottomType? {
        return mStyle
    }

    open fun getPositiveBtnText(): String {
        // A null or empty label falls back to "OK" here and to "CANCEL" in getNegativeBtnText; any
        // other text is returned unchanged.
        return if (positiveText.isNullOrEmpty()) "OK" else positiveText ?: "OK"
    }

    open fun isPositiveFull(): Boolean {
        return positiveFull;
    }

    open fun isPositiveImportant(): Boolean {
        return positiveImportant;
    }

    open fun getNegativeBtnText(): String {
        return if (negativeText.isNullOrEmpty()) "CANCEL" else negativeText ?: "CANCEL"
    }

    open fun isNegativeImportant(): Boolean {
        return negativeImportant;
    }
}
