/*
 * Dialog title variants: plain, centered, with an action button, a more icon, or a left icon.
 */
package com.dradalio.app.ui.feature.widget.base.dialog.enums;

public enum HfDialogTitleType {


    DEFAULT,
    // 居中标题
    CENTER_TITLE,

    // 带行为按钮的
    WITH_ACTION_BUTTON,

    // 带更多图标的
    WITH_MORE_ICON,

    // 带左边图标的
    WITH_LEFT_ICON;
}
