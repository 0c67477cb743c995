/*
 * Lists three image scale modes and converts each to the engine's ImageScaleType value of the same
 * meaning.
 */
package com.dradalio.sdk.interfaces.config;

import com.dradalio.core.engine.pipeline.base.ImageScaleType;

public enum KTVImageScaleType
{
  KTV_IMAGE_FILL,
  KTV_IMAGE_CENTER_CROP,
  KTV_IMAGE_KEEP_ASPECT;

  public static ImageScaleType convertCorerImageScaleType(KTVImageScaleType scaleType)
  {
    if (scaleType == KTV_IMAGE_FILL) {
      return ImageScaleType.FILL;
    }
    if (scaleType == KTV_IMAGE_CENTER_CROP) {
      return ImageScaleType.CENTER_CROP;
    }
    if (scaleType == KTV_IMAGE_KEEP_ASPECT) {
      return ImageScaleType.KEEP_ASPECT;
    }
    // Only a null argument reaches this line, because each of the three constants has its own
    // branch.
    return null;
  }
}
