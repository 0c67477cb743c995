package com.dradalio.core.engine.pipeline.renderer;

import com.dradalio.core.engine.pipeline.Pin;
import media.timing.TraceLatch;

public abstract class SinglePinRenderer extends BaseRenderer {
    /**
     * A full-screen quad as a triangle strip (x, y per vertex) and the texture coordinates of its
     * four corners, in the same order.
     */
    public static final float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] TEXTURE_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    @Override
    public int getPinCount ( ) {
        return 1;
    }

    @Override
    public Pin getPin ( int i ) {
        return null;
    }

    @Override
    public boolean canStop ( TraceLatch latch ) {
        throw null;
    }

    /**
     * Null name and mode 0, so BaseRenderer.canStart only reaches the latch.
     */
    protected SinglePinRenderer ( ) {
        super( null, 0 );
    }
}
