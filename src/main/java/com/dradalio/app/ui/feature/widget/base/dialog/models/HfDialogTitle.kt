/*
 * Serializable holder for a dialog title bar's text, style, left icon and right-button text or
 * icon, with plain getters over the constructor fields.
 */
package com.dradalio.app.ui.feature.widget.base.dialog.models

import com.dradalio.app.ui.feature.widget.base.dialog.enums.HfDialogTitleType
import java.io.Serializable

/**
 *Class: HfDialogTitle
 *Description:
 *  标题模型
 *  mTitle：标题名称
 *  mStyle：标题栏样式
 *  mLeftIcon：左侧图标
 *  rightBtnText：右上角按钮增加的文字
 *  rightBtnIcon：右上角按钮图标
 */
data class HfDialogTitle(
    var mTitle: String?,
    var mStyle: HfDialogTitleType? = HfDialogTitleType.DEFAULT,
    var mLeftIcon: Int = 0,
    var rightBtnText: String? = null,
    var rightBtnIcon: Int = 0
) : Serializable {

    fun getTitle(): String? = mTitle

    fun getStyle(): HfDialogTitleType? = mStyle

    /**
     * Returns 0 when no left icon was given, because the constructor defaults both icon fields to
     * 0.
     */
    fun getLeftIcon(): Int = mLeftIcon

    fun getRightText(): String? = rightBtnText

    fun getRightIcon(): Int = rightBtnIcon
}
