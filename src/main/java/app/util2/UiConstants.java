package app.util2;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * UI 配置工具
 */
public final class UiConstants {

    public static final int SHADOW_COLOR = Color.parseColor("#1a000000");

    public static final int DIVIDER_COLOR = Color.parseColor("#cccccc");

    /**
     * This uses the system density at class load and is not recomputed.
     */
    public static final int DIVIDER_SPACING = dp(8);

    /**
     * 将 dp 值转换为 px
     *
     * @param value dp值
     * @return px值
     */
    public static int dp(int value) {
        float density = Resources.getSystem().getDisplayMetrics().density;

        // Adding 0.5 rounds to the nearest pixel, so 3 dp at density 1.5 is 4.5 and becomes 5 px.
        return (int) (value * density + 0.5f);
    }
}
