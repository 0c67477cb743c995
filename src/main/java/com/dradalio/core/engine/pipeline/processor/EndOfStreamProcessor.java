/*
 * Passes samples in place and turns the first sample at or past maxTimestamp into one
 * end-of-stream signal on input pin 0. A single lock guards endOfStreamDelivered across
 * processInPlace, receiveEndOfStream, flush and onStart, so checking and setting the flag cannot
 * interleave between those calls. Once the flag is set, samples are dropped and further
 * end-of-stream calls are absorbed until flush or onStart clears it.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;

import app.registry.ComponentRegistry;
import app.util.PayUtilsKt;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.timing.TimeValue;

/**
 * 只要收到结尾的buffer就触发eos
 */
public class EndOfStreamProcessor extends AbstractProcessorInPlace {

    public enum EndOfStreamErrorCode implements ResultCode {
        DELIVER_END_OF_STREAM_SUCCESS(PipeLineErrorCode.SUCCESS, (short) 1);

        public final long errorCodeValue;

        EndOfStreamErrorCode(PipeLineErrorCode errorCode, short innerError) {
            this.errorCodeValue = PayUtilsKt.packErrorCode(errorCode,
                    ComponentRegistry.instance.classCodes.get(EndOfStreamProcessor.class.getName()).shortValue(), innerError);
        }

        @Override
        public long getCodeValue() {
            return errorCodeValue;
        }

        @Override
        public short getPipeLineErrorCodeValue() {
            return PayUtilsKt.getHighWord(errorCodeValue);
        }

        @Override
        public boolean isSuccess() {
            return getPipeLineErrorCodeValue() == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue();
        }
    }

    /**
     * The bounds are built as 0 and Long.MAX_VALUE, so only samples before zero are dropped and
     * only a timestamp reaching the maximum value triggers end of stream.
     */
    public final TimeValue minTimestamp = new TimeValue(0L);
    public final TimeValue maxTimestamp = new TimeValue(Long.MAX_VALUE);


    /**
     * Set by the first end of stream, whether it comes from upstream or from processInPlace.
     * Cleared by flush and onStart.
     */
    public volatile boolean endOfStreamDelivered = false;
    public final Object lock = new Object();

    public EndOfStreamProcessor(String name, AllocateRule rule) {
        super(name, rule);
    }

    @Override
    public boolean receiveEndOfStream(int pinIndex) {
        // Only the first end of stream after a start or flush reaches the base class; repeats
        // return true without forwarding. The base call itself runs outside the lock.
        synchronized (lock) {
            if (endOfStreamDelivered) {
                return true;
            }
            endOfStreamDelivered = true;
        }
        return super.receiveEndOfStream(pinIndex);
    }

    @Override
    public boolean flush(int pinIndex) {
        // Clearing the flag lets samples through again and lets the next end of stream be
        // forwarded.
        synchronized (lock) {
            endOfStreamDelivered =false;
        }
        return super.flush(pinIndex);
    }

    @Override
    public AbstractProcessorWithSharedAllocator.SharedAllocatorOutputPin createOutputPin() {
        return new EndOfStreamInput(this, 0);
    }

    @Override
    public AbstractProcessorWithSharedAllocator.SharedAllocatorInputPin createInputPin() {
        return new EndOfStreamOutput(this, 0);
    }

    @Override
    public ResultCode processInPlace(MediaSample sampleOwnedByProcessor) {
        synchronized (lock) {
            if (sampleOwnedByProcessor.getInfo().isBefore(minTimestamp)) {
                return NodeErrorCode.PROCESS_SUCCESS_BUT_DO_NOT_DELIVER;
            }
            if (endOfStreamDelivered) {
                return NodeErrorCode.PROCESS_SUCCESS_BUT_DO_NOT_DELIVER;
            }
            if (sampleOwnedByProcessor.getInfo().isAtLeast(maxTimestamp)) {
                // With &&, the pause transition is tried only after the running transition
                // succeeds. When both succeed, the sample is delivered with plain SUCCESS and no
                // end of stream is raised.
                if (this.transitionTo(State.StateValue.STATE_RUNNING) && transitionTo(State.StateValue.STATE_PAUSE)) {
                    return PipeLineErrorCode.SUCCESS;
                }
                // If this call returns false, the flag stays clear and the sample is delivered as
                // SUCCESS, so a later sample can try again.
                if (getInputPins().get(0).endOfStream()) {
                    endOfStreamDelivered = true;
                    // This code's pipeline part is SUCCESS, so callers see success but can still
                    // tell it apart by its full value.
                    return EndOfStreamErrorCode.DELIVER_END_OF_STREAM_SUCCESS;
                }
            }
            return PipeLineErrorCode.SUCCESS;
        }
    }

    @Override
    public boolean onStart() {
        synchronized (lock) {
            // Reset on every start so an end of stream from an earlier run does not drop new
            // samples.
            endOfStreamDelivered = false;
            return true;
        }
    }

    public static class EndOfStreamInput extends AbstractProcessorInPlace.InPlaceOutputPin {
        public EndOfStreamInput(AbstractProcessorInPlace owner, int index) {
            super(owner, index);
        }
    }

    public static class EndOfStreamOutput extends AbstractProcessorInPlace.InPlaceInputPin {
        public EndOfStreamOutput(AbstractProcessorInPlace owner, int index) {
            super(owner, index);
        }
    }

}
