/*
 * Dialog footer variants, with either one or two buttons.
 */
package com.dradalio.app.ui.feature.widget.base.dialog.enums;

public enum HfDialogBottomType {

    // 底部带一个按钮
    WITH_ONE_BUTTON,

    // 底部带两个按钮
    WITH_TWO_BUTTON;
}
