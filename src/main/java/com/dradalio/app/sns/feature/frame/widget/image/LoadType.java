/*
 * Kinds of image source: unknown, an app resource, or anything else.
 */
package com.dradalio.app.sns.feature.frame.widget.image;

public enum LoadType {
    UN_KNOW,
    RES,// 资源
    OTHER// 其他
}
