/*
 * Enumerates three scale modes: FILL, CENTER_CROP and KEEP_ASPECT.
 */
package com.dradalio.core.engine.pipeline.base;

public enum ImageScaleType {
    FILL,
    CENTER_CROP,
    KEEP_ASPECT
}
