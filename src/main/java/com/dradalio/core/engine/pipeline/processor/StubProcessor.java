/*
 * A BaseProcessor with no input pins and one null entry in its output pin list; getPin returns
 * only for index 0.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.Pin;

import java.util.Vector;

public class StubProcessor extends BaseProcessor {
    @Override
    public int getPinCount() {
        throw null;
    }

    /**
     * Only index 0 returns, and it returns null.
     */
    @Override
    public Pin getPin(int index) {
        if (index != 0) {
            throw null;
        }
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
        // Returns a new empty vector, so callers see no input pins.
        return new Vector<>();
    }

    protected StubProcessor() {
        super(null);
    }
}
