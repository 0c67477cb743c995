/*
 * Maps each AppBarConfig.Icon.Shape ordinal to a case number: SQUARE gives 1, SQUARE_INSIDE gives
 * 2 and WRAP gives 3. A constant not listed keeps the array default 0, so a switch on it takes the
 * default branch.
 */
package app.config5;

import com.dradalio.app.sns.feature.frame.base.config.AppBarConfig;

public final class AppBarShapeMapping {
    public static final int[] $SwitchMap$com$dradalio$app$sns$feature$frame$base$config$AppBarConfig$Icon$Shape = new int[AppBarConfig.Icon.Shape.values().length];

    static {
        $SwitchMap$com$dradalio$app$sns$feature$frame$base$config$AppBarConfig$Icon$Shape[AppBarConfig.Icon.Shape.SQUARE.ordinal()] = 1;
        $SwitchMap$com$dradalio$app$sns$feature$frame$base$config$AppBarConfig$Icon$Shape[AppBarConfig.Icon.Shape.SQUARE_INSIDE.ordinal()] = 2;
        $SwitchMap$com$dradalio$app$sns$feature$frame$base$config$AppBarConfig$Icon$Shape[AppBarConfig.Icon.Shape.WRAP.ordinal()] = 3;
    }
}
