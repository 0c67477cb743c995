/*
 * Picks status bar system UI flags for an activity or window from the luminance of a given color
 * and a cached config switch. setActivityStyle only forwards its window. setWindowStyle splits
 * colors at luminance 0.5 and then, depending on the config switch, writes one fixed flag set to
 * the decor view. A null window or decor view makes it do nothing.
 */
package app.ui.window;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;
import app.config5.GlobalConfig;

public final class StatusBarHelper {
    /**
     * 设置Activity的状态栏样式。
     *
     * 方法首先根据给定的颜色计算亮度，如果亮度低于0.5，则认为是暗色背景，
     * 否则是亮色背景。再根据配置设置状态栏的系统UI标志。
     *
     * @param activity 要设置状态栏样式的Activity
     * @param color 状态栏的颜色，根据颜色的亮度决定文字和图标的颜色
     */
    public static final void setActivityStyle(Activity activity, int color) {
        setWindowStyle(activity.getWindow(), color);
    }
    public static final void setWindowStyle(Window window, int color) {
        // Relative luminance runs from 0.0 to 1.0. Opaque black gives 0.0 and counts as dark,
        // white gives 1.0, and pure red gives about 0.21, so it also counts as dark.
        boolean isDarkTheme = ColorUtils.calculateLuminance(color) < 0.5;

        if (isDarkTheme) {
            if (GlobalConfig.cacheConfig.supportsLightStatusBar) {
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        // setSystemUiVisibility replaces the whole flag set, so flags set earlier
                        // on this decor view are dropped.
                        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            } else {
                if (window != null) {
                    // This window flag makes the window draw the system bar backgrounds itself. It
                    // is added before the visibility flags are written.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
        } else {
            if (GlobalConfig.cacheConfig.supportsLightStatusBar) {
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
            } else {
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
            }
        }
    }
}
