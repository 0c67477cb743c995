/*
 * Single-pin renderer whose start never succeeds: canStart reaches the latch and returns false.
 */
package com.dradalio.core.engine.pipeline.renderer;

import media.timing.TraceLatch;

public class IdleRenderer extends SinglePinRenderer {
    @Override
    public boolean canPrepare ( ) {
        throw null;
    }

    @Override
    public boolean canRelease ( ) {
        throw null;
    }

    @Override
    public boolean canStart ( TraceLatch latch ) {
        // The latch is still reached even though the start is refused.
        latch.arrive( this );
        return false;
    }

    @Override
    public boolean canStop ( TraceLatch latch ) {
        throw null;
    }
}
