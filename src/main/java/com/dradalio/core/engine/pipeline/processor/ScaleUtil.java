/*
 * Computes source × fromMax / toMax + offset in int arithmetic, truncating toward zero; scale(400,
 * 50, 1000, 50) gives 70.
 */
package com.dradalio.core.engine.pipeline.processor;

public final class ScaleUtil {
    public static int scale(int source, int fromMax, int toMax, int offset) {
        return source * fromMax / toMax + offset;
    }
}
