/*
 * Holds back every sample until the processor is started, then passes samples through unchanged.
 * The gate is an atomic flag read on each processInPlace call, so no lock is needed between the
 * start thread and the processing thread.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;

import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;

import java.util.concurrent.atomic.AtomicBoolean;

public class GatedProcessor extends AbstractProcessorInPlace {
    /**
     * Starts closed. Within this class only onStart changes it, opening the gate; the field is
     * public, so outside code can also set it.
     */
    public final AtomicBoolean isBlocked = new AtomicBoolean(true);

    public GatedProcessor(String name, AllocateRule rule) {
        super(name, rule);
    }

    @Override
    public AbstractProcessorWithSharedAllocator.SharedAllocatorOutputPin createOutputPin() {
        return new GatedInput(this, 0);
    }

    @Override
    public AbstractProcessorWithSharedAllocator.SharedAllocatorInputPin createInputPin() {
        return new GatedOutput(this, 0);
    }

    @Override
    public ResultCode processInPlace(MediaSample sampleOwnedByProcessor) {
        if (isBlocked.get()) {
            return NodeErrorCode.PROCESS_SUCCESS_BUT_DO_NOT_DELIVER;
        }
        return PipeLineErrorCode.SUCCESS;
    }

    @Override
    public boolean onStart() {
        // Because the gate opens only here, samples arriving before start get the do-not-deliver
        // status.
        isBlocked.set(false);
        return true;
    }

    public static class GatedInput extends AbstractProcessorInPlace.InPlaceOutputPin {
        public GatedInput(AbstractProcessorInPlace owner, int index) {
            super(owner, index);
        }
    }

    public static class GatedOutput extends AbstractProcessorInPlace.InPlaceInputPin {
        public GatedOutput(AbstractProcessorInPlace owner, int index) {
            super(owner, index);
        }
    }
}
