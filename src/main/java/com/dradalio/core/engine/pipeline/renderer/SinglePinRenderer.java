package com.dradalio.core.engine.pipeline.renderer;

import com.dradalio.core.engine.pipeline.Pin;
import media.timing.TraceLatch;

public abstract class SinglePinRenderer extends BaseRenderer {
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
