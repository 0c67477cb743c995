/*
 * A BaseRenderer node that receives frame-available callbacks from an Android SurfaceTexture and
 * reports a single pin. It tracks frame readiness in a flag that is set during stop and cleared
 * during release.
 */
package com.dradalio.core.engine.pipeline.source;

import android.graphics.SurfaceTexture;

import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.renderer.BaseRenderer;

import media.timing.TraceLatch;

public class SurfaceTextureSource extends BaseRenderer implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Volatile so that a write made on one thread is seen by reads on another.
     */
    public volatile boolean frameAvailable;

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Latches the newest stream frame into the texture.
        surfaceTexture.updateTexImage();
        throw null;
    }

    @Override
    public int getPinCount() {
        return 1;
    }

    @Override
    public Pin getPin(int index) {
        return null;
    }

    protected SurfaceTextureSource(){
        super(null, 0);
    }

    @Override
    public boolean canRelease(){
        frameAvailable = false;
        throw null;
    }

    @Override
    public boolean canPrepare(){
        throw null;
    }

    @Override
    public boolean canStop(final TraceLatch traceLatch) {
        onStart();
        frameAvailable = true;
        throw null;
    }
}
