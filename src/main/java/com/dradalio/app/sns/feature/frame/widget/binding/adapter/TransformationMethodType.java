package com.dradalio.app.sns.feature.frame.widget.binding.adapter;

/**
 * Text transformation choices; the constants carry no numeric ids.
 */
public enum TransformationMethodType {
    HIDE_RETURNS, // 忽略返回
    PASSWORD, // 密码
    REPLACEMENT, // 替换
    SINGLE_LINE, // 单行
}
