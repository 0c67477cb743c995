/*
 * Insets callback that keeps the view's left and right padding. It sets the top padding to the
 * system-bar top inset, or to 0 when GlobalConfig.cacheConfig.enabled (the flag behind the default
 * transparent status bar), and the bottom padding to the system-bar bottom inset. With insets of
 * 63 top and 48 bottom, padding becomes (left, 63, right, 48). The insets are returned unconsumed.
 */
package app.base.screen

import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import app.config5.GlobalConfig
import app.util.AppUtils
import app.view.PaddingSnapshot

object InsetsPaddingListener : (View, WindowInsetsCompat, PaddingSnapshot) -> WindowInsetsCompat {
    override fun invoke(
        view: View,
        insets: WindowInsetsCompat,
        padding: PaddingSnapshot
    ): WindowInsetsCompat {
        view.setPadding(
            view.paddingLeft,
            if (GlobalConfig.cacheConfig.enabled) {
                0
            } else {
                if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.R)) {
                    insets.getInsets(WindowInsets.Type.systemBars()).top
                } else {
                    insets.systemWindowInsetTop
                }
            },
            view.paddingRight,
            if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.R)) {
                insets.getInsets(WindowInsets.Type.systemBars()).bottom
            } else {
                insets.systemWindowInsetBottom
            }
        )
        return insets
    }
}
