/*
 * Processor with no input pins whose output list holds a single null entry. getPin(0) returns
 * null. Any other pin index, and every override other than the two pin lists, throws
 * NullPointerException through throw null.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.Pin;
import media.timing.TimeValue;

import java.util.Vector;

public class StubProcessor2 extends BaseProcessor {


    @Override
    public Vector<OutputPin> getOutputPins() {
        Vector<OutputPin> outputPins = new Vector<>();
        // The list still has size 1, so callers iterating it see one null pin.
        outputPins.add(null);
        return outputPins;
    }

    @Override
    public Vector<InputPin> getInputPins() {
        return new Vector<>();
    }

    @Override
    public boolean receiveEndOfStream(int index) {
        throw null;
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
    public int getPinCount() {
        throw null;
    }

    @Override
    public Pin getPin(int index) {
        if (index != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public boolean canRelease() {
        throw null;
    }

    /**
     * For subclasses only; passes a null name to BaseProcessor.
     */
    protected StubProcessor2() {
        super(null);
    }
}
