/*
 * Maps each ScaleType ordinal to a case number for switch statements: CENTER_CROP 1, FIT_CENTER 2,
 * CENTER_INSIDE 3. Every other constant keeps 0, so it matches no case.
 */
package app.frame.image;

import com.dradalio.app.sns.feature.frame.widget.image.ScaleType;

public final class ScaleTypeMap {
  public static final int[] $SwitchMap$com$dradalio$app$sns$feature$frame$widget$image$ScaleType = new int[ScaleType.values().length];

  static {
    $SwitchMap$com$dradalio$app$sns$feature$frame$widget$image$ScaleType[ScaleType.CENTER_CROP.ordinal()] = 1;
    $SwitchMap$com$dradalio$app$sns$feature$frame$widget$image$ScaleType[ScaleType.FIT_CENTER.ordinal()] = 2;
    $SwitchMap$com$dradalio$app$sns$feature$frame$widget$image$ScaleType[ScaleType.CENTER_INSIDE.ordinal()] = 3;
  }
}
