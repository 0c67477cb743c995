/*
 * Holds back frames until a time budget is used up. While delayRemaining is positive, each frame's
 * duration is subtracted from it and the frame is marked not to be delivered. Once it reaches zero
 * or below, frames pass through with SUCCESS. canPrepare resets the budget to zero, so nothing is
 * held back unless delayRemaining.nanos is set after prepare.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.timing.TimeValue;

public class DelayProcessor extends AbstractProcessorInPlace {
    /**
     * Remaining delay in nanoseconds; it is mutated in place and never reassigned.
     */
    public final TimeValue.Delta delayRemaining = new TimeValue.Delta(0L);
    
    public DelayProcessor(String name, final AbstractProcessorWithSharedAllocator.AllocateRule allocatePinType) {
        super(name, allocatePinType);
    }

    @Override
    public ResultCode processInPlace(MediaSample frame) {
	// Example: with 100 ms left and 40 ms frames, the budget goes 100, 60, 20, -20. Three frames
	// are withheld and the fourth passes.
	if (delayRemaining.nanos == 0L || delayRemaining.nanos < 0L) {
		return PipeLineErrorCode.SUCCESS;
	}
	TimeValue.Delta duration = frame.getDuration();
	delayRemaining.nanos -= duration.nanos;
	return NodeErrorCode.PROCESS_SUCCESS_BUT_DO_NOT_DELIVER;
    }

    @Override
    public boolean canPrepare() {
        delayRemaining.nanos = 0L;
        return true;
    }
    
    public static class DelayInputPin extends InPlaceOutputPin {
    	public DelayInputPin(final DelayProcessor processor, int pinIndex) {
            super(processor,pinIndex);
        }
    }
    
    public static class DelayOutputPin extends InPlaceInputPin {
    	public DelayOutputPin(final DelayProcessor processor, int pinId) {
            super(processor, pinId);
        }
    }
    @Override
    public SharedAllocatorOutputPin createOutputPin() {
        return new DelayProcessor.DelayInputPin(this,0);
    }
    @Override
    public SharedAllocatorInputPin createInputPin() {
        return new DelayProcessor.DelayOutputPin(this,0);
    }
}
