package com.dradalio.app.sns.feature.frame.widget;

/**
 * File name suffixes of the image files the app writes.
 */
public enum FileSuffix {
    JPEG(".jpg");

    public final String text;

    FileSuffix(String text) {
        this.text = text;
    }
}
