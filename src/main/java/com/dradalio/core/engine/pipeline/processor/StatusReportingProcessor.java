/*
 * A BaseProcessor with two reported pins, null from getPin and one null entry in each freshly
 * built pin vector, which keeps a public status result. canPrepare sets that status to success and
 * allows preparation; the release, new-segment, end-of-stream and flush hooks are also overridden.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import media.pipeline.api.ResultCode;
import media.timing.TimeValue;

import java.util.Vector;

public class StatusReportingProcessor extends BaseProcessor {
    /**
     * Null until set; canPrepare sets it to PipeLineErrorCode.SUCCESS.
     */
    public ResultCode status;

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

    @Override
    public Vector<InputPin> getInputPins() {
        Vector<InputPin> vector = new Vector<>();
        vector.add(null);
        return vector;
    }

    /**
     * Resets the status on every prepare, so a result left from an earlier run is cleared before
     * returning true.
     */
    @Override
    public boolean canPrepare() {
        status = PipeLineErrorCode.SUCCESS;
        return true;
    }

    @Override
    public boolean canRelease() {
        throw null;
    }

    @Override
    public boolean receiveNewSegment(int index, TimeValue segment) {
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

    protected StatusReportingProcessor() {
        super(null);
    }
}
