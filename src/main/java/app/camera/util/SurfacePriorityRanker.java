/*
 * Ranks a DeferrableSurface by the Class read from its h field: l_2 gives 0, MediaCodec or q_2
 * gives 2, and anything else gives 1.
 */
package app.camera.util;

import android.media.MediaCodec;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.l_2;
import androidx.camera.core.q_2;

import quirk.QuirkRegistry;
import quirk.SurfaceOrderQuirk;

public class SurfacePriorityRanker {
    public final boolean hasEncoderClass;

    public SurfacePriorityRanker() {
        // Fixed at construction: true only if QuirkRegistry returns a SurfaceOrderQuirk.
        this.hasEncoderClass = QuirkRegistry.get(SurfaceOrderQuirk.class) != null;
    }

    public final int getPriority(DeferrableSurface deferrableSurface) {
        Class containerClass = deferrableSurface.h;
        if (containerClass != MediaCodec.class && containerClass != q_2.class) {
            if (containerClass == l_2.class) {
                return 0;
            }
            return 1;
        }
        return 2;
    }
}
