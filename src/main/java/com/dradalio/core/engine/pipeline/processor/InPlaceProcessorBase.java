/*
 * Fills in the in-place processor contract with input and output pins at index 0 that add nothing
 * to the AbstractProcessorInPlace pin classes. processInPlace, onPositionUpdate, canPrepare,
 * canStop, flush and receiveNewSegment throw NullPointerException through throw null.
 * onTranscodeEnd does nothing and check returns null, so only construction, pin creation and those
 * two calls complete normally.
 */
package com.dradalio.core.engine.pipeline.processor;

import app.task3.ParallelTask;
import media.pipeline.api.Checker;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.timing.TraceLatch;
import media.timing.TimeValue;
import transcode.TranscodeCallback;

/**
 * 内存同时共享
 */
public class InPlaceProcessorBase extends AbstractProcessorInPlace implements TranscodeCallback, Checker {
    @Override
    public SharedAllocatorOutputPin createOutputPin() {
        // Each call creates a new pin object.
        return new InPlaceOutputPin(this, 0);
    }

    @Override
    public SharedAllocatorInputPin createInputPin() {
        return new InPlaceInputPin(this, 0);
    }

    public static class InPlaceOutputPin extends AbstractProcessorInPlace.InPlaceOutputPin {

        public InPlaceOutputPin(InPlaceProcessorBase processor, int pinIndex) {
            super(processor, pinIndex);
        }
    }


    public static class InPlaceInputPin extends AbstractProcessorInPlace.InPlaceInputPin {

        public InPlaceInputPin(InPlaceProcessorBase processor, int pinIndex) {
            super(processor, pinIndex);
        }
    }


    @Override
    public ResultCode processInPlace(MediaSample mediaSample) {
        throw null;
    }

    @Override
    public void onPositionUpdate(TimeValue startTime) {
        throw null;
    }

    @Override
    public boolean canPrepare() {
        throw null;
    }

    @Override
    public boolean canStop(TraceLatch latch) {
        throw null;
    }

    @Override
    public void onTranscodeEnd() {

    }

    @Override
    public boolean flush(int index) {
        throw null;
    }

    @Override
    public boolean receiveNewSegment(int pinIndex, TimeValue info) {
        throw null;
    }

    @Override
    public ParallelTask.TaskBase<Boolean> check(TimeValue curTTime) {
        return null;
    }

    /**
     * For subclasses only; passes null for both base constructor arguments.
     */
    protected InPlaceProcessorBase() {
        super(null, null);
    }
}
