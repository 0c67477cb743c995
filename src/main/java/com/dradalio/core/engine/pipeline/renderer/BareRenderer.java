/*
 * IdleRenderer subclass that overrides only canStop.
 */
package com.dradalio.core.engine.pipeline.renderer;

import media.timing.TraceLatch;

public class BareRenderer extends IdleRenderer {
    @Override
    public boolean canStop ( TraceLatch latch ) {
        throw null;
    }
}
