package com.dradalio.app.sns.feature.frame.widget;

/**
 * File name suffixes of the image formats the app writes.
 */
public enum FileSuffix {
    JPEG(".jpg"),
    PNG(".png"),
    WEBP(".webp");

    public final String text;

    FileSuffix(String text) {
        this.text = text;
    }
}
