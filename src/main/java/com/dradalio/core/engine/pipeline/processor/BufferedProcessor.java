/*
 * A BaseProcessor that reports two pins and returns null from getPin for any index; each pin
 * vector it returns holds one null entry, and the release check is overridden.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.Pin;

import java.util.Vector;

public class BufferedProcessor extends BaseProcessor {
    @Override
    public int getPinCount() {
        return 2;
    }

    @Override
    public Pin getPin(int index) {
        return null;
    }

    /**
     * Each call builds a new vector, so a caller that changes it does not affect the processor or
     * other callers.
     */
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

    @Override
    public boolean canRelease() {
        throw null;
    }

    protected BufferedProcessor() {
        super(null);
    }
}
