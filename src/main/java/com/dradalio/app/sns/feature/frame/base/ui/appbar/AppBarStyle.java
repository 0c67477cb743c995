/*
 * Two app bar styles: linear or floating, with no further variants.
 */
package com.dradalio.app.sns.feature.frame.base.ui.appbar;

public enum AppBarStyle {
    LINEAR,
    FLOATING
}
