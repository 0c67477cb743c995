/*
 * Three ways an image widget can fit its content to its bounds.
 */
package com.dradalio.app.sns.feature.frame.widget.image;

public enum ScaleType {
    CENTER_CROP,// 中心剪切
    FIT_CENTER,
    CENTER_INSIDE// 适应并保持长宽比
}
