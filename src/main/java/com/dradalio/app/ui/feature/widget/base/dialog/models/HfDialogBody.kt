/*
 * Serializable description of a dialog body: its style, text, choice items and input items. The
 * getters return the style unchanged, but they turn a null text into an empty string and null
 * lists into empty lists.
 */
package com.dradalio.app.ui.feature.widget.base.dialog.models

import com.dradalio.app.ui.feature.widget.base.dialog.enums.HfDialogBodyType
import java.io.Serializable

data class HfDialogBody(
    var mStyle: HfDialogBodyType? = HfDialogBodyType.DEFAULT,
    var mContent: String? = null,
    var mChoiceItems: List<Any>? = null,
    var mInputItems: List<Any>? = null
) : Serializable {
    open fun getStyle(): HfDialogBodyType? {
        return mStyle
    }

    open fun getChoiceItem(): List<Any> {
        return mChoiceItems ?: emptyList()
    }

    open fun getContentText(): String {
        return mContent ?: ""
    }

    open fun getInputItem(): List<Any> {
        return mInputItems ?: emptyList()
    }
}
