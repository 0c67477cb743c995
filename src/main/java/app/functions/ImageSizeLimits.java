/*
 * Holds the four bounds ImageLoadTarget clamps bitmaps to. Each is computed once at class load by
 * passing a base size of 100, 150, 150 or 200 to PayUtilsKt.calculateScale.
 */
package app.functions;

import app.util.PayUtilsKt;

public final class ImageSizeLimits {
   public static final int maxHeight;
   public static final int maxWidth;
   public static final int minHeight;
   public static final int minWidth;
   public static final ImageSizeLimits INSTANCE = new ImageSizeLimits();

   static {
      minWidth = PayUtilsKt.calculateScale(100, null, 1);
      minHeight = PayUtilsKt.calculateScale(150, null, 1);
      maxWidth = PayUtilsKt.calculateScale(150, null, 1);
      maxHeight = PayUtilsKt.calculateScale(200, null, 1);
   }
}
