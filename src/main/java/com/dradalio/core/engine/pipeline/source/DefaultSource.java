/*
 * A pipeline source node built on BaseRenderer that also listens for pipeline state changes. It
 * reports a pin count of one and always allows prepare. It checks in with the trace latch before
 * answering start and stop requests.
 */
package com.dradalio.core.engine.pipeline.source;

import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.renderer.BaseRenderer;

import media.pipeline.api.PipelineState;
import media.timing.TraceLatch;

public class DefaultSource extends BaseRenderer implements PipelineState.StateListener {

    protected DefaultSource(){
        super(null, 0);
    }

    @Override
    public int getPinCount() {
        return 1;
    }

    @Override
    public Pin getPin(int index) {
        return null;
    }

    @Override
    public boolean canPrepare(){
        return true;
    }

    @Override
    public boolean canStart(final TraceLatch traceLatch){
        traceLatch.arrive(this);

        return false;
    }

    @Override
    public boolean canStop(final TraceLatch traceLatch) {
        traceLatch.arrive(this);

        return true;
    }

    @Override
    public void onStarted() {
        throw null;
    }

    @Override
    public void onStopped(){
    }

    @Override
    public boolean canRelease(){
        throw null;
    }
}
