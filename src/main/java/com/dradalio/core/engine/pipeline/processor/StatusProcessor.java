/*
 * A BaseProcessor that reports two pins and returns null from getPin for every index; each pin
 * vector it returns is new and holds one null entry. It also overrides the prepare, release,
 * new-segment, end-of-stream and flush hooks.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import media.timing.TimeValue;

import java.util.Vector;

public class StatusProcessor extends BaseProcessor {
    @Override
    public int getPinCount() {
        return 2;
    }

    @Override
    public Pin getPin(int index) {
        return null;
    }

    @Override
    public Vector<OutputPin> getOutputPins() {
        Vector<OutputPin> vector = new Vector<>();
        vector.add(null);
        return vector;
    }

    /**
     * A fresh vector is built on every call, so changing it does not affect the processor or other
     * callers.
     */
    @Override
    public Vector<InputPin> getInputPins() {
        Vector<InputPin> vector = new Vector<>();
        vector.add(null);
        return vector;
    }

    @Override
    public boolean canPrepare() {
        PipeLineErrorCode code = PipeLineErrorCode.SUCCESS;
        throw null;
    }

    @Override
    public boolean canRelease() {
        throw null;
    }

    @Override
    public boolean receiveNewSegment(int index, TimeValue newSegment) {
        throw null;
    }

    @Override
    public boolean receiveEndOfStream(int index) {
        throw null;
    }

    @Override
    public boolean flush(int index) {
        throw null;
    }

    protected StatusProcessor() {
        super(null);
    }
}
