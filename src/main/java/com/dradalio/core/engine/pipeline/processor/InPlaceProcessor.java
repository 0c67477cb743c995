/*
 * An in-place processor that is also a pipeline state listener. Its onStarted and onStopped hooks
 * both call setState(null). Its pin factories create one input pin and one output pin, both with
 * index 0, built on the in-place pin bases.
 */
package com.dradalio.core.engine.pipeline.processor;

import media.pipeline.api.MediaSample;
import media.pipeline.api.PipelineState;
import media.pipeline.api.ResultCode;

public class InPlaceProcessor extends AbstractProcessorInPlace implements PipelineState.StateListener {

    @Override
    public void onStarted() {
        setState(null);
        throw null;
    }
    @Override
    public void onStopped() {
        setState(null);
        throw null;
    }

    @Override
    public ResultCode processInPlace(MediaSample frame) {
        throw null;
    }

	@Override
    public boolean canPrepare() {
        throw null;
    }

    protected InPlaceProcessor() {
        super(null, null);
    }

    public static class InPlaceProcessorOutputPin extends InPlaceOutputPin {

        public InPlaceProcessorOutputPin(final AbstractProcessorInPlace processor, int pinId) {
            super(processor,pinId);
        }

    }

    public static class InPlaceProcessorInputPin extends InPlaceInputPin {
    	public InPlaceProcessorInputPin(final AbstractProcessorInPlace processor, int pinId) {
            super(processor,pinId);
        }

    }

    @Override
    public SharedAllocatorInputPin createInputPin() {
            // Each call builds a new pin, so repeated calls do not return the same object.
            return new InPlaceProcessorInputPin(this,0);
    }

    @Override
    public SharedAllocatorOutputPin createOutputPin() {
            return new InPlaceProcessorOutputPin(this,0);
    }
}
