/*
 * Dialog body variants: plain, single choice, multiple choice, or with an input field.
 */
package com.dradalio.app.ui.feature.widget.base.dialog.enums;

public enum HfDialogBodyType {
    DEFAULT,
    // 单选
    WITH_SINGLE_CHOICE,
    // 多选
    WITH_MULTIPLE_CHOICE,
    // 带输入框的
    WITH_INPUT;
}
